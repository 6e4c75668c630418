/*
 * Posts message 4660 each tick so the handler grows the right clip image by 30 level units, and
 * cancels its own timer once the right level reads 10000 or more.
 */
package com.elrovio.pomelo.widget;

import android.os.Message;

import com.elrovio.edit.SafeTimer;

import java.util.TimerTask;

class ClipLevelSecondTask extends TimerTask {

    final ClipLevelTask task;
    final SafeTimer timer;

    ClipLevelSecondTask(ClipLevelTask clipLevelTask, SafeTimer timer) {
        task = clipLevelTask;
        this.timer = timer;
    }

    public void run() {
        Message message = new Message();
        message.what = 4660;
        task.fragment.handler.sendMessage(message);
        if (task.fragment.rightDrawable.getLevel() >= 10000) {
            timer.cancel();
        }
    }
}
