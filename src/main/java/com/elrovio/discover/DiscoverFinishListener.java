/*
 * Back-button listener that finishes the DiscoverActivity it was built with, whatever view was
 * clicked.
 */
package com.elrovio.discover;

import android.view.View;

class DiscoverFinishListener implements View.OnClickListener {

    final DiscoverActivity activity;

    DiscoverFinishListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
