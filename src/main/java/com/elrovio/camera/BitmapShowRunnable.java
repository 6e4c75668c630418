/*
 * Holds a bitmap and, when run, puts it in the activity's thumbnail view; Android views must be
 * changed on the UI thread, so it belongs there.
 */
package com.elrovio.camera;

import android.graphics.Bitmap;

class BitmapShowRunnable implements Runnable {
	final CameraActivity activity;
	final Bitmap bitmap;

	BitmapShowRunnable(CameraActivity mainActivity, Bitmap mBitmap) {
		activity = mainActivity;
		bitmap = mBitmap;
	}

	@Override
	public void run() {
		activity.thumbnailView.setImageBitmap(bitmap);
	}
}
