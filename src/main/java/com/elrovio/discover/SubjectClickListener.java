/*
 * Handles both SubjectActivity buttons by view id. Back finishes the activity. Join shows a
 * confirm dialog with join_chat_group formatted with the discover name, and the button labelled
 * with the tip string runs SubjectJoinDialogListener. Any other id does nothing.
 */
package com.elrovio.discover;

import android.view.View;

import com.elrovio.pomelo.netdialog.AppInstallChecker;

class SubjectClickListener implements View.OnClickListener {

    final SubjectActivity activity;

    SubjectClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_left:
            activity.finish();
            break;
        case R.id.btn_join:
            AppInstallChecker.showConfirmDialog(activity, null,
                    String.format(activity.getString(R.string.join_chat_group),
                            activity.discoverName),
                    activity.getString(R.string.tip), new SubjectJoinDialogListener(this),
                    activity.getString(R.string.cancel), null, null,
                    0);
            break;
        default:
            break;
        }
    }
}
