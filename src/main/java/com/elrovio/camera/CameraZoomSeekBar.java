/*
 * Draws a vertical zoom slider as a hollow circle thumb on a thin white line. It turns vertical
 * touches into a progress value that runs from 0 at the bottom to max at the top. Each touch event
 * updates progress, redraws, and reports to the listener: DOWN as start, MOVE as progress, UP as
 * stop. setProgress also reports progress. The stroke, thumb size and width all scale with screen
 * density and are set once in initDimensions, before any drawing.
 */
package com.elrovio.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.utils.ScreenUtil;

public class CameraZoomSeekBar extends View {
	/**
	 * Progress runs from 0 to max, with max at the top of the track, and starts in the middle at
	 * 50 of 100; setProgress does not clamp it.
	 */
	private int progress = 50;
	private int max = 100;
	private Paint paint = new Paint();
	private float thumbSize = 1;
	private float density;
	private OnCameraZoomSeekBarListener listener;
	public CameraZoomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDimensions();
	}

	public CameraZoomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions();
	}

	public CameraZoomSeekBar(Context context) {
		super(context);
		initDimensions();
	}
	public void initDimensions() {
		density = ScreenUtil.getDensity(getContext());
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density * 2);
		// thumbSize is the circle's radius: at density 2 it is 10px, with a 4px stroke.
		thumbSize = density * 5;
	}
	public int getMax() {
		return max;
	}
	public OnCameraZoomSeekBarListener getOnCameraZoomSeekBarListener() {
		return listener;
	}
	public int getProgress() {
		return progress;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewGroup.LayoutParams params = getLayoutParams();
		// Sets the width to five thumb radii and pads top and bottom by one radius; the view must
		// already have layout params at this point.
		params.width = (int) (thumbSize * 5);
		setPadding(0, (int) (thumbSize), 0, (int) (thumbSize));
		setLayoutParams(params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		// dis is how far the circle's top sits below the top padding, over a free track equal to
		// the height minus both paddings minus the circle's diameter. Example: height 200, padding
		// 10 on each side and radius 10 give a 160px track. Progress 50 of 100 then gives dis 80,
		// so the upper line runs from 10 to 90, the circle is centred at 100, and the lower line
		// runs from 110 to 190.
		float dis = ((getHeight() - getPaddingTop() - getPaddingBottom() - thumbSize * 2) * (max - progress)) / max;
		float circleY = dis + getPaddingTop();
		canvas.drawLine(centerX, getPaddingTop(), centerX, circleY, paint);
		canvas.drawLine(centerX, circleY + thumbSize * 2, centerX, getHeight() - getPaddingBottom(), paint);
		canvas.drawCircle(centerX, circleY + thumbSize, thumbSize, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Touch y is measured from the top of the travel and shifted by one radius so the finger
		// marks the circle's centre, then clamped to the track.
		float y = event.getY() - getPaddingTop() - thumbSize;
		float maxHeight = getHeight() - getPaddingTop() - getPaddingBottom() - thumbSize * 2;
		if (y > maxHeight)
			y = maxHeight;
		else if (y < 0)
			y = 0;
		// Inverts position into progress: with a 160px track and max 100, y=40 gives 100 - 25 =
		// 75; y=0 gives max, and the bottom of the track gives 0.
		progress = max - (int) (y * max / maxHeight);
		invalidate();
		// Progress is stored and redrawn on every event, but only MOVE reports it; other actions
		// such as CANCEL reach no listener method.
		if (listener != null)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				listener.onZoomStart(this);
				break;
			case MotionEvent.ACTION_MOVE:
				listener.onZoomProgress(this, progress);
				break;
			case MotionEvent.ACTION_UP:
				listener.onZoomStop(this);
				break;
			}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setOnCameraZoomSeekBarListener(OnCameraZoomSeekBarListener listener) {
		this.listener = listener;
	}

	public void setProgress(int progress) {
		// A change made from code always reports onZoomProgress, just as a drag does, so anything
		// reacting to the listener also sees it.
		this.progress = progress;
		invalidate();
		if (listener != null)
			listener.onZoomProgress(this, progress);
	}
}
