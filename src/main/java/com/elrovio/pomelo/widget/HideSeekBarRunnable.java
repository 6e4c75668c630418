package com.elrovio.pomelo.widget;

class HideSeekBarRunnable implements Runnable {
    final FilterFragment fragment;

    HideSeekBarRunnable(FilterFragment filterFragment) {
        fragment = filterFragment;
    }

    public void run() {
        // Skips the fade if a drag has started since the bar was shown, or the bar is hidden.
        if (!fragment.hideScheduled && fragment.seekBar.isShown()) {
            fragment.fadeOutSeekBar();
        }
    }
}
