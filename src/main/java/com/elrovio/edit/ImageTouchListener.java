package com.elrovio.edit;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    final EditActivity activity;

    ImageTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Holding for 500 ms fires delayedTask, and releasing earlier cancels it. On release or a
     * cancelled touch, a shown preview (previewShown) is replaced by the edited bitmap.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.handler.postDelayed(activity.delayedTask, 500);
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.handler.removeCallbacks(activity.delayedTask);
            if (activity.previewShown) {
                if (activity.editBitmap != null) {
                    activity.previewImage.setImageBitmap(activity.editBitmap);
                    activity.previewShown = false;
                }
            }
        }
        // Returning false lets the view keep handling the events.
        return false;
    }
}
