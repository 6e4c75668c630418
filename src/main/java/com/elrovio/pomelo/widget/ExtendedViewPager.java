package com.elrovio.pomelo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ExtendedViewPager extends ViewPager {
	private TouchImageView currentView;

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Lets a {@link TouchImageView} decide whether it can scroll by dx and
	 * remembers it as the current view; other views use the default check.
	 * 
	 * @param v
	 *            View to test for horizontal Scrolling
	 * @param checkV
	 *            Whether the view v passed should itself be checked for scrollability (true),
	 *            or just its children (false).
	 * @param dx
	 *            Delta scrolled in pixels
	 * @param x
	 *            X
	 *            coordinate of the active touch point
	 * @param y
	 *            Y
	 *            coordinate of the active touch point
	 * @return true if v can be scrolled by delta dx, false otherwise
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		boolean canScroll;
		// A TouchImageView page answers for itself. dx is negated to match the -dx that
		// ViewPager's default check passes to canScrollHorizontally.
		if (v instanceof TouchImageView) {
			// Holds the last TouchImageView checked; stays null until one is checked.
			currentView = (TouchImageView) v;
			canScroll = ((TouchImageView) v).canPanHorizontally(-dx);
		} else {
			canScroll = super.canScroll(v, checkV, dx, x, y);
		}
		return canScroll;
	}

	/**
	 * Returns null before any TouchImageView has gone through canScroll.
	 */
	public TouchImageView getCurrentView() {
		return currentView;
	}
}
