/*
 * SaveTask posts this after applying edits; it calls saveAndShare(true) on the handler's thread.
 */
package com.elrovio.edit;

/**
 * 保存成功
 */
class SaveCompleteRunnable implements Runnable {
    final SaveTask saveTask;

    SaveCompleteRunnable(SaveTask task) {
        this.saveTask = task;
    }

    public void run() {
        saveTask.activity.saveAndShare(true);
    }
}
