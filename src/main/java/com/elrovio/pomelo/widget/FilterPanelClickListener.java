/*
 * Switches the panel from the seek bar to the material list: it shows the list, slides it in from
 * the left while the filter container slides out, and schedules PanelSwitchRunnable 500 ms later.
 */
package com.elrovio.pomelo.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.elrovio.pomelo.R;

class FilterPanelClickListener implements View.OnClickListener {
    final FilterFragment fragment;

    FilterPanelClickListener(FilterFragment filterFragment) {
        fragment = filterFragment;
    }

    public void onClick(View view) {
        // Ignored while a tip is shown or while a seek bar drag has set filterApplied.
        if (!fragment.tipShown && !fragment.filterApplied) {
            fragment.seekBar.setVisibility(View.GONE);
            fragment.materialList.setVisibility(View.VISIBLE);
            fragment.materialList.notifyDataChanged();
            fragment.materialList.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.slide_in_left));
            fragment.filterContainer.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.slide_out_left));
            fragment.handler.postDelayed(new PanelSwitchRunnable(this), 500);
        }
    }
}
