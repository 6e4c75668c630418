/*
 * Shows a push popup at the centre of an activity view, then records one show for the given push
 * id through PushStatistics.
 */
package com.elrovio.pomelo;

import android.view.Gravity;
import android.view.View;

import com.elrovio.push.PushDialogHelper;
import com.elrovio.push.PushStatistics;

class MainPopupShowRunnable implements Runnable {
    final MainActivity activity;
    final PushDialogHelper popup;
    /**
     * The id under which PushStatistics counts this show.
     */
    final int pushId;

    MainPopupShowRunnable(MainActivity activity, PushDialogHelper popup, int pushId) {
        this.activity = activity;
        this.popup = popup;
        this.pushId = pushId;
    }

    @Override
    public void run() {
        // Centred with zero offsets. The show is tracked only after the popup
        // is placed.
        this.popup.showAtLocation((View) this.activity.findViewById(2131558582), Gravity.CENTER, 0, 0);
        PushStatistics.trackShow(this.activity, this.pushId);
    }
}
