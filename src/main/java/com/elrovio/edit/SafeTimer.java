/*
 * Timer whose cancel may be called repeatedly or from several threads but passes through to
 * Timer.cancel only once.
 */
package com.elrovio.edit;

import java.util.Timer;

public class SafeTimer extends Timer {
    private boolean cancelled = false;

    @Override
    public void cancel() {
        synchronized (this) {
            if (!cancelled) {
                super.cancel();
            }
            cancelled = true;
        }
    }

}
