/*
 * Callback with a single no-argument method, run on reset.
 */
package com.elrovio.edit.widget;

public interface OnResetListener {

    void onReset();
}
