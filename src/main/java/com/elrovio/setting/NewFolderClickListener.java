/*
 * OK on the new-folder dialog: it creates the trimmed name under the current folder, then reloads
 * that folder so the new entry is listed.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

import com.elrovio.pomelo.R;
import com.elrovio.pomelo.widget.AlertDialogBuilder;
import com.elrovio.utils.ToastUtil;

import java.io.File;

/**
 * OK on the new-folder dialog: makes the typed folder in the current one and reloads the list.
 */
class NewFolderClickListener implements DialogInterface.OnClickListener {
	final ImageSavePathSettingActivity activity;
	final AlertDialogBuilder builder;

	NewFolderClickListener(ImageSavePathSettingActivity activity, AlertDialogBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = builder.getInputText().trim();
		// A blank name, an existing folder and any other mkdir failure all end in the same toast;
		// mkdir makes one level only, so the current folder must already exist.
		if (name.length() > 0 && new File(activity.currentFolderPath, name).mkdir()) {
			activity.loadFolder(activity.currentFolderPath);
		} else {
			ToastUtil.showShort(activity, R.string.unable_new_folder);
		}
	}
}
