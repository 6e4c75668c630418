/*
 * Resets the back-camera focus indicator when its animation ends: the view is set back to a 65 dp
 * square, and then the activity's hideFocusRunnable is posted on mainHandler one second later. It
 * also raises the activity's isFilterVisible flag as the animation starts.
 */
package com.elrovio.camera;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.elrovio.utils.ScreenUtil;

class BackFocusAnimListener implements Animation.AnimationListener {
    final CameraActivity activity;

    BackFocusAnimListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast needs focusViewBack to sit in a RelativeLayout; any other parent type throws
        // ClassCastException here.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) activity.focusViewBack
                        .getLayoutParams();
        params.width = ScreenUtil.dpToPx(activity, 65);
        params.height = ScreenUtil.dpToPx(activity, 65);
        activity.focusViewBack.setLayoutParams(params);

        activity.mainHandler.postDelayed(activity.hideFocusRunnable, 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Sets isFilterVisible, which makes ToggleCheckListener ignore changes.
        activity.isFilterVisible = true;
    }
}
