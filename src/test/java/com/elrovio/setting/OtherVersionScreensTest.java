/*
 * Covers three settings screens started by their intents. The first is a folder browser that opens
 * the photo folder, makes a subfolder on disk and moves into it. The second is a picture-quality
 * chooser that stores the level and hides the top levels on this device. The third is a
 * share-account screen whose Facebook toggle must stay logged out when the login fails.
 */
package com.elrovio.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.config.PhotoSizeSettings;
import com.elrovio.pomelo.netdialog.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens from another version, started by their intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    @Test
    public void theFolderBrowserOpensThePhotoFolderAndMakesANewFolderThere() {
        // External storage is marked mounted before the activity starts, since the browser works
        // from that storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageSavePathSettingActivity activity = Robolectric.buildActivity(ImageSavePathSettingActivity.class).setup().get();
        // The path label ends in a slash, so the expected text adds one to the photo folder.
        String photoDir = StoragePaths.getPhotoDir() + "/";
        assertEquals(photoDir, ((TextView) activity.findViewById(R.id.tv_choosefolder_path)).getText().toString());

        activity.findViewById(R.id.new_folder).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("trips");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The folder now exists on disk and is the list's only entry, so the photo folder held no
        // other subfolders in this test.
        assertTrue(new File(photoDir + "trips").isDirectory());
        ListView list = (ListView) activity.findViewById(R.id.listfolder);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        assertEquals(photoDir + "trips/", ((TextView) activity.findViewById(R.id.tv_choosefolder_path)).getText().toString());
        // Inside the new, empty folder the path gains trips/ and the empty-list label appears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void pictureQualityIsStoredAndTheTopLevelsNeedAHighEndDevice() {
        ChoosePictureqQualityActivity activity = Robolectric.buildActivity(ChoosePictureqQualityActivity.class).setup().get();
        activity.findViewById(R.id.btn_standard).performClick();
        // The standard button stores quality level 1 and moves the check mark to its own row.
        assertEquals(1, PhotoSizeSettings.getQuality(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_standard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_high_definition).getVisibility());
        // the test device (mdpi) is no high-end one
        assertEquals(View.GONE, activity.findViewById(R.id.btn_ultra_high_definition).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_full_high_definition).getVisibility());
    }

    @Test
    public void theFacebookToggleStaysLoggedOutWhenTheLoginFails() {
        ShareAccountsSettingActivity activity = Robolectric.buildActivity(ShareAccountsSettingActivity.class).setup().get();
        Button toggle = (Button) activity.findViewById(R.id.btn_accountlogin_facebook);
        toggle.performClick();
        assertEquals(activity.getString(R.string.login), toggle.getText().toString());
        // After the failed attempt the button keeps the login text and loginRequested stays false.
        assertEquals(false, activity.loginRequested);
    }
}
