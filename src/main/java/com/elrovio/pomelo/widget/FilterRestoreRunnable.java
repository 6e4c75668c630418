/*
 * Fades the seek bar out after a drag ends, unless a new drag has set isAnimating again or the bar
 * is no longer shown.
 */
package com.elrovio.pomelo.widget;

class FilterRestoreRunnable implements Runnable {
    final FilterSeekBarListener listener;

    FilterRestoreRunnable(FilterSeekBarListener filterSeekBarListener) {
        listener = filterSeekBarListener;
    }

    public void run() {
        if (!listener.fragment.isAnimating && listener.fragment.seekBar.isShown()) {
            listener.fragment.fadeOutSeekBar();
        }
    }
}
