/*
 * Adds a disabled MiddleSeekBar below the clip images and animates it alongside the fill: down
 * from 50 to 0, back to 50 with a fade, then up to 100. The demo runs once per instance, on the
 * first resume where indicatorRes equals R.drawable.preference_btn_ok3, so setResources must come
 * first.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.edit.SafeTimer;
import com.elrovio.edit.widget.MiddleSeekBar;
import com.elrovio.pomelo.R;

public class SeekBarFragment extends ClipProgressFragment {


    MiddleSeekBar seekBar = null;
    Handler seekBarHandler = new SeekBarHandler(this);


    /**
     * Cleared after the first run, so later resumes do not restart the demo.
     */
    private boolean animated = true;

    public void startProgress() {
        // super.startProgress clears tasks, so the seek bar timer must be added after it or it
        // would drop out of the list.
        super.startProgress();
        seekBar.setProgress(50);
        seekBar.invalidate();
        SafeTimer timer = new SafeTimer();
        tasks.add(timer);
        timer.schedule(new SeekBarDecreaseTask(this, timer), 1000, 20);
    }

    public void cancelTasks() {
        seekBarHandler.removeCallbacksAndMessages(null);
        seekBarHandler.removeMessages(4661);
        seekBarHandler.removeMessages(4662);
        seekBarHandler.removeMessages(4663);
        super.cancelTasks();
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.screen_eidtseekbar, null);
        super.initViews(v);

        seekBar = v.findViewById(R.id.imagefilter_seekBar);
        // Disabled so that only the timers move the bar.
        seekBar.setEnabled(false);

        return v;
    }

    public void onResume() {
        super.onResume();
        if (indicatorRes == R.drawable.preference_btn_ok3 && animated) {
            startProgress();
            animated = false;
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        // super.onStop already calls cancelTasks, which dispatches to this class's override, so
        // the call here repeats it.
        super.onStop();
        cancelTasks();
    }


}
