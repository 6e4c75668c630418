/*
 * Applies progress bar steps on the handler's thread: 4661 lowers progress by 1, 4662 resets it to
 * 50 and fades it back in, and 4663 raises it by 1.
 */
package com.elrovio.pomelo.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.pomelo.R;

class ProgressHandler extends Handler {
    final ProgressFragment fragment;

    ProgressHandler(ProgressFragment progressFragment) {
        fragment = progressFragment;
    }

    public void handleMessage(Message message) {
        if (message.what == 4661) {
            // ProgressBar clamps setProgress to its range, so extra ticks at 0 leave it at 0.
            fragment.progressBar.setProgress(fragment.progressBar.getProgress() - 1);
        }
        //进度条走到0后，恢复进度条位置并设置为播放动画状态
        if (message.what == 4662 && fragment.getActivity() != null) {
            // The bar is hidden while it is reset, so the jump to 50 is not seen before the
            // fade-in.
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.progressBar.setProgress(50);
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.alpha_in_complete);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.startAnimation(animation);
        }
        if (message.what == 4663) {
            fragment.progressBar.setProgress(fragment.progressBar.getProgress() + 1);
        }
    }
}
