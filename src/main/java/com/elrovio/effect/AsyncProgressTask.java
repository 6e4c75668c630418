package com.elrovio.effect;

import android.app.Activity;
import android.content.Context;

/**
 * An AsyncDialogTask built from the screen's context; the wait dialog shows no text, so the
 * message and the task name are not shown.
 */
public abstract class AsyncProgressTask extends AsyncDialogTask {

    public AsyncProgressTask(Context context, String message, String taskName) {
        super((Activity) context);
    }
}
