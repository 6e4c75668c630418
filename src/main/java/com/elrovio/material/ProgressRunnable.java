/*
 * Simulates a download on a worker thread. Every 300 ms, progress rises by 40 and is clamped to
 * 100, giving 40, 80 and then 100 over about 900 ms. Each step posts a UI update, and
 * DownloadFinishTask is posted after the last one.
 */
package com.elrovio.material;

class ProgressRunnable implements Runnable {

    final MaterialDownloadActivity activity;
    /**
     * Read by ProgressUiRunnable on the UI thread.
     */
    int progress;

    ProgressRunnable(MaterialDownloadActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void run() {
        do {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.progress += 40;
            if (this.progress > 100) {
                this.progress = 100;
            }

            this.activity.runOnUiThread(new ProgressUiRunnable(this));
        } while (this.progress < 100);

        this.activity.runOnUiThread(new DownloadFinishTask(this));
    }
}
