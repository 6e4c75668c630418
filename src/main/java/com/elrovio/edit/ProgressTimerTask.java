/*
 * Timer step for the help screen's progress bar. It sends message 0x1234, which ProgressHandler
 * turns into one more unit of progress, and it cancels the timer once progress reaches 100.
 */
package com.elrovio.edit;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final EditHelpActivity activity;
    final Timer timer;

    ProgressTimerTask(EditHelpActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    public void run() {
        Message msg = new Message();
        msg.what = 0x1234;
        activity.handler.sendMessage(msg);
        if (activity.progressBar.getProgress() >= 100) {
            timer.cancel();
        }
    }
}
