/*
 * Tracks the bottom panel's hide animation. At the start it dims the panel and marks it as
 * animating. At the end it moves the panel to its hidden margin and records the new state in the
 * activity's flags, which the touch listener and HidePanelRunnable read.
 */
package com.elrovio.camera;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.elrovio.utils.ScreenUtil;

class HidePanelAnimListener implements Animation.AnimationListener {
	final HidePanelRunnable owner;

	HidePanelAnimListener(HidePanelRunnable hidePanelRunnable) {
		owner = hidePanelRunnable;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 必须先清空动画才能改变其大小
		owner.activity.bottomPanel.clearAnimation();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.activity.bottomPanel.getLayoutParams();
		// The hidden margin is 45dp plus the activity's extra offset, so at density 2 with offset
		// 0 it is 90px.
		params.bottomMargin = ScreenUtil.dpToPx(owner.activity, 45) + owner.activity.bottomOffset;
		owner.activity.bottomPanel.setLayoutParams(params);
		// The flags are updated only after the new layout params are applied.
		owner.activity.isPanelHidden = true;
		owner.activity.isPanelAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.activity.bottomPanel.setAlpha(0.5f);
		owner.activity.isPanelAnimating = true;
	}
}
