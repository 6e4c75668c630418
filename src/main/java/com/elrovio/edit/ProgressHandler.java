/*
 * Main-thread side of the help screen's two timers. Message 0x1233 raises the clip drawable level
 * by 30 and fades the image in near the top. Message 0x1234 advances the progress bar by one.
 */
package com.elrovio.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ProgressHandler extends Handler {
    final EditHelpActivity activity;

    ProgressHandler(EditHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x1233) {
            // Starting from level 0, the 333rd message reaches 9990, the first value at or above
            // 9970, which makes the image visible.
            activity.clipDrawable.setLevel(activity.clipDrawable.getLevel() + 30);
            if (activity.clipDrawable.getLevel() >= 9970) {
                Animation aniShow = AnimationUtils.loadAnimation(activity, R.anim.edit_panel_alpha_in);
                activity.findViewById(R.id.img).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.img).startAnimation(aniShow);
            }
        }

        if (msg.what == 0x1234) {
            // One step per 0x1234 message; ProgressTimerTask cancels its timer once progress
            // reaches 100.
            activity.progressBar.setProgress(activity.progressBar.getProgress() + 1);
        }

    }

}
