package com.elrovio.camera;

/**
 * Runs the decode, crop and save of a taken photo off the UI thread.
 */
class ProcessPhotoRunnable implements Runnable {
    final PhotoSaveTask task;

    ProcessPhotoRunnable(PhotoSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.processAndSave();
    }
}
