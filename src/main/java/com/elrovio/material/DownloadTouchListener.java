/*
 * Restyles the download button when a touch lifts, using the material's lock state to pick the
 * same background that updateUi would choose for that state.
 */
package com.elrovio.material;

import android.view.MotionEvent;
import android.view.View;

class DownloadTouchListener implements View.OnTouchListener {

    final MaterialDownloadActivity activity;

    DownloadTouchListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.activity.material.isLock()) {
                    this.activity.downloadButton.setBackgroundResource(R.drawable.download_bg_shape);
                } else {
                    this.activity.downloadButton.setBackgroundResource(R.drawable.download_bg_shape_click);
                }
        }

        // Returning false leaves the event unconsumed, so the button's click handler still runs
        // after the restyle.
        return false;
    }
}
