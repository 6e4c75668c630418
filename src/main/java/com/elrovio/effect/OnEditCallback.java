package com.elrovio.effect;

/**
 * Told how a purchase made from the editor ended.
 */
public interface OnEditCallback {

    void onPayResult(PayResult result);

    void onPayFailed(PayResult result);
}
