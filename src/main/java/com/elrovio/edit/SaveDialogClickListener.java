/*
 * Handles the share-to-Instagram choice. If Instagram is installed, it flags the share, starts
 * saving and calls unlockMaterial. Otherwise it swaps this dialog for a notice whose buttons open
 * the store page or simply close.
 */
package com.elrovio.edit;

import android.content.DialogInterface;

import com.elrovio.pomelo.widget.CustomDialogBuilder;

class SaveDialogClickListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    SaveDialogClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (activity.isInstagramInstalled()) {
            activity.shareToInstagram = true;
            activity.saveAndShareEdit();
            activity.unlockMaterial();
        } else {
            // The first dialog is dismissed before the notice is built, so the two do not stack.
            dialog.dismiss();
            CustomDialogBuilder builder = new CustomDialogBuilder(activity);
            builder.setTitle(activity.getString(R.string.alert_not_install))
                    .setMessage(activity.getString(R.string.instagram_not_exist))
                    .setNegativeButton(activity.getString(R.string.go_to_store),
                            new OpenStoreClickListener(this))
                    .setPositiveButton(activity.getString(R.string.ok),
                            new DismissClickListener(this))
                    .setOnDismissListener(null);
            builder.create().show();
        }
    }
}
