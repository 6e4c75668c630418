/*
 * Turns a tap on a row into loading that folder, one level deeper than the current one.
 */
package com.elrovio.setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped folder. Folder paths keep their trailing slash.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final ImageSavePathSettingActivity activity;

	FolderItemClickListener(ImageSavePathSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes folderNames, the array the adapter shows, so row and name match:
		// "/sdcard/" plus "DCIM" loads "/sdcard/DCIM/".
		activity.loadFolder(activity.currentFolderPath + activity.folderNames[position] + "/");
	}
}
