package com.elrovio.pomelo.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that fits its image to the view, zooms it with a pinch or a double tap and pans it
 * within its bounds. normalizedScale is the zoom relative to the fitted image (1 = fitted).
 */
public class TouchImageView extends ImageView {

    public enum State {NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM}

    public interface OnChangeListener {
        void onChange();
    }

    public interface OnTouchDownListener {
        void onTouchDown();
    }

    float normalizedScale;
    Matrix matrix;
    State state;
    float minScale;
    float maxScale;
    float superMinScale;
    float superMaxScale;
    private float[] m;
    int viewWidth;
    int viewHeight;
    private float matchViewWidth;
    private float matchViewHeight;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    SingleTapCallback singleTapCallback;
    OnChangeListener changeListener;
    OnTouchDownListener touchDownListener;
    View.OnTouchListener userTouchListener;
    boolean logZoomEvent;
    boolean faceMode;

    public TouchImageView(Context context) {
        super(context);
        sharedConstructing(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedConstructing(context);
    }

    private void sharedConstructing(Context context) {
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
        matrix = new Matrix();
        m = new float[9];
        normalizedScale = 1;
        minScale = 1;
        maxScale = 3;
        superMinScale = 0.75f * minScale;
        superMaxScale = 1.25f * maxScale;
        logZoomEvent = true;
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setState(State.NONE);
        super.setOnTouchListener(new ImageTouchListener(this));
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        userTouchListener = l;
    }

    public void setOnSingleTapUpListener(SingleTapCallback callback) {
        singleTapCallback = callback;
    }

    /**
     * Face mode picks the Flurry event logged on the first pinch.
     */
    public void setMode(boolean faceMode) {
        this.faceMode = faceMode;
    }

    void setState(State state) {
        this.state = state;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    public void resetZoom() {
        normalizedScale = 1;
        fitImageToView();
    }

    /**
     * Whether the zoomed image has more to show on the side that direction moves toward
     * (negative: the left edge, positive: the right edge).
     */
    public boolean canPanHorizontally(int direction) {
        matrix.getValues(m);
        float x = m[Matrix.MTRANS_X];
        if (getImageWidth() < viewWidth) {
            return false;
        } else if (x >= -1 && direction < 0) {
            return false;
        } else if (Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0) {
            return false;
        }
        return true;
    }

    float getImageWidth() {
        return matchViewWidth * normalizedScale;
    }

    float getImageHeight() {
        return matchViewHeight * normalizedScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = viewSize(widthMeasureSpec, drawable.getIntrinsicWidth());
        int height = viewSize(heightMeasureSpec, drawable.getIntrinsicHeight());
        setMeasuredDimension(width, height);
        // A new size fits the image again; a relayout at the same size keeps the zoom.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            resetZoom();
        }
    }

    private int viewSize(int measureSpec, int drawableSize) {
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(drawableSize, size);
            default:
                return drawableSize;
        }
    }

    /**
     * Scales the image to fit the view, centred, at normalizedScale 1.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        matchViewWidth = scale * drawableWidth;
        matchViewHeight = scale * drawableHeight;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Multiplies the zoom by deltaScale around the focus, within minScale..maxScale, or within
     * the wider super bounds when stretchImageToSuper is set (a pinch may overshoot).
     */
    void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale = stretchImageToSuper ? superMinScale : minScale;
        float upperScale = stretchImageToSuper ? superMaxScale : maxScale;
        float origScale = normalizedScale;
        normalizedScale *= deltaScale;
        if (normalizedScale > upperScale) {
            normalizedScale = upperScale;
            deltaScale = upperScale / origScale;
        } else if (normalizedScale < lowerScale) {
            normalizedScale = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTrans();
    }

    /**
     * Moves the image back so that no gap shows at an edge while it is larger than the view.
     */
    void fixTrans() {
        matrix.getValues(m);
        float fixTransX = getFixTrans(m[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixTransY = getFixTrans(m[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * fixTrans, then centres each side of the image that is smaller than the view.
     */
    void fixScaleTrans() {
        fixTrans();
        matrix.getValues(m);
        if (getImageWidth() < viewWidth) {
            m[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
        }
        if (getImageHeight() < viewHeight) {
            m[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
        }
        matrix.setValues(m);
    }

    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    /**
     * A drag moves the image only along a side where it is larger than the view.
     */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }

    /**
     * A point on the view as a point of the drawable's own pixels.
     */
    PointF transformCoordTouchToBitmap(float x, float y) {
        matrix.getValues(m);
        Drawable drawable = getDrawable();
        float finalX = ((x - m[Matrix.MTRANS_X]) * drawable.getIntrinsicWidth()) / getImageWidth();
        float finalY = ((y - m[Matrix.MTRANS_Y]) * drawable.getIntrinsicHeight()) / getImageHeight();
        return new PointF(finalX, finalY);
    }

    PointF transformCoordBitmapToTouch(float bx, float by) {
        matrix.getValues(m);
        Drawable drawable = getDrawable();
        float finalX = m[Matrix.MTRANS_X] + getImageWidth() * (bx / drawable.getIntrinsicWidth());
        float finalY = m[Matrix.MTRANS_Y] + getImageHeight() * (by / drawable.getIntrinsicHeight());
        return new PointF(finalX, finalY);
    }

    void compatPostOnAnimation(Runnable runnable) {
        postOnAnimation(runnable);
    }
}
