/*
 * On each layout change of the view it watches, sets the grid line view's height to the gap left
 * below lineBaseY after the bottom view and the taller of two bars, then shows or hides it by
 * showLine.
 */
package com.elrovio.camera;

import android.view.View;

class LineViewLayoutListener implements View.OnLayoutChangeListener {
    final CameraActivity activity;
    final View upperView;
    final View lowerView;
    final int lineBaseY;
    final View bottomView;
    final boolean showLine;

    LineViewLayoutListener(CameraActivity activity, View upperView, View lowerView, int lineBaseY, View bottomView, boolean showLine) {
        this.activity = activity;
        this.upperView = upperView;
        this.lowerView = lowerView;
        this.lineBaseY = lineBaseY;
        this.bottomView = bottomView;
        this.showLine = showLine;
    }

    @Override
    public void onLayoutChange(final View v, int left, int top, int right,
                                int bottom, int oldLeft, int oldTop, int oldRight,
                                int oldBottom) {
        int dis = 0;


        // Example: lineBaseY 1920, bottom view 300 and bars of 120 and 200 give 1920 - 300 - 200 =
        // 1400. Equal heights take the lower view, which gives the same result.
        if (upperView.getHeight() > lowerView.getHeight())
            dis = lineBaseY - bottomView.getHeight() - upperView.getHeight();

        else {
            dis = lineBaseY - bottomView.getHeight() - lowerView.getHeight();
        }

        CamreLineView line = activity.findViewById(R.id.camrelineview);
        line.setHeight(dis);
        // invalidate makes the line redraw at its new height.
        line.invalidate();
        if (showLine)
            line.setVisibility(View.VISIBLE);
        else line.setVisibility(View.GONE);
    }
}
