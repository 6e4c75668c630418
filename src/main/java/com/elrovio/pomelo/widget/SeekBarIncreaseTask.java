/*
 * Steps the seek bar up by posting message 4663 every tick and cancels its timer once progress
 * reads 100 or more; it starts from the reset value of 50.
 */
package com.elrovio.pomelo.widget;

import android.os.Message;

import com.elrovio.edit.SafeTimer;

import java.util.TimerTask;

class SeekBarIncreaseTask extends TimerTask {

    final SeekBarDecreaseTask task;
    final SafeTimer timer;

    SeekBarIncreaseTask(SeekBarDecreaseTask decreaseTask, SafeTimer timer) {
        task = decreaseTask;
        this.timer = timer;
    }

    public void run() {
        Message message = new Message();
        message.what = 4663;
        task.fragment.seekBarHandler.sendMessage(message);
        if (task.fragment.seekBar.getProgress() >= 100) {
            timer.cancel();
        }
    }
}
