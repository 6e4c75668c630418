/*
 * Animation listener that, when ViewAnimator's fit animation ends, replaces the animated transform
 * with real layout margins.
 */
package com.elrovio.edit.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.elrovio.utils.ScreenUtil;

final class LayoutMarginsRestorer implements Animation.AnimationListener {
    final View view;
    final Context context;

    LayoutMarginsRestorer(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the animation drops the fillAfter transform, so the margins set next must take
        // over the final position.
        view.clearAnimation();

        // 动画结束后用margin固定最终显示位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        // Top 66dp plus bottom 60dp equal the 126dp, and left plus right equal the 20dp, that
        // animateFitView subtracts from the screen. The cast requires the view to sit in a
        // RelativeLayout.
        params.topMargin = ScreenUtil.dip2px(context, 66);
        params.rightMargin = ScreenUtil.dip2px(context, 10);
        params.leftMargin = ScreenUtil.dip2px(context, 10);
        params.bottomMargin = ScreenUtil.dip2px(context, 50 + 10);
        view.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
