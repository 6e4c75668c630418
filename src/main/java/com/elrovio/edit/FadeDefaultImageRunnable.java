package com.elrovio.edit;

class FadeDefaultImageRunnable implements Runnable {
    final FadeDefaultTask task;

    FadeDefaultImageRunnable(FadeDefaultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the processed bitmap and hands the same bitmap to comparePreviewer.
        this.task.listener.runnable.activity.imageView.setImageBitmap(this.task.listener.runnable.activity.bitmap);
        this.task.listener.runnable.activity.comparePreviewer.setOriginalBitmap(this.task.listener.runnable.activity.bitmap);
    }
}
