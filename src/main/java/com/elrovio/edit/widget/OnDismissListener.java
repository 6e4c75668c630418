/*
 * Callback with a single no-argument method, run on dismissal.
 */
package com.elrovio.edit.widget;

public interface OnDismissListener {

    void onDismiss();
}
