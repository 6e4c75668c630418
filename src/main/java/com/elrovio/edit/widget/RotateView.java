package com.elrovio.edit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.modle.RotateModel;
import com.mt.mtxx.operate.MyData;

/**
 * Shows the photo of the current edit turned and mirrored, fitted to the view, and animates the
 * turns and mirrors of the rotate screen. Mirrors are in the photo's own axes, before the turn:
 * flip animates one, mirror makes it at once. setState hands the result to the EditControl.
 */
public class RotateView extends View {

    private static final long DURATION = 200;

    private EditControl editControl;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * The state shown: clockwise degrees, a zoom over the upright fit, and the mirrors (-1) along
     * the photo's x and y.
     */
    private float degrees = 0;
    private float zoom = 1;
    private float mirrorX = 1;
    private float mirrorY = 1;
    /**
     * A mirror in progress: runs from 1 to -1.
     */
    private float flipScaleX = 1;
    private float flipScaleY = 1;
    private float pivotX = -1;
    private float pivotY = -1;
    private float adjustAngle = 0;
    private boolean initRotate = false;
    private ValueAnimator animator;

    public RotateView(Context context) {
        super(context);
        editControl = MyData.getEditControl(context, null);
        bitmap = editControl.getRenderedBitmap();
    }

    public float getMidX() {
        return getWidth() / 2f;
    }

    public float getMidY() {
        return getHeight() / 2f;
    }

    /**
     * The zoom that fits the photo lying sideways, over the zoom that fits it upright.
     */
    public float getMultiple() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        float upright = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float sideways = Math.min(getWidth() / (float) bitmap.getHeight(), getHeight() / (float) bitmap.getWidth());
        return sideways / upright;
    }

    public void setInitRotate(boolean initRotate) {
        this.initRotate = initRotate;
    }

    /**
     * Jumps from (fromDegrees, fromZoom) to (toDegrees, toZoom).
     */
    public void rotate(float fromDegrees, float toDegrees, float fromZoom, float toZoom) {
        degrees = toDegrees;
        zoom = toZoom;
        invalidate();
    }

    /**
     * Turns from fromDegrees to toDegrees about (px, py) while the zoom goes from fromZoom to
     * toZoom; animated only when animate is set.
     */
    public void animateRotate(final float fromDegrees, final float toDegrees, float px, float py,
                              final float fromZoom, final float toZoom, boolean animate) {
        stopAnimation();
        pivotX = px;
        pivotY = py;
        if (!animate) {
            rotate(fromDegrees, toDegrees, fromZoom, toZoom);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                degrees = fromDegrees + (toDegrees - fromDegrees) * t;
                zoom = fromZoom + (toZoom - fromZoom) * t;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Mirrors the photo, (-1, 1) left to right or (1, -1) top to bottom, with an animation.
     */
    public void flip(final int scaleX, final int scaleY) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(1f, -1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float s = (Float) animation.getAnimatedValue();
                flipScaleX = scaleX < 0 ? s : 1;
                flipScaleY = scaleY < 0 ? s : 1;
                if (animation.getAnimatedFraction() >= 1f) {
                    flipScaleX = 1;
                    flipScaleY = 1;
                    mirror(scaleX, scaleY);
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Mirrors the photo at once: (1, -1) top to bottom, (-1, 1) left to right.
     */
    public void mirror(float scaleX, float scaleY) {
        mirrorX *= scaleX;
        mirrorY *= scaleY;
        invalidate();
    }

    /**
     * Sets the straightening angle (from, to) that the saved model carries back, negated.
     */
    public void setAdjustAngle(float fromAngle, float toAngle) {
        adjustAngle = toAngle;
    }

    /**
     * Hands the turn and the mirrors to the edit: flipX mirrors the photo top to bottom, flipY left
     * to right.
     */
    public void setState(float degrees, boolean flipX, boolean flipY) {
        editControl.setRotateModel(new RotateModel(degrees, flipX, flipY, -adjustAngle));
    }

    /**
     * Stops a running animation.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
        clearAnimation();
    }

    /**
     * Lets go of the photo.
     */
    public void releaseBitmap() {
        bitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float fit = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float cx = pivotX >= 0 ? pivotX : getMidX();
        float cy = pivotY >= 0 ? pivotY : getMidY();
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(mirrorX * flipScaleX, mirrorY * flipScaleY);
        matrix.postRotate(degrees);
        matrix.postScale(fit * zoom, fit * zoom);
        matrix.postTranslate(cx, cy);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
