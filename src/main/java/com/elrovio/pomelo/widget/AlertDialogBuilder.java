package com.elrovio.pomelo.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * An alert dialog builder whose dialog holds one line of text input.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    private EditText editText;

    public AlertDialogBuilder(Context context) {
        super(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        setView(editText);
    }

    public String getInputText() {
        return editText.getText().toString();
    }
}
