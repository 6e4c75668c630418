/*
 * Robolectric tests drive the camera screen. setUp declares a back and a front camera, mounted
 * external storage with room to spare, and flash support. start builds the activity, lets the
 * delayed flash restore run and reports a rendered frame so the camera counts as ready.
 * waitForSave pumps the main looper while a photo is saved on a worker thread. The tests cover
 * shutter saves, capture intents with and without an output or crop, filter and flash settings
 * kept across restarts, timer cleanup, a camera that fails to open, and shots refused on bad
 * storage.
 */
package com.elrovio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.elrovio.config.AppSettings;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.BitmapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // Storage must read as mounted for the shutter to save; missingOrFullStorageRefusesTheShot
        // changes this state partway through.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4 KB blocks: 400 MB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /**
     * Returns the controller so tests can still pause, resume or destroy the activity. The 300 ms
     * idle covers the 200 ms flash delay with room to spare.
     */
    private ActivityController<CameraActivity> start(Intent intent) {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // The saved flash mode is applied 200 ms after the camera opens.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The renderer reports a frame on its texture: the camera is ready.
        controller.get().gpuCallback.onSurfaceUpdated(null);
        return controller;
    }

    /** Runs the main looper until the photo being saved on the worker thread is reported. */
    private void waitForSave(CameraActivity activity) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms, about 5 s. Each idle delivers what the worker posted to
        // the main looper, and the loop ends once photoCount drops back to zero. The loop never
        // fails by itself, so a timeout shows up in the caller's assertions.
        for (int i = 0; i < 100 && activity.photoCount > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void shutterSavesThePhotoAndReportsIt() throws Exception {
        CameraActivity activity = start(new Intent()).get();
        activity.findViewById(R.id.shutter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress bar shows while the shot is pending.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        waitForSave(activity);
        // After the save, the count, the progress bar and the shutter are back to idle. Exactly
        // one non-empty file is in the photo folder, and its path was handed to the media scanner.
        assertEquals(0, activity.photoCount);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.shutterButton.isEnabled());
        File[] photos = new File(StoragePaths.getPhotoDir()).listFiles();
        assertNotNull(photos);
        assertEquals(1, photos.length);
        assertTrue(photos[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photos[0].getPath()));
    }

    @Test
    public void captureIntentGetsThePhotoInItsOutput() throws Exception {
        // EXTRA_OUTPUT is a file URI on external storage. The activity must write the photo there,
        // return RESULT_OK and finish.
        File output = new File(Environment.getExternalStorageDirectory(), "capture.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        CameraActivity activity = start(intent).get();
        activity.findViewById(R.id.shutter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForSave(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(output.length() > 0);
    }

    /**
     * Starts the activity, presses the shutter and waits for the save, which is the sequence the
     * capture tests share.
     */
    private CameraActivity shoot(Intent intent) throws InterruptedException {
        CameraActivity activity = start(intent).get();
        activity.findViewById(R.id.shutter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForSave(activity);
        return activity;
    }

    @Test
    public void captureIntentLeavesTheAppsOwnFilesAlone() throws Exception {
        // The requested output points into the app's private files folder. The shot must end with
        // RESULT_CANCELED and leave the file's content as "own".
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.txt");
        Files.write(own.toPath(), "own".getBytes(StandardCharsets.UTF_8));
        CameraActivity activity = shoot(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(own)));

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("own", new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void captureIntentWithoutOutputGetsASmallBitmap() {
        CameraActivity activity = start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)).get();
        // A 3 MP photo: 12 MB as a bitmap, over the 1 MB that a result can carry.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        BitmapUtil.saveBitmap(photo.getPath(), Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888),
                Bitmap.CompressFormat.JPEG, 90);
        // saveAndReturnImage is called directly with the file, skipping the shutter.
        activity.saveAndReturnImage(photo.getPath());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap data = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        // 512 KB is 524,288 bytes, which at 4 bytes per ARGB pixel allows at most 131,072 pixels.
        // The returned bitmap must therefore be far smaller than the 2048×1536 source.
        assertTrue(data.getByteCount() < 512 * 1024);
    }

    @Test
    public void cropReadsTheShotByGrantAndWithoutACropAppCancels() throws Exception {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra("crop", "true");
        // With a "crop" extra, the shot is passed on for cropping. The started intent must carry a
        // content URI and grant read permission on it.
        Intent crop = shadowOf(shoot(capture)).getNextStartedActivityForResult().intent;
        assertEquals("content", crop.getData().getScheme());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // checkActivities(true) makes starting an activity fail when nothing resolves the intent.
        // This second shot therefore finds no crop app and must finish with RESULT_CANCELED.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CameraActivity activity = shoot(capture);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutRealtimeFiltersAFilterPickAndAnEditCancelKeepTheScreen() {
        CameraActivity activity = start(new Intent()).get();
        // A device without realtime filters has no renderer.
        activity.gpuImage = null;
        activity.filterListView.setSelection(2);
        assertEquals(activity.filterListView.getFilters().get(2).getPosition(), activity.filterIndex);
        activity.exposureSeekBar.setProgress(40);
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyStopsTheClockTimer() throws Exception {
        // Records the threads alive before the test. Any new thread named "Timer-…", the default
        // name of a java.util.Timer thread, must end within 2 s of destroy.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start(new Intent()).pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void flashCyclesAndIsRememberedWhenTheCameraReopens() {
        ActivityController<CameraActivity> controller = start(new Intent());
        CameraActivity activity = controller.get();
        // The flash starts off, and four clicks walk off→auto→on→off→auto. Each mode must reach
        // the camera, the saved setting and the button icon.
        assertEquals("off", activity.cameraHolder.getFlashMode());
        View flash = activity.findViewById(R.id.flash_btn);
        String[] cycle = {"auto", "on", "off", "auto"};
        int[] icons = {R.drawable.camera_flash_auto, R.drawable.camera_flash_on, R.drawable.camera_flash_off,
                R.drawable.camera_flash_auto};
        for (int i = 0; i < cycle.length; i++) {
            flash.performClick();
            assertEquals(cycle[i], activity.cameraHolder.getFlashMode());
            assertEquals(cycle[i], AppSettings.getFlashMode(activity));
            assertEquals(icons[i], shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());
        }

        // Reopening the camera restores the saved "auto" after the same delay that start waits
        // for.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("auto", activity.cameraHolder.getFlashMode());
    }

    @Test
    public void filterAndItsStrengthAreRestoredOnTheNextStart() {
        ActivityController<CameraActivity> first = start(new Intent());
        CameraActivity activity = first.get();
        activity.filterListView.setSelection(2);
        int filterId = activity.filterListView.getFilters().get(2).getPosition();
        assertEquals(filterId, activity.filterIndex);
        activity.exposureSeekBar.setProgress(40);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it by hand before
        // the first activity is destroyed.
        shadowOf(activity.exposureSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.exposureSeekBar);
        first.pause().stop().destroy();

        // A fresh activity must come back with list position 2, the same filter id and strength
        // 40.
        CameraActivity next = start(new Intent()).get();
        assertEquals(2, next.filterListView.getPosition());
        assertEquals(filterId, next.filterIndex);
        assertEquals(40, next.exposureSeekBar.getProgress());
    }

    @Test
    public void cameraThatFailsToOpenShowsItsDialog() {
        // With no camera info there is no camera to open. start is not used because no frame will
        // arrive.
        ShadowCamera.clearCameraInfo();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The failure shows a toast and a dialog whose positive button finishes the activity.
        assertEquals(activity.getString(R.string.error_camera_failed), ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.camera_error_message),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingOrFullStorageRefusesTheShot() {
        CameraActivity activity = start(new Intent()).get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.shutter_btn).performClick();
        assertEquals(activity.getString(R.string.sdcard_unavailable), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1000 blocks with none free or available means the storage is mounted but full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        activity.findViewById(R.id.shutter_btn).performClick();
        assertEquals(activity.getString(R.string.storage_unavailable), ShadowToast.getTextOfLatestToast());

        // Neither refused click may leave a shot counted or the screen busy.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.photoCount);
        assertFalse(activity.isBusy);
    }
}
