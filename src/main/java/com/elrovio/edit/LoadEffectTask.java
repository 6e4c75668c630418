/*
 * Loads the effect edit control in the background. Message 257 signals failure and 258 success,
 * and the finally block makes sure the handler gets one of them either way.
 */
package com.elrovio.edit;

import android.content.Context;
import android.os.Message;

import com.elrovio.edit.control.EditControl.EditType;
import com.elrovio.effect.AsyncProgressTask;
import com.mt.mtxx.operate.MyData;

class LoadEffectTask extends AsyncProgressTask {
    final EditActivity activity;

    LoadEffectTask(EditActivity activity, Context context, String message, String taskName) {
        super(context, message, taskName);
        this.activity = activity;
    }

    @Override
    public void execute() {
        Message msg = new Message();
        msg.what = 257;
        try {
            activity.editControl = MyData.getEditControl(activity, EditType.EFFECT);
            // what becomes 258 only when getEditControl returns without throwing.
            msg.what = 258;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.handler.sendMessage(msg);
        }
    }
}
