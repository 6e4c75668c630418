/*
 * Posts message 4659 each tick to grow the left clip image, and once its level reads full, stops
 * this timer and starts the right-side stage.
 */
package com.elrovio.pomelo.widget;

import android.os.Message;

import com.elrovio.edit.SafeTimer;

import java.util.TimerTask;

class ClipLevelTask extends TimerTask {

    final ClipProgressFragment fragment;

    final SafeTimer timer;

    ClipLevelTask(ClipProgressFragment clipProgressFragment, SafeTimer timer) {
        fragment = clipProgressFragment;
        this.timer = timer;
    }

    public void run() {
        Message message = new Message();
        message.what = 4659;
        fragment.handler.sendMessage(message);

        if (fragment.leftDrawable.getLevel() >= 10000) {
            timer.cancel();

            SafeTimer timer = new SafeTimer();
            // Registered in fragment.tasks so cancelTasks also stops the second stage.
            fragment.tasks.add(timer);
            timer.schedule(new ClipLevelSecondTask(this, timer), 2000, 3);
        }
    }
}
