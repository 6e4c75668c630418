/*
 * Steps the seek bar down by posting message 4661 each tick; from 50 at a 20 ms period, it reaches
 * 0 in about a second, then stops, queues the reset after 1000 ms and starts the increase stage
 * after 2000 ms.
 */
package com.elrovio.pomelo.widget;

import android.os.Message;

import com.elrovio.edit.SafeTimer;

import java.util.TimerTask;

class SeekBarDecreaseTask extends TimerTask {

    final SeekBarFragment fragment;

    final SafeTimer timer;

    SeekBarDecreaseTask(SeekBarFragment seekBarFragment, SafeTimer timer) {
        fragment = seekBarFragment;
        this.timer = timer;
    }

    public void run() {

        Message message = new Message();
        message.what = 4661;
        fragment.seekBarHandler.sendMessage(message);
        if (fragment.seekBar.getProgress() <= 0) {
            timer.cancel();

            message = new Message();
            message.what = 4662;
            fragment.seekBarHandler.sendMessageDelayed(message, 1000);

            SafeTimer timer = new SafeTimer();
            // Kept in fragment.tasks so cancelTasks stops this stage too.
            fragment.tasks.add(timer);
            timer.schedule(new SeekBarIncreaseTask(this, timer), 2000, 20);
        }
    }
}
