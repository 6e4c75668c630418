/*
 * Touch handler for TouchImageView. Every event goes to the scale and gesture detectors first, and
 * one-finger drags then pan the image while no zoom is running. Each pan delta is corrected by
 * getFixDragTrans per axis and then by fixTrans on the matrix. After every event the handler
 * reapplies the matrix, forwards the event to an optional user listener and fires the change
 * listener. It always returns true so the view keeps receiving the gesture.
 */
package com.elrovio.pomelo.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    private PointF lastTouch;
    final TouchImageView view;

    ImageTouchListener(TouchImageView view) {
        this.view = view;
        this.lastTouch = new PointF();
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The detectors run before the state check, so they can change the state (for example to
        // ZOOM) before it is read.
        this.view.scaleDetector.onTouchEvent(event);
        this.view.gestureDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        // In any other state, such as ZOOM, the event skips panning but still reaches the
        // listeners below.
        if (this.view.state == TouchImageView.State.NONE || this.view.state == TouchImageView.State.DRAG || this.view.state == TouchImageView.State.FLING) {
            float deltaX;
            float deltaY;
            switch (event.getAction()) {
                // A press stores the anchor point and enters DRAG.
                case MotionEvent.ACTION_DOWN:
                    this.lastTouch.set(curr);
                    if (this.view.touchDownListener != null) {
                        this.view.touchDownListener.onTouchDown();
                    }
                    this.view.setState(TouchImageView.State.DRAG);
                    break;
                // Lifting the finger, or any finger of several, ends the drag.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    this.view.setState(TouchImageView.State.NONE);
                    break;
                // A move pans only in DRAG, so a FLING state does not move the image here.
                case MotionEvent.ACTION_MOVE:
                    if (this.view.state == TouchImageView.State.DRAG) {
                        // The delta is measured from the previous move, because lastTouch is
                        // updated after each pan. For example, a press at x 90 followed by moves
                        // to 100 and 130 gives deltas 10 and 30.
                        deltaX = curr.x - this.lastTouch.x;
                        deltaY = curr.y - this.lastTouch.y;
                        // Each axis is corrected with its own view and image size.
                        float fixDragTransX = this.view.getFixDragTrans(deltaX, this.view.viewWidth, this.view.getImageWidth());
                        float fixDragTransY = this.view.getFixDragTrans(deltaY, this.view.viewHeight, this.view.getImageHeight());
                        this.view.matrix.postTranslate(fixDragTransX, fixDragTransY);
                        this.view.fixTrans();
                        this.lastTouch.set(curr.x, curr.y);
                        break;
                    }
                    break;
            }
        }
        // The matrix is set on every event, including in ZOOM, so changes made by the detectors
        // are shown.
        this.view.setImageMatrix(this.view.matrix);
        if (this.view.userTouchListener != null) {
            this.view.userTouchListener.onTouch(v, event);
        }
        if (this.view.changeListener != null) {
            this.view.changeListener.onChange();
        }
        return true;
    }
}
