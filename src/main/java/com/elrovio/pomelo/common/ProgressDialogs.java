/*
 * Builds a ProgressDialog with an endless spinner and the given message, returned without being
 * shown.
 */
package com.elrovio.pomelo.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * The spinning wait dialog; the caller shows and dismisses it.
 */
public class ProgressDialogs {

    public static Dialog createProgressDialog(Activity activity, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // A touch outside never dismisses it, even when cancelable is true. The back key cancels
        // it only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
