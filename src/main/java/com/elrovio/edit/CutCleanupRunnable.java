/*
 * Switches the crop screen from its loading state to the crop view. It reloads the bitmap, shows
 * cutView, removes the top bar layout from the main layout and dismisses the progress dialog if it
 * is up.
 */
package com.elrovio.edit;

import android.view.View;
import android.widget.RelativeLayout;

class CutCleanupRunnable implements Runnable {

    final CutActivity activity;

    CutCleanupRunnable(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBitmap();
        activity.cutView.setVisibility(View.VISIBLE);
        RelativeLayout mainLayout = (RelativeLayout) activity.findViewById(R.id.cut_main_layout);
        mainLayout.removeView(activity.findViewById(R.id.cut_topbar_layout));
        // The null and isShowing checks make the dismiss a no-op when the dialog was never created
        // or is already closed.
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
