/*
 * When the vignette value is still 0, sets a default of 30 and applies it. It then marks the
 * activity as applying, renders into activity.bitmap and posts VignetteBitmapUpdater to show the
 * result. busy is cleared whether or not anything changed.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class VignetteBitmapTask extends AsyncDialogTask {

    final VignetteAnimationListener parent;

    VignetteBitmapTask(VignetteAnimationListener parent, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.parent = parent;
    }

    @Override
    public void execute() {
        // Apply a default intensity when none has been set yet
        if (parent.parent.activity.editControl.getVignetteValue() == 0) {
            parent.parent.activity.editControl.setVignetteValue(30);
            parent.parent.activity.editControl.applyEdits(false);

            // The applying flag set here is the value VignetteCancelTask later passes to
            // revertEditor.
            parent.parent.activity.applying = true;
            parent.parent.activity.editControl.setRenderBitmap(parent.parent.activity.bitmap);

            parent.parent.activity.handler.post(new VignetteBitmapUpdater(this));
        }
        // This runs on both paths, including when a nonzero value made this task do nothing.
        parent.parent.activity.busy = false;
    }
}
