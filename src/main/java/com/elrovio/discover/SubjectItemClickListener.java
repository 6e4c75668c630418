package com.elrovio.discover;

import android.view.View;
import android.widget.AdapterView;

import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.netdialog.ChatLauncher;
import com.elrovio.share.ShareErrorDialog;

/**
 * Opens a chat with the tapped row's user, but only for one network type.
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    final SubjectActivity activity;

    SubjectItemClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int network_type = NetworkUtil.getNetworkType(activity.getApplicationContext());
        // Any network type other than 1 shows the share error dialog with that type, and no chat
        // opens.
        if(network_type != 1) {
            ShareErrorDialog.showErrorDialog(activity, network_type);
        } else {
            ChatLauncher.launch(activity, activity.entities.get(position).getUsername());
        }
    }
}
