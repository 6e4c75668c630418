package com.elrovio.pomelo.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.pomelo.R;

/**
 * 4659 steps the left drawable and 4660 the right, adding 30 level units per message.
 */
class ClipLevelHandler extends Handler {
    final ClipProgressFragment fragment;

    ClipLevelHandler(ClipProgressFragment clipProgressFragment) {
        fragment = clipProgressFragment;
    }

    public void handleMessage(Message message) {
        // Steps that the timer posted before it saw the full level are dropped.
        if (message.what == 4659 && fragment.leftDrawable.getLevel() < 10000) {
            fragment.leftDrawable.setLevel(fragment.leftDrawable.getLevel() + 30);
            // From 0, the first level at or above 9970 is 9990, so the caption shows on the last
            // step before 10000, and again on the step that reaches it.
            if (fragment.leftDrawable.getLevel() >= 9970 && fragment.getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.alpha_in_complete);
                fragment.leftText.setText(fragment.leftTextRes);
                fragment.leftText.setVisibility(View.VISIBLE);
                fragment.leftText.startAnimation(animation);
            }
        }
        if (message.what == 4660 && fragment.rightDrawable.getLevel() < 10000) {
            fragment.rightDrawable.setLevel(fragment.rightDrawable.getLevel() + 30);
            if (fragment.rightDrawable.getLevel() >= 9970&& fragment.getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.alpha_in_complete);
                fragment.rightText.setText(fragment.rightTextRes);
                fragment.rightText.setVisibility(View.VISIBLE);
                fragment.rightText.startAnimation(animation);
            }
        }
    }
}
