/*
 * Shows a countdown on the countdown view and then takes a photo. start() posts the runnable to
 * the main handler. Each run with a positive count shows the image for that number (1 to 10),
 * beeps when auto focus is on, restarts the animation and reposts itself one second later. When
 * the count reaches 0 the view is hidden and capturePhoto is called.
 */
package com.elrovio.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elrovio.config.AppSettings;

/**
 * 倒计时任务
 *
 */
class CountdownTimer implements Runnable {
    final CameraActivity activity;
    private int remaining;
    private Animation animation;
    private ImageView countdownView;

    /**
     * 构造函数
     *
     * @param activity
     *            相机主Activity
     * @param duration
     *            倒计时时长
     */
    public CountdownTimer(CameraActivity activity, int duration) {
        this.activity = activity;
        this.remaining = 3;
        animation = AnimationUtils.loadAnimation(activity, R.anim.countdown);
        countdownView = activity.findViewById(R.id.countdown_view);
        // remaining ends up as duration. For values above 10 the switch sets no image, so the view
        // keeps whatever image it last had, while the ticks and beeps continue until the count
        // reaches 10.
        remaining = duration;
    }

    public int getRemaining() {
        return this.remaining;
    }

    /**
     * 开始进行倒计时
     */
    public void start() {
        activity.mainHandler.post(this);
    }

    /**
     * 倒数结束
     */
    public void hide() {
        countdownView.clearAnimation();
        countdownView.setVisibility(View.GONE);
    }

    @Override
    public void run() {
        // Example with duration 3: the runs at 0 s, 1 s and 2 s show 3, 2 and 1, and the run at 3
        // s hides the view and captures.
        if (remaining > 0) {
            if (countdownView.getVisibility() != View.VISIBLE) {
                countdownView.setVisibility(View.VISIBLE);
            }
            if (AppSettings.isFocusAuto(activity)) {
                activity.soundHelper.play(R.raw.auto_beep);
            }
            switch (remaining) {
            case 10:
                countdownView.setImageResource(R.drawable.countdown_10);
                break;
            case 9:
                countdownView.setImageResource(R.drawable.countdown_9);
                break;
            case 8:
                countdownView.setImageResource(R.drawable.countdown_8);
                break;
            case 7:
                countdownView.setImageResource(R.drawable.countdown_7);
                break;
            case 6:
                countdownView.setImageResource(R.drawable.countdown_6);
                break;
            case 5:
                countdownView.setImageResource(R.drawable.countdown_5);
                break;
            case 4:
                countdownView.setImageResource(R.drawable.countdown_4);
                break;
            case 3:
                countdownView.setImageResource(R.drawable.countdown_3);
                break;
            case 2:
                countdownView.setImageResource(R.drawable.countdown_2);
                break;
            case 1:
                countdownView.setImageResource(R.drawable.countdown_1);
                break;
            }
            countdownView.clearAnimation();
            countdownView.startAnimation(animation);
            activity.mainHandler.postDelayed(this, 1000L);
        } else if (remaining == 0) {
            countdownView.clearAnimation();
            countdownView.setVisibility(View.GONE);
            activity.capturePhoto();
        }
        // The count is decremented on every run, the capturing one included, so any later run sees
        // a negative value and does nothing.
        --remaining;
    }
}
