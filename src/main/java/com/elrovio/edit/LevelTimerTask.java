/*
 * Timer step for the help screen's clip drawable. It sends message 0x1233, which ProgressHandler
 * turns into a level increase, and it cancels the timer once the level reaches 10000.
 */
package com.elrovio.edit;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class LevelTimerTask extends TimerTask {
    final EditHelpActivity activity;
    final Timer timer;

    LevelTimerTask(EditHelpActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    public void run() {
        Message msg = new Message();
        msg.what = 0x1233;
        activity.handler.sendMessage(msg);
        if (activity.clipDrawable.getLevel() >= 10000) {
            timer.cancel();
        }
    }

}
