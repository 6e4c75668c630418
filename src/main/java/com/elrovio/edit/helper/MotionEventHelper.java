/*
 * Reads the action, pointer index, id, count and position from a wrapped MotionEvent and picks the
 * API by SDK level. Above 7 it uses the masked-action calls, from 5 to 7 it does bit masking, and
 * at 4 or below it gives a single-pointer view. The static block and the constructor read the SDK
 * level the same way.
 */
package com.elrovio.edit.helper;

import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

public class MotionEventHelper {
	private int sdkVersion;
	public static int POINTER_INDEX_MASK;
	public static int POINTER_INDEX_SHIFT;

	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;
	public static final int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;

	static {
		// If SDK_INT cannot be read, 4 is assumed, and the constructor uses the same fallback,
		// which selects the single-pointer branches.
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		    Log.v("MotionEventUtil", "Exception is: " + e.toString());
			version = 4;
		}
		if (version > 7) {
			POINTER_INDEX_MASK = MotionEvent.ACTION_POINTER_INDEX_MASK;
			POINTER_INDEX_SHIFT = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		} else if (version > 4) {
			POINTER_INDEX_MASK = MotionEvent.ACTION_POINTER_INDEX_MASK;
			POINTER_INDEX_SHIFT = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		} else {
			POINTER_INDEX_MASK = MotionEvent.ACTION_POINTER_INDEX_MASK;
			POINTER_INDEX_SHIFT = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
	}

	private MotionEvent event = null;

	public MotionEventHelper(MotionEvent event) {
		this.event = event;
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		    Log.v("MotionEventUtil", "Exception is: " + e.toString());
			sdkVersion = 4;
		}
	}

	public final int getAction() {
		if (sdkVersion > 7) {
			return event.getActionMasked();
		} else if (sdkVersion > 4) {
			// Masking drops the pointer index bits: a second finger going down arrives as 0x0105
			// and yields 5, which is ACTION_POINTER_DOWN.
			return event.getAction() & MotionEvent.ACTION_MASK;
		} else {
			return event.getAction();
		}
	}

	public final int getPointerIdAt(int pointerIndex) {
		if (sdkVersion > 4) {
			return event.getPointerId(pointerIndex);
		} else {
			// At SDK 4 or lower only one pointer is reported: the id is 0, the count is 1, and
			// getPointerPosition ignores the index.
			return 0;
		}
	}

	public final int getActionIndex() {
		int index = 0;
		if (sdkVersion > 7) {
			index = event.getActionIndex();
		} else if (sdkVersion > 4) {
			// For the same raw 0x0105, (0x0105 & 0xff00) >>> 8 is 1, the second pointer.
			index = (event.getAction() & POINTER_INDEX_MASK) >>> POINTER_INDEX_SHIFT;
		} else {
			index = 0;
		}
		return index;
	}

	public final PointF getPointerPosition(int pointerIndex) {
		PointF point;
		if (sdkVersion > 4) {
			point = new PointF(event.getX(pointerIndex), event.getY(pointerIndex));
		} else {
			point = new PointF(event.getX(), event.getY());
		}

		return point;
	}

	public final PointF getFirstPointerPosition() {
		return getPointerPosition(0);
	}

	public final int getPointerCount() {
		if (sdkVersion > 4) {
			return event.getPointerCount();
		} else {
			return 1;
		}
	}
}
