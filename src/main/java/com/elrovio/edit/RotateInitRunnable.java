/*
 * Builds a RotateView, adds it to its holder layout and enables its layer type. It then posts
 * RotatePostInitRunnable, so the remaining setup runs in a later handler turn once the view is
 * attached.
 */
package com.elrovio.edit;

import android.widget.RelativeLayout;

import com.elrovio.edit.widget.RotateView;
import com.elrovio.compat.CompatUtil;

class RotateInitRunnable implements Runnable {
    final RotateActivity activity;

    RotateInitRunnable(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RelativeLayout rotateViewHolder = (RelativeLayout) this.activity.findViewById(2131558570);
        this.activity.rotateView = new RotateView(this.activity);
        rotateViewHolder.addView(this.activity.rotateView);
        CompatUtil.enableLayerType(this.activity.rotateView);
        this.activity.handler.post(new RotatePostInitRunnable(this));
    }
}
