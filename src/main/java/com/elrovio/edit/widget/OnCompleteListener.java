/*
 * Callback with a single no-argument method, run on completion.
 */
package com.elrovio.edit.widget;

public interface OnCompleteListener {

    void onComplete();
}
