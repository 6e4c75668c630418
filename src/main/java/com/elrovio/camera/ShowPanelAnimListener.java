/*
 * Applies the bottom panel's shown state around its show animation: the panel is fully opaque from
 * the start, and at the end its margin is set to the shown position and isPanelHidden is cleared.
 */
package com.elrovio.camera;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.elrovio.utils.ScreenUtil;

class ShowPanelAnimListener implements Animation.AnimationListener {
	final CameraActivity activity;

	ShowPanelAnimListener(CameraActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * This end state mirrors HidePanelAnimListener, which uses 45dp and sets isPanelHidden true.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// 必须先清空动画才能改变其大小
		activity.bottomPanel.clearAnimation();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.bottomPanel.getLayoutParams();
		// The shown margin is 100dp plus the activity's offset, so at density 2 with offset 0 it
		// is 200px, which is 110px more than the hidden margin.
		params.bottomMargin = ScreenUtil.dpToPx(activity, 100) + activity.bottomOffset;
		activity.bottomPanel.setLayoutParams(params);
		activity.isPanelHidden = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.bottomPanel.setAlpha(1);
	}
}
