/*
 * Handles drags on the filter strength seek bar: it shows the value in a popup, locks both lists
 * during the drag, then saves the value and reports it when the drag ends.
 */
package com.elrovio.pomelo.widget;

import android.widget.SeekBar;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.helper.SeekBarPopupHelper;

class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FilterFragment fragment;

    FilterSeekBarListener(FilterFragment f) {
        fragment = f;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.tipText.setText(String.valueOf(progress));
            SeekBarPopupHelper.showPopupAboveSeekBar(fragment.getActivity(), fragment.tipPopup, seekBar);

            // Exactly 100 counts as no filter: 100 gives false, and any other value gives true.
            boolean isFilter = progress != 100;
            MixpanelTracker.getInstance().setHasFilter(isFilter);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.hideScheduled = true;
        fragment.isAnimating = true;
        // Clearing the animation and resetting alpha to 1 stops any fade in progress, and
        // isAnimating makes a pending FilterRestoreRunnable skip its fade.
        fragment.seekBar.clearAnimation();
        fragment.seekBar.setAlpha(1.0F);
        fragment.materialList.setLockState(true);
        fragment.filterList.setLockState(true);
        fragment.filterApplied = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.filterSelectListener != null) {
            // progressMap must hold an array for the selected material that is long enough for the
            // selected filter index, or this throws.
            int[] progresses = fragment.progressMap.get(fragment.materialList.getSelectedItemPosition());
            progresses[fragment.filterList.getSelectedItemPosition()] = seekBar.getProgress();
            fragment.filterSelectListener.onItemSelected(fragment.filterList.getSelectedItemPosition(), seekBar.getProgress(), fragment.filterList.getCurrentFilter());
            fragment.isAnimating = false;
            fragment.handler.postDelayed(new FilterRestoreRunnable(this), 1500);
        }

        if (fragment.tipPopup != null && fragment.tipPopup.isShowing()) {
            fragment.tipPopup.dismiss();
        }
        // Unlocking runs whether or not a listener is set.
        fragment.materialList.setLockState(false);
        fragment.filterList.setLockState(false);
        fragment.filterApplied = false;
    }
}
