package com.elrovio.pomelo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap zooms a TouchImageView in to maxScale, or back out to minScale once zoomed; a
 * single tap goes to its SingleTapCallback.
 */
class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchImageView view;

    TapGestureListener(TouchImageView view) {
        this.view = view;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.view.singleTapCallback != null) {
            this.view.singleTapCallback.onSingleTap();
        }
        return this.view.performClick();
    }

    public boolean onDoubleTap(MotionEvent e) {
        if (this.view.state != TouchImageView.State.NONE) {
            return false;
        }
        float targetZoom = this.view.normalizedScale == this.view.minScale ? this.view.maxScale : this.view.minScale;
        this.view.compatPostOnAnimation(new AnimatedZoom(this.view, targetZoom, e.getX(), e.getY(), false));
        return true;
    }
}
