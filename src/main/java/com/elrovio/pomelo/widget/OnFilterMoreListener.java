/*
 * Callback for the "more" tap forwarded by FilterMoreClickListener.
 */
package com.elrovio.pomelo.widget;

public interface OnFilterMoreListener {
    public void onMoreClick();
}
