/*
 * Reveals the save screen's controls: fades in the divider, visibleView and the empty view, hides
 * hiddenView in one case, and slides the bottom layout in. That last animation carries an
 * AnimationEndListener whose saveDone flag ends SaveTask's wait, so the praise banner comes after
 * this entrance.
 */
package com.elrovio.share;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.netdialog.LanguageHelper;

class ShowAnimationTask implements Runnable {
    final SaveAndShareActivity activity;
    final View hiddenView;
    final View visibleView;
    ShowAnimationTask(SaveAndShareActivity activity, View hiddenView, View visibleView) {
        this.activity = activity;
        this.hiddenView = hiddenView;
        this.visibleView = visibleView;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.center_bottom_divider).setAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in));
        activity.findViewById(R.id.center_bottom_divider).setVisibility(View.VISIBLE);

        // hiddenView becomes GONE only for Chinese with the poster option needed; otherwise its
        // visibility is left as it was.
        if (LanguageHelper.isChinese() && AppConfig.isDoPosterNeeded(activity)) {
            hiddenView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in));
            hiddenView.setVisibility(View.GONE);
        }
        visibleView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in));
        visibleView.setVisibility(View.VISIBLE);

        activity.findViewById(R.id.empty_view).setAnimation(AnimationUtils.loadAnimation(activity, R.anim.main_fade_in));
        activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);


        // startAnimation starts this slide at once instead of on the next draw, and its end
        // callback is what lets SaveTask go on.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_in);
        animation.setAnimationListener(new AnimationEndListener(this));
        activity.findViewById(R.id.save_share_bottom_layout).startAnimation(animation);
        activity.findViewById(R.id.save_share_bottom_layout).setVisibility(View.VISIBLE);
    }
}
