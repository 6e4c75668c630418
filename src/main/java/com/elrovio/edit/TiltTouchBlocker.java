package com.elrovio.edit;

import android.view.MotionEvent;
import android.view.View;

class TiltTouchBlocker implements View.OnTouchListener {
    final TiltActivity activity;

    TiltTouchBlocker(TiltActivity activity) {
        this.activity = activity;
    }

    // Consumes every touch so that nothing beneath receives it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true even for ACTION_DOWN keeps the whole gesture with this view.
        return true;
    }
}
