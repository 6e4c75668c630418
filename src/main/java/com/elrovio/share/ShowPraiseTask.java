/*
 * Runs on the activity's handler once SaveTask is done. It shows the thumbnail and the saved title
 * and slides the title layout in; that animation's PraiseAnimationListener later runs any pending
 * Instagram share.
 */
package com.elrovio.share;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.pomelo.AppConfig;

class ShowPraiseTask implements Runnable {
    final SaveTask task;
    ShowPraiseTask(SaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.thumbView.setVisibility(View.VISIBLE);
        task.activity.titleText.setText(R.string.save_share_save_message_1);
        Animation animation = AnimationUtils.loadAnimation(task.activity, R.anim.top_in);
        animation.setAnimationListener(new PraiseAnimationListener(this));
        task.activity.findViewById(R.id.save_share_title_layout).startAnimation(animation);
        task.activity.findViewById(R.id.save_share_title_layout).setVisibility(View.VISIBLE);
        // The rate dialog needs both the activity's request and the config check, and the shown
        // flag is stored at once so later checks see it.
        if (task.activity.showRateDialog && AppConfig.isPraiseDialogNeeded(task.activity)) {
            task.activity.showSaveDialog();
            ShareConfig.setFlagSet(task.activity, ShareConfig.HAS_PRAISE_DIALOG_SHOW);
        }

    }
}
