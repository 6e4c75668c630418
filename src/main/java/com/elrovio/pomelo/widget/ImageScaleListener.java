/*
 * Pinch-zoom callbacks for TouchImageView. Scale begin switches the view to ZOOM and logs a zoom
 * event once. Each scale step applies a slightly amplified factor around the gesture focus. Scale
 * end returns to NONE and animates back into [minScale, maxScale] if the zoom overshot. The class
 * reads and writes the view's state, normalizedScale and logZoomEvent fields directly.
 */
package com.elrovio.pomelo.widget;

import android.view.ScaleGestureDetector;

import com.elrovio.pomelo.R;
import com.flurry.android.FlurryAgent;

class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * Never reassigned in this class, so onScale always compares the factor against 1.0.
     */
    private float lastScale = 1.0f;
    final TouchImageView view;


    ImageScaleListener(TouchImageView view) {
        this.view = view;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // For example, a factor of 1.005 gives a span of 0.005 and is skipped, while 1.05 passes.
        // Returning false makes ScaleGestureDetector keep accumulating, so small steps add up
        // until one passes.
        float scaleSpan = Math.abs(this.lastScale - scaleFactor);
        // Ignore negligible scale changes
        if (scaleSpan < 0.01f) {
            return false;
        }
        // Each step is boosted by 2%: 1.05 becomes 1.071 and 0.95 becomes 0.931.
        if (scaleFactor > 1.0f) {
            scaleFactor *= 1.02f;
        } else {
            scaleFactor *= 0.98f;
        }
        this.view.scaleImage(scaleFactor, detector.getFocusX(), detector.getFocusY(), true);
        if (this.view.changeListener != null) {
            this.view.changeListener.onChange();
        }
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        this.view.setState(TouchImageView.State.ZOOM);
        // The flag is cleared after logging, so only one zoom is logged until something sets it
        // true again. faceMode picks which event string is used.
        if (this.view.logZoomEvent) {
            if (this.view.faceMode) {
                FlurryAgent.logEvent(this.view.getResources().getString(R.string.zoom_face));
            } else {
                FlurryAgent.logEvent(this.view.getResources().getString(R.string.zoom));
            }
            this.view.logZoomEvent = false;
        }
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        this.view.setState(TouchImageView.State.NONE);
        boolean animateToZoomBoundary = false;
        // The limits apply only after the gesture, since normalizedScale may pass them during it.
        // For example, with maxScale 3 and a release at 3.4, an AnimatedZoom to 3 is posted around
        // the view center.
        float targetZoom = this.view.normalizedScale;
        if (this.view.normalizedScale > this.view.maxScale) {
            targetZoom = this.view.maxScale;
            animateToZoomBoundary = true;
        } else if (this.view.normalizedScale < this.view.minScale) {
            targetZoom = this.view.minScale;
            animateToZoomBoundary = true;
        }
        if (animateToZoomBoundary) {
            this.view.compatPostOnAnimation(new AnimatedZoom(this.view, targetZoom, this.view.viewWidth / 2, this.view.viewHeight / 2, true));
        }
    }
}
