/*
 * Callback pair with one method for cancel and one for apply.
 */
package com.elrovio.edit.widget;

public interface ActionListener {

    void onCancel();

    void onApply();
}
