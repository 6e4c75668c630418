package com.elrovio.discover;

import android.view.View;
import android.widget.AdapterView;

import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.netdialog.ChatLauncher;
import com.elrovio.share.ShareErrorDialog;

/**
 * Opens a chat with the tapped row's user, but only while the network is usable.
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    final SubjectActivity activity;

    SubjectItemClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int networkStatus = NetworkUtil.getNetworkType(activity.getApplicationContext());
        // Any status other than 1 (usable) shows the share error dialog with that status, and no
        // chat opens.
        if(networkStatus != 1) {
            ShareErrorDialog.showErrorDialog(activity, networkStatus);
        } else {
            ChatLauncher.launch(activity, activity.entities.get(position).getUsername());
        }
    }
}
