/*
 * Draws a track filled from its middle to a thumb and turns touches into an integer progress. The
 * draw and touch code both map progress to the same span: from the left padding across trackWidth.
 * A drag starts with onStartTracking, calls onProgressChanged only when the rounded value changes,
 * and always ends with onStopTracking. setProgress sets the value from code without calling the
 * listener.
 */
package com.elrovio.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar whose zero is its middle: the part between the middle and the thumb is filled, to
 * the left below the middle and to the right above it. Progress runs from 0 to max (100), and a
 * drag reports each change and its end to the SeekBarListener.
 */
public class MiddleSeekBar extends View {

    private static final int TRACK_COLOR = 0xFF9E9E9E;
    private static final int FILL_COLOR = 0xFF1E88E5;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    /**
     * There is no setter, so the range is always 0..100 and 50 is the middle.
     */
    private int max = 100;
    private int progress = 50;
    private SeekBarListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MiddleSeekBar(Context context) {
        this(context, null);
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // The 12 dp side padding leaves room for the 9 dp thumb circle at either end of the track.
        int pad = (int) (12 * density);
        setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
    }

    public void setOnMiddleSeekBarListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Set from code: the listener is not told.
     */
    public void setProgress(int progress) {
        // Values outside the range are clamped: -5 becomes 0 and 140 becomes 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    /**
     * The thumb's centre, in pixels from the bar's left edge.
     */
    public float getThumbOffset() {
        // Example: a 600 px bar at density 2 has 24 px padding on each side and a 552 px track;
        // progress 75 gives 24 + 414 = 438.
        return getPaddingLeft() + trackWidth() * progress / (float) max;
    }

    private float trackWidth() {
        // At least 1, so that before layout the divisions in trackTo and getThumbOffset never
        // divide by zero.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp of height unless the parent's spec says otherwise; the width takes what
        // the parent offers.
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = left + trackWidth();
        float middle = (left + right) / 2;
        float thumb = getThumbOffset();
        paint.setStrokeWidth(3 * density);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(left, cy, right, cy, paint);
        // When disabled, the fill and the middle dot take the track's grey.
        paint.setColor(isEnabled() ? FILL_COLOR : TRACK_COLOR);
        canvas.drawLine(middle, cy, thumb, cy, paint);
        canvas.drawCircle(middle, cy, 3 * density, paint);
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(thumb, cy, 9 * density, paint);
        paint.setColor(FILL_COLOR);
        canvas.drawCircle(thumb, cy, 5 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture during a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTracking(this);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift point is applied before onStopTracking, so the listener gets the final
                // value.
                trackTo(event.getX());
                if (listener != null) {
                    listener.onStopTracking(this, progress);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTo(float x) {
        // The inverse of getThumbOffset: x = 438 on the 552 px track gives round(414 / 552 * 100)
        // = 75.
        int value = Math.round((x - getPaddingLeft()) / trackWidth() * max);
        value = Math.max(0, Math.min(max, value));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, progress);
            }
        }
    }
}
