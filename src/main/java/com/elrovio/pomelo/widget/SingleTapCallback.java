package com.elrovio.pomelo.widget;

/**
 * Told of a single tap on a TouchImageView, once it is sure no double tap follows.
 */
public interface SingleTapCallback {
    void onSingleTap();
}
