/*
 * Animation listener. When the animation starts it sets isCapturing, which makes
 * ToggleCheckListener ignore toggles. When it ends it resets touchFocusView's layout to 65 x 65 dp
 * and posts hideFocusRunnable with a one-second delay; only the view it resizes differs from
 * FrontFocusAnimListener.
 */
package com.elrovio.camera;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.elrovio.utils.ScreenUtil;

class TouchFocusAnimListener implements Animation.AnimationListener {
    final CameraActivity activity;

    TouchFocusAnimListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup.LayoutParams params = activity.touchFocusView.getLayoutParams();
        params.width = ScreenUtil.dpToPx(activity, 65);
        params.height = ScreenUtil.dpToPx(activity, 65);
        activity.touchFocusView.setLayoutParams(params);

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
