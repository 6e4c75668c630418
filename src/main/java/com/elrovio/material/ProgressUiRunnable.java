/*
 * Shows the owner's progress as percentage text and as the bar value, reading the field when this
 * runs rather than when it was posted.
 */
package com.elrovio.material;

class ProgressUiRunnable implements Runnable {

    final ProgressRunnable owner;

    ProgressUiRunnable(ProgressRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.progressText.setText(this.owner.progress + "%");
        this.owner.activity.progressBar.setProgress(this.owner.progress);
    }
}
