package com.elrovio.pomelo.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Adds nothing to Dialog; it is the type produced by FilterDialogBuilder.
 */
public class PromptDialog extends Dialog {
    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }
}
