/*
 * Tests the screen shown after editing, which saves the photo, keeps a copy for sharing and offers
 * share targets. Each test builds the screen from an intent naming the save path and whether to
 * save, sets saveDone to true, and writes JPEGs with AlbumActivityTest.jpeg. Target apps are
 * installed through the package manager's shadow. Started intents, toasts and media scans are read
 * back from Robolectric's shadows, and WeChat replies are delivered by calling its entry activity
 * directly.
 */
package com.elrovio.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.pomelo.wxapi.WXEntryActivity;
import com.mt.mtxx.operate.MyData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import static com.elrovio.album.AlbumActivityTest.jpeg;
import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareActivityTest {
    /**
     * The photo path from StoragePaths, passed to the screen as EXTRA_SAVE_PIC_PATH and read back
     * by the save test.
     */
    private String savePath;

    @Before
    public void setUp() {
        savePath = StoragePaths.getPhotoPath();
    }

    private SaveAndShareActivity start(boolean needSave) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class)
                .putExtra("EXTRA_NEED_SAVE_PIC", needSave).putExtra("EXTRA_SAVE_PIC_PATH", savePath);
        return Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheJpegCopiesItForSharingScansItAndShowsThePraiseStep() throws Exception {
        // A fresh JPEG is written at the path MyData.strPicPath holds, which is the picture the
        // saved file is expected to come from.
        MyData.strPicPath = jpeg(Environment.getExternalStorageDirectory().getPath() + "/in/edited.jpg");
        SaveAndShareActivity activity = start(true);
        activity.saveDone = true;
        // with the system's own media store
        waitFor(() -> activity.thumbView.getVisibility() == View.VISIBLE);

        FileInputStream in = new FileInputStream(savePath);
        // FF followed by D8 is the JPEG start-of-image marker, so the saved file begins as a JPEG.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        // The copy for sharing exists at the share path and is not empty.
        assertTrue(new File(StoragePaths.getSharePath()).length() > 0);
        // The saved file was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(savePath));
    }

    @Test
    public void aTargetGetsThePhotoAndAMissingAppItsPrompt() throws Exception {
        // These screens start with needSave false, so the test writes the share copy itself before
        // starting one.
        jpeg(StoragePaths.getSharePath());
        SaveAndShareActivity activity = start(false);
        activity.saveDone = true;
        // Only the package name is set, and that is enough for the screen to treat the app as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.facebook.katana"));

        activity.findViewById(R.id.bt_share_com).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        // The photo goes as a file Uri of the share copy in EXTRA_STREAM.
        assertEquals(Uri.fromFile(new File(StoragePaths.getSharePath())), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.bt_share_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This button's app is not installed, so a toast reports that instead.
        assertEquals("Twitter is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineThePosterShareStillReachesAnInstalledPosterApp() throws Exception {
        jpeg(StoragePaths.getSharePath());
        SaveAndShareActivity activity = start(false);
        activity.saveDone = true;
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.renvozo.poster"));
        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        View poster = new View(activity);
        // The screen's listener is handed a bare View that carries the poster id, and that is
        // enough to reach the poster target.
        poster.setId(R.id.layout_share_poster);
        activity.shareClickListener.onClick(poster);
        assertEquals("com.renvozo.poster", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void theWeChatResultShowsItsToast() throws Exception {
        jpeg(StoragePaths.getSharePath());
        SaveAndShareActivity activity = start(false);
        activity.saveDone = true;
        // WeChat's replies come back through WXEntryActivity
        SendMessageToWX.Resp reply = new SendMessageToWX.Resp();
        // Each reply goes through a new WXEntryActivity; the main looper is idled so the toast it
        // posts appears.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shared to WeChat.", ShadowToast.getTextOfLatestToast());
        // With a non-zero error code the same reply produces the failure toast.
        reply.errCode = -3;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sharing to WeChat failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatMomentsAndFriendsGetThePhoto() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            jpeg(StoragePaths.getSharePath());
            SaveAndShareActivity activity = start(false);
            activity.saveDone = true;
            PackageInfo weChat = packageInfo("com.tencent.mm");
            // WeChat as its SDK knows it: its signing certificate and the SDK level it supports
            java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            certificate.setAccessible(true);
            weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
            weChat.applicationInfo = new ApplicationInfo();
            weChat.applicationInfo.packageName = weChat.packageName;
            weChat.applicationInfo.metaData = new Bundle();
            // The SDK reads this value from the package's ApplicationInfo meta-data, which is why
            // ApplicationInfo and its Bundle are created above.
            weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21020001);
            shadowOf(activity.getPackageManager()).installPackage(weChat);

            // moments (scene 1), then friends (scene 0)
            int[] buttons = {R.id.bt_share_about_zh, R.id.bt_share_what_is_new_zh};
            for (int scene = 1; scene >= 0; scene--) {
                // buttons[1 - scene] maps scene 1 to index 0 and scene 0 to index 1, so the first
                // pass clicks the first button.
                activity.findViewById(buttons[1 - scene]).performClick();
                Intent sent = shadowOf(activity).getNextStartedActivity();
                // The SDK opens WeChat's own entry activity and passes the scene and the image
                // path as extras.
                assertEquals("com.tencent.mm/.plugin.base.stub.WXEntryActivity", sent.getComponent().flattenToShortString());
                assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
                assertEquals(StoragePaths.getSharePath(), sent.getStringExtra("_wximageobject_imagePath"));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static PackageInfo packageInfo(String name) {
        // Only packageName is set; the WeChat test adds signatures and ApplicationInfo itself.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
