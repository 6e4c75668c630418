/*
 * Negative button of the network error dialog: it finishes the owning activity only when built
 * with finishOnClick true; otherwise the click leaves the activity open.
 */
package com.elrovio.share;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final boolean finishOnClick;
    final Activity activity;
    CancelClickListener(boolean finishOnClick, Activity activity) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if(finishOnClick) {
            activity.finish();
        }
    }

}
