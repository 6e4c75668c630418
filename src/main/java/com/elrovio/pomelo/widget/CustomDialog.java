/*
 * Plain Dialog subclass with no behavior of its own. CustomDialogBuilder.create() returns this
 * type.
 */
package com.elrovio.pomelo.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
