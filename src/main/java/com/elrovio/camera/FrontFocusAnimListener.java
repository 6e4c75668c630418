/*
 * Animation listener. When the animation starts it sets isCapturing, which makes
 * ToggleCheckListener ignore toggles. When it ends it resets focusViewFront's layout to 65 x 65 dp
 * and posts hideFocusRunnable on the main handler with a one-second delay.
 */
package com.elrovio.camera;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.elrovio.utils.ScreenUtil;

class FrontFocusAnimListener implements Animation.AnimationListener {
    final CameraActivity activity;

    FrontFocusAnimListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) activity.focusViewFront
                        .getLayoutParams();
        params.width = ScreenUtil.dpToPx(activity, 65);
        params.height = ScreenUtil.dpToPx(activity, 65);
        activity.focusViewFront.setLayoutParams(params);
        activity.mainHandler.postDelayed(activity.hideFocusRunnable, 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isCapturing = true;
    }
}
