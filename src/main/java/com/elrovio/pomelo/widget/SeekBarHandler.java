/*
 * Applies seek bar steps on the handler's thread: 4661 lowers progress by 1, 4662 resets it to 50
 * and fades it in, and 4663 raises it by 1, with invalidate after each change so the bar redraws.
 */
package com.elrovio.pomelo.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.pomelo.R;

class SeekBarHandler extends Handler {
    final SeekBarFragment fragment;

    SeekBarHandler(SeekBarFragment seekBarFragment) {
        fragment = seekBarFragment;
    }

    public void handleMessage(Message message) {
        if (message.what == 4661) {
            fragment.seekBar.setProgress(fragment.seekBar.getProgress() - 1);
            fragment.seekBar.invalidate();
        }
        //进度条走到0后，恢复进度条位置并设置为播放动画状态
        if (message.what == 4662 && fragment.getActivity() != null) {
            // Hiding the bar during the reset keeps the jump to 50 from showing before the
            // fade-in; this step needs a live activity for the animation.
            fragment.seekBar.setVisibility(View.INVISIBLE);
            fragment.seekBar.setProgress(50);
            fragment.seekBar.invalidate();
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.alpha_in_complete);
            fragment.seekBar.setVisibility(View.VISIBLE);
            fragment.seekBar.startAnimation(animation);
        }
        if (message.what == 4663) {
            fragment.seekBar.setProgress(fragment.seekBar.getProgress() + 1);
            fragment.seekBar.invalidate();
        }
    }
}
