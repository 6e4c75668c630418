/*
 * The runnable re-posts itself each frame until the eased time reaches 1, then sets the view's
 * state to NONE. The focus is kept as a bitmap point, so it stays the same image point while the
 * scale changes.
 */
package com.elrovio.pomelo.widget;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Zooms a TouchImageView to targetZoom over 500 ms, one step per animation frame, while the focus
 * point moves to the centre of the view.
 */
class AnimatedZoom implements Runnable {
    /**
     * In milliseconds, held as a float so the long elapsed time divides without integer
     * truncation.
     */
    private static final float ZOOM_TIME = 500;

    final TouchImageView view;
    private final long startTime;
    private final float startZoom;
    private final float targetZoom;
    private final float bitmapX;
    private final float bitmapY;
    private final boolean stretchImageToSuper;
    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private final PointF startTouch;
    private final PointF endTouch;

    AnimatedZoom(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        this.view = view;
        // The state is set at construction, so the view is marked as animating before the first
        // frame runs.
        view.setState(TouchImageView.State.ANIMATE_ZOOM);
        this.startTime = SystemClock.uptimeMillis();
        this.startZoom = view.normalizedScale;
        this.targetZoom = targetZoom;
        this.stretchImageToSuper = stretchImageToSuper;
        // Converting the touch focus to bitmap coordinates lets each frame find where that image
        // point now lies on screen.
        PointF bitmapPoint = view.transformCoordTouchToBitmap(focusX, focusY);
        this.bitmapX = bitmapPoint.x;
        this.bitmapY = bitmapPoint.y;
        this.startTouch = view.transformCoordBitmapToTouch(bitmapX, bitmapY);
        this.endTouch = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    public void run() {
        // t is the elapsed time over 500, capped at 1, then eased. For example, at 250 ms, 0.5
        // maps to 0.5 on the accelerate-decelerate curve.
        float t = interpolator.getInterpolation(Math.min(1f, (SystemClock.uptimeMillis() - startTime) / ZOOM_TIME));
        // Zoom moves linearly in t, so from 1 to 3 at t 0.5 it is 2.
        double zoom = startZoom + t * (targetZoom - startZoom);
        PointF focus = view.transformCoordBitmapToTouch(bitmapX, bitmapY);
        // scaleImage gets the ratio of the wanted zoom to the current one. For example, a wanted
        // zoom of 2 from a current 1.6 gives 1.25.
        view.scaleImage(zoom / view.normalizedScale, focus.x, focus.y, stretchImageToSuper);
        // Moves the focus point a step of the way toward the centre.
        PointF curr = view.transformCoordBitmapToTouch(bitmapX, bitmapY);
        // The shift is the interpolated target minus where the point is now, so at t 1 the point
        // lands on the view's centre before fixScaleTrans adjusts the matrix.
        view.matrix.postTranslate(startTouch.x + t * (endTouch.x - startTouch.x) - curr.x,
                startTouch.y + t * (endTouch.y - startTouch.y) - curr.y);
        view.fixScaleTrans();
        view.setImageMatrix(view.matrix);
        if (view.changeListener != null) {
            view.changeListener.onChange();
        }
        // Reposting continues only while t is below 1, which holds until 500 ms have passed.
        if (t < 1f) {
            view.compatPostOnAnimation(this);
        } else {
            view.setState(TouchImageView.State.NONE);
        }
    }
}
