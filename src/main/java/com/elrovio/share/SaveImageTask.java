/*
 * Background step of the share flow: copies the picture at savePicPath into the share file, then
 * posts DismissAndClickTask to the UI thread, which closes the dialog and replays the stored
 * view's click.
 */
package com.elrovio.share;

import android.app.Dialog;
import android.view.View;

import com.elrovio.utils.FileUtil;

import java.io.File;

class SaveImageTask implements Runnable{
	final ShareClickListener clickListener;
	final File file;
	final Dialog dialog;
	final View view;
	SaveImageTask(ShareClickListener listener, File file, Dialog dialog, View view) {
		this.clickListener = listener;
		this.file = file;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void run() {
		FileUtil.copyFile(new File(clickListener.activity.savePicPath), file);
		// Posting back is needed because the dialog and click handling touch views, which Android
		// allows only on the UI thread.
		clickListener.activity.runOnUiThread(new DismissAndClickTask(this));
	}
}
