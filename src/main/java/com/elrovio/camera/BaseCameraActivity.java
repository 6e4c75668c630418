/*
 * Turns a photo file into the result of an image-capture request, as the shared base of the camera
 * screens. onCreate builds the CameraController, registers the screen on/off receiver, and reads
 * the output Uri and "crop" mode from the launching intent. saveBitmapToPath then takes one of
 * three routes: the system crop activity, a write to outputUri, or a scaled bitmap returned
 * inline. The crop route ends in onActivityResult, which passes the crop result on and deletes the
 * temp file. onDestroy undoes onCreate by releasing the controller and unregistering the receiver.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.SurfaceHolder;

import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class BaseCameraActivity extends Activity implements
		SurfaceHolder.Callback, CameraCallback, CameraListener {

	/**
	 * Created in onCreate with this activity as its listener, and released in onDestroy, where a
	 * failure is only logged.
	 */
	public CameraController controller;

	/**
	 * These three are filled only when the launching action is ACTION_IMAGE_CAPTURE. Otherwise
	 * cropMode and outputUri stay null, and saveBitmapToPath takes its inline-result branch.
	 */
	protected boolean isImageCapture = false;
	protected String cropMode;
	protected Uri outputUri;


	/**
	 * Re-encodes the file at path at quality 100, deletes the original, then either starts
	 * cropping, writes to outputUri, or returns the bitmap inline, scaled to fit 320 pixels.
	 */
	public void saveBitmapToPath(String path) {
		// The file must be decoded before the next line deletes it, because from then on bmp is
		// the only copy of the image.
		Bitmap bmp = BitmapUtil.decodeBitmap(path, -1, -1);
		FileUtils.deleteFile(new File(path));
		// These quality-100 bytes are used by the crop and outputUri branches. The inline branch
		// uses bmp directly.
		byte[] bts = BitmapUtil.toByteArray(bmp, 100);
		FileOutputStream out = null;
		if (cropMode != null) {
			// Hand the image to the system crop activity via a private temp file, which it reads
			// through the app's FileProvider by grant
			try {
				File temp = getFileStreamPath("crop-temp");
				// Clears a temp file left by an earlier crop before the new bytes are written
				// under the same name.
				temp.delete();
				out = openFileOutput("crop-temp", MODE_PRIVATE);
				out.write(bts);
				// Closed here so the file is complete before the crop activity reads it. The
				// finally block closes the stream only on the error paths.
				out.close();
				// The authority, the package name plus ".fileprovider", must match the
				// FileProvider this app declares.
				Uri tmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", temp);

				Bundle extras = new Bundle();
				if (cropMode.equals("circle")) {
					extras.putString("circleCrop", "true");
				}
				// With an output Uri the crop result goes there. Otherwise the crop activity is
				// asked to return its data in the result intent.
				if (outputUri != null) {
					extras.putParcelable(MediaStore.EXTRA_OUTPUT, outputUri);
				} else {
					extras.putBoolean("return-data", true);
				}

				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setData(tmpUri);
				cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				cropIntent.putExtras(extras);
				// Request code 10000 is matched in onActivityResult, and this activity stays open
				// until that result arrives.
				startActivityForResult(cropIntent, 10000);
				
			} catch (ActivityNotFoundException e) {
				setResult(RESULT_CANCELED);
				finish();
			} catch (FileNotFoundException e) {
				setResult(RESULT_CANCELED);
				finish();
			} catch (IOException e) {
				setResult(RESULT_CANCELED);
				finish();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (outputUri != null) {
			OutputStream os = null;
			try {
				// An unwritable target is turned into an IOException so that it takes the same
				// cancel path as a write error.
				if (!FileUtil.isWritableOutput(this, outputUri)) {
					throw new FileNotFoundException(outputUri.toString());
				}
				os = getContentResolver().openOutputStream(outputUri);
				os.write(bts);				
				os.close();
				setResult(RESULT_OK);
				finish();
			} catch (IOException e) {
				e.printStackTrace();
				setResult(RESULT_CANCELED);
				finish();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// With neither crop nor output target, the bitmap, scaled to fit 320 pixels, travels in
			// the result Intent.
			Intent data = new Intent("inline-data");
			// Each bound is capped at 320 and at the bitmap's own side. A 4000x3000 bitmap gets
			// bounds 320x320, while a 200x150 one gets 200x150.
			data.putExtra("data", BitmapUtil.scaleToFit(bmp, Math.min(320, bmp.getWidth()),
					Math.min(320, bmp.getHeight()), true));
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Only the crop request is handled. Its result code and extras are passed on unchanged,
		// including when the crop was canceled.
		case 10000:

			Intent resData = new Intent();
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					resData.putExtras(extras);
				}
			}
			setResult(resultCode, resData);
			finish();
			// finish only marks the activity to close, so this line still runs and removes the
			// temp file the crop activity read.
			getFileStreamPath("crop-temp").delete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = new CameraController(this);
		controller.setListener(this);
		// One receiver is registered under two filters. The single unregisterReceiver in onDestroy
		// removes both registrations.
		registerReceiver(screenReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_ON));
		registerReceiver(screenReceiver,new IntentFilter(Intent.ACTION_SCREEN_OFF));

		Intent intent = getIntent();
		isImageCapture = MediaStore.ACTION_IMAGE_CAPTURE
				.equals(getIntent().getAction());
		if (isImageCapture) {
			outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			cropMode = intent.getStringExtra("crop");
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			controller.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver(screenReceiver);
	}
	
	/**
	 * Built when the object is constructed, so the receiver exists before onCreate registers it.
	 */
	private BroadcastReceiver screenReceiver=new ScreenStateReceiver(this);
	
}
