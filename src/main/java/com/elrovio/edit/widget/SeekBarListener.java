/*
 * Start, progress and stop callbacks from a MiddleSeekBar, the last two with its progress.
 */
package com.elrovio.edit.widget;

public interface SeekBarListener {
    void onStartTracking(MiddleSeekBar seekBar);

    void onProgressChanged(MiddleSeekBar seekBar, int progress);

    void onStopTracking(MiddleSeekBar seekBar, int progress);
}
