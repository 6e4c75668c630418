/*
 * Builds alert dialogs from update info and from a pending push. In each, the positive button
 * opens a link through OpenUrlClickListener, and Cancel has a null listener, so it only dismisses.
 */
package com.elrovio.pomelo.netdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.elrovio.download.UpdateInfo;
import com.elrovio.pomelo.R;
import com.elrovio.push.PendingPushHolder;
import com.elrovio.push.PushInfo;

/**
 * Builds dialogs that the caller shows.
 */
public class DialogFactory {

    /**
     * Title, then the subtitle and the change lines; Upgrade opens the update's link.
     */
    public static Dialog createUpdateDialog(Context context, UpdateInfo info) {
        StringBuilder message = new StringBuilder();
        // A null or empty subtitle is skipped.
        if (!TextUtils.isEmpty(info.getSubtitle())) {
            message.append(info.getSubtitle());
        }
        // A null content list adds no lines, so the message may be just the subtitle, or empty.
        if (info.getContent() != null) {
            for (String line : info.getContent()) {
                // A newline is added only when text is already there, so the message never starts
                // with one. For example, subtitle "A" with lines "b" and "c" gives "A\nb\nc", and
                // with no subtitle it gives "b\nc".
                message.append(message.length() == 0 ? "" : "\n").append(line);
            }
        }
        return new AlertDialog.Builder(context)
                .setTitle(info.getTitle())
                .setMessage(message.toString())
                .setPositiveButton(R.string.upgrade, new OpenUrlClickListener(context, info.getUrl()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * A push kept from a payload: its title and message; its button opens the push's link.
     */
    public static Dialog createDialog(Context context, PendingPushHolder pendingPush) {
        PushInfo info = pendingPush.getPushInfo();
        return new AlertDialog.Builder(context)
                .setTitle(info.getTitle())
                .setMessage(info.getMessage())
                .setPositiveButton(TextUtils.isEmpty(info.getButtonText()) ? context.getString(R.string.push_view) : info.getButtonText(),
                        new OpenUrlClickListener(context, info.getUrl()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
