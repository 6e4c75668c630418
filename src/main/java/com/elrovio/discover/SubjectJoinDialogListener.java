/*
 * Confirm action for the join dialog: whatever button index arrives, it passes the
 * SubjectActivity, reached through the click listener that built it, to ChatLauncher.join.
 */
package com.elrovio.discover;

import android.content.DialogInterface;

import com.elrovio.pomelo.netdialog.ChatLauncher;

class SubjectJoinDialogListener implements DialogInterface.OnClickListener {

    final SubjectClickListener clickListener;

    SubjectJoinDialogListener(SubjectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatLauncher.join(clickListener.activity);
    }
}
