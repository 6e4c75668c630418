package com.elrovio.edit;

import com.elrovio.analytics.MixpanelTracker;

class RefreshImageRunnable implements Runnable {
    final EditActivity activity;

    RefreshImageRunnable(EditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Does nothing until the control and its preview exist. Setting previewShown lets touch-up
        // restore the edited image.
        if (activity.editControl != null && activity.editControl.getPreviewBitmap() != null) {
            activity.previewImage.setImageBitmap(activity.editControl.getPreviewBitmap());
            activity.previewShown = true;
            MixpanelTracker.getInstance().setHasEffect(true);
        }
    }
}
