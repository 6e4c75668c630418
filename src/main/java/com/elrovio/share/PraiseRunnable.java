package com.elrovio.share;

class PraiseRunnable implements Runnable {
    final PraiseAnimationListener parentListener;

    PraiseRunnable(PraiseAnimationListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        // The flag is cleared after one run, so the queued Instagram share fires only once; the
        // share buttons are then enabled again.
        if (parentListener.task.task.activity.shareInstagram) {
            parentListener.task.task.activity.shareToInstagram();
            parentListener.task.task.activity.shareInstagram = false;
            parentListener.task.task.activity.enableShareButtons();
        }
    }
}
