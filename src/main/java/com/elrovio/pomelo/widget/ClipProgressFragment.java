/*
 * Shows two images that fill in turn, left then right, by raising the level of ClipDrawables, with
 * a caption fading in when each is full. startProgress resets both levels and starts a SafeTimer
 * whose task runs off the main thread and only posts messages, while the handler changes the
 * drawables. The left task starts the right stage itself, and every timer goes into tasks so
 * cancelTasks can stop the whole chain. setResources must be called before the view is built, and
 * initViews before startProgress, since each reads what the earlier one set.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.edit.SafeTimer;
import com.elrovio.pomelo.R;
import com.elrovio.utils.ScreenUtil;

import java.util.ArrayList;

public class ClipProgressFragment extends Fragment {

    Drawable leftDrawable;
    Drawable rightDrawable;
    TextView leftText;
    TextView rightText;
    private ImageView leftBackground;
    private ImageView rightBackground;

    private ImageView leftClip;
    private ImageView rightClip;

    private ImageView indicatorView;
    /**
     * Holds every timer of the current run, including the right-side stage added by the left task;
     * startProgress empties it before starting.
     */
    public ArrayList<SafeTimer> tasks = new ArrayList<SafeTimer>();
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages are handled there.
     */
    Handler handler = new ClipLevelHandler(this);
    private int backgroundRes;
    private int leftDrawableRes;
    private int rightDrawableRes;

    public int indicatorRes;
    int leftTextRes;
    int rightTextRes;

    public void startProgress() {
        tasks.clear();
        // Steps of 30 from 0 take 334 messages to pass 10000 (9990, then 10020), so a side fills
        // in about a second at the 3 ms period.
        leftDrawable.setLevel(0);
        rightDrawable.setLevel(0);

        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);

        SafeTimer timer = new SafeTimer();
        tasks.add(timer);
        timer.schedule(new ClipLevelTask(this, timer), 1000, 3);
    }

    public void setResources(int backgroundRes, int leftDrawableRes, int rightDrawableRes, int indicatorRes, int leftTextRes, int rightTextRes) {
        this.backgroundRes = backgroundRes;
        this.leftDrawableRes = leftDrawableRes;
        this.rightDrawableRes = rightDrawableRes;
        this.indicatorRes = indicatorRes;
        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;
    }

    protected void initViews(View v) {
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getBottomContainerHeight(getActivity()));
        v.findViewById(R.id.imagefilter_bottomcontainer).setLayoutParams(relativeLayoutParams);
        leftText = v.findViewById(R.id.imagefilter_progress_left_text);
        rightText = v.findViewById(R.id.imagefilter_progress_right_text);
        leftBackground = v.findViewById(R.id.imagefilter_clip_left_background);
        rightBackground = v.findViewById(R.id.imagefilter_clip_right_background);
        leftClip = v.findViewById(R.id.imagefilter_clip_left);
        rightClip = v.findViewById(R.id.imagefilter_clip_right);
        leftBackground.setBackgroundResource(backgroundRes);
        rightBackground.setBackgroundResource(backgroundRes);
        // Gravity.RIGHT keeps the right edge anchored, so the left image reveals from its right
        // side toward the left; the right image mirrors this with Gravity.LEFT.
        leftDrawable = new ClipDrawable(getResources().getDrawable(leftDrawableRes), Gravity.RIGHT, ClipDrawable.HORIZONTAL);
        leftClip.setBackgroundDrawable(leftDrawable);
        rightDrawable = new ClipDrawable(getResources().getDrawable(rightDrawableRes), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        rightClip.setBackgroundDrawable(rightDrawable);
        indicatorView = v.findViewById(R.id.imagefilter_progress_indicator);
        indicatorView.setImageResource(indicatorRes);
    }

    public void cancelTasks() {
        // removeCallbacksAndMessages(null) already drops every pending message; the timers are
        // then cancelled so no new ones are posted.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(4659);
        handler.removeMessages(4660);
        for (SafeTimer task : tasks) {
            task.cancel();
        }
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTasks();
    }
}
