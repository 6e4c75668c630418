/*
 * Does the background part of applying a filter. It pushes the strength and the item's position
 * into the edit control and confirms the edits, then hands off to ApplyEffectResultRunnable on the
 * UI thread to show the result.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.pomelo.widget.FilterItem;

class ApplyEffectTask extends AsyncDialogTask {
    final EditActivity activity;
    final int strength;
    final FilterItem filterItem;

    ApplyEffectTask(EditActivity activity, Activity host, boolean cancelable,
                    int strength, FilterItem filterItem) {
        super(host, cancelable);
        this.activity = activity;
        this.strength = strength;
        this.filterItem = filterItem;
    }

    @Override
    public void execute() {
        // Strength is divided by 100, so 75 becomes 0.75f.
        activity.editControl.setEffectValue(strength / 100.0f);
        activity.editControl.setEffectIndex(filterItem.getPosition());
        activity.editControl.confirmEdits();
        // This is posted last, so the result runnable reads a bitmap produced by confirmEdits.
        activity.runOnUiThread(new ApplyEffectResultRunnable(this));
    }
}
