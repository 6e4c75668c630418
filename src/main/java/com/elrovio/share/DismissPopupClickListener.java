/*
 * Closes the share frame's preview dialog on click; the null and showing checks make a click with
 * no open preview do nothing.
 */
package com.elrovio.share;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final ShareActivityFrame frame;

    DismissPopupClickListener(ShareActivityFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        if (frame.previewDialog != null && frame.previewDialog.isShowing()) {
            frame.previewDialog.dismiss();
        }
    }

}
