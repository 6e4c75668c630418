/*
 * Runs ClipProgressFragment's progress cycle on this layout's ProgressBar. Each resume calls
 * startProgress, which sets the bar to 50 and schedules a ProgressDecreaseTask on a new Timer,
 * first after one second and then every 20 ms. cancelTasks clears progressHandler's queue before
 * the parent's cancel.
 */
package com.elrovio.pomelo.widget;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elrovio.pomelo.R;

import java.util.Timer;

/**
 * Like SeekBarFragment, but the cycle runs on a ProgressBar and starts on every resume.
 */
public class ProgressFragment extends ClipProgressFragment {

    ProgressBar progressBar = null;
    Handler progressHandler = new ProgressHandler(this);

    public void startProgress() {
        super.startProgress();
        progressBar.setProgress(50);
        Timer timer = new Timer();
        timer.schedule(new ProgressDecreaseTask(this, timer), 1000, 20);
    }

    public void cancelTasks() {
        progressHandler.removeCallbacksAndMessages(null);
        super.cancelTasks();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.screen_editprogress, null);
        super.initViews(v);
        // progressBar stays null until this runs, so startProgress must come after onCreateView,
        // as onResume ensures.
        progressBar = v.findViewById(R.id.imagefilter_progressBar);
        return v;
    }

    public void onResume() {
        super.onResume();
        startProgress();
    }
}
