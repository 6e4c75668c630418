package com.elrovio.pomelo.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final FilterDialogBuilder dialog;


    BackKeyListener(FilterDialogBuilder dialog) {
        this.dialog = dialog;
    }

    /**
     * Consumes the back key, so back never closes the dialog; other keys pass through.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
