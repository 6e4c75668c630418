/*
 * Draws a rule-of-thirds overlay: two vertical and two horizontal white lines, each one density
 * unit wide, that split the view into a 3x3 grid.
 */
package com.elrovio.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elrovio.utils.ScreenUtil;

public class CamreLineView extends View {
	private Paint paint;
	private int height = 0;

	public CamreLineView(Context context) {
		super(context);
		initPaint();
	}

	public CamreLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CamreLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(ScreenUtil.getDensity(getContext()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float dw = getWidth() / 3f;
		float dh;
		// A height set through setHeight replaces the view's own height for horizontal spacing
		// only, and zero means use the view's height; with height 900 the lines sit at 300 and 600
		// even in a taller view.
		if (height == 0) {
			dh = getHeight() / 3f;
		} else {
			dh = height / 3f;
		}
		for (int i = 0; i < 2; i++) {
			// Vertical lines always span the full view height, and horizontal lines the full
			// width, whatever height is set.
			canvas.drawLine(dw * (i + 1), 0, dw * (i + 1), getHeight(), paint);
			canvas.drawLine(0, dh * (i + 1), this.getWidth(), dh * (i + 1), paint);
		}
	}

	/**
	 * Does not invalidate, so the new spacing appears only on the next redraw.
	 */
	public void setHeight(int height) {
		this.height = height;
	}
}
