package com.elrovio.edit;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.widget.MiddleSeekBar;
import com.elrovio.edit.widget.SeekBarListener;

/**
 * Routes a drag on one of EnhanceActivity's three sliders back to that activity, and renders when
 * the finger lifts.
 */
class EnhanceSeekBarListener implements SeekBarListener {
    final EnhanceActivity activity;

    EnhanceSeekBarListener(EnhanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTracking(MiddleSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(MiddleSeekBar seekBar, int progress) {
        // Bars are matched by identity, and a bar that is none of the three is ignored.
        if (seekBar == this.activity.sharpenSeekBar) {
            this.activity.onSharpenProgressChanged(progress, seekBar);
        } else if (seekBar == this.activity.brightnessSeekBar) {
            this.activity.onBrightnessProgressChanged(progress, seekBar);
        } else if (seekBar == this.activity.contrastSeekBar) {
            this.activity.onContrastProgressChanged(progress, seekBar);
        }
    }

    @Override
    public void onStopTracking(MiddleSeekBar seekBar, int progress) {
        this.activity.dismissPopup();
        // isBusy is set before applyValues, so further releases start no second render until it is
        // cleared.
        if (!this.activity.isBusy) {
            this.activity.isBusy = true;
            MixpanelTracker.getInstance().setSampled(true);
            this.activity.applyValues();
        }
    }
}
