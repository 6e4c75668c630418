/*
 * Exercises MaterialDownloadActivity along its download and unlock paths. The helper pack parses a
 * Material from materials.xml in the assets. The helper start puts that Material in the launch
 * intent under EXTRA_MATERIAL and runs the activity up to resumed. Each test then clicks the
 * download button, sends a broadcast or resumes the activity. It uses waitFor until the background
 * download marks the pack downloaded. The text on the button shows the state the activity is in:
 * download, use or pay.
 */
package com.elrovio.material;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elrovio.album.AlbumActivity;
import com.elrovio.testing.StubServerRule;
import com.renvozo.parser.FilterParser;
import com.renvozo.android.trivialdrivesample.util.BillingForTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialDownloadActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Parses the whole list on each call, so every test gets its own Material that it may alter,
     * as setUnlockWayen does. An unknown name fails the test with that name as the message.
     */
    private static Material pack(String name) throws Exception {
        for (Material material : FilterParser.parseMaterials(RuntimeEnvironment.getApplication()
                .getAssets().open(MaterialConfig.MATERIALS_XML_PATH))) {
            if (material.getName().equals(name)) {
                return material;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume it later.
     */
    private static ActivityController<MaterialDownloadActivity> start(Material material) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialDownloadActivity.class)
                .putExtra(MaterialDownloadActivity.EXTRA_MATERIAL, material);
        return Robolectric.buildActivity(MaterialDownloadActivity.class, intent).setup();
    }

    private static MaterialDownloadActivity open(Material material) {
        return start(material).get();
    }

    private static String buttonText(MaterialDownloadActivity activity) {
        return ((TextView) activity.findViewById(R.id.download_lock_text)).getText().toString();
    }

    @Test
    public void aDownloadRecordsThePackWhichIsThenUsedOnAPhoto() throws Exception {
        final MaterialDownloadActivity activity = open(pack("Fade"));
        assertEquals("Fade", ((TextView) activity.findViewById(R.id.filter_title_name_tv)).getText().toString());
        // Fade's pack holds four filters, which the activity shows in its filter list.
        assertEquals(4, activity.filterList.getFilters().size());
        assertEquals(activity.getString(R.string.ui_download_notice), buttonText(activity));

        // The first click on a free pack that is not yet downloaded starts the download. The
        // download finishes away from the test thread, hence waitFor polling isDownload.
        activity.findViewById(R.id.download_button).performClick();
        waitFor(() -> activity.material.isDownload());
        assertEquals("100%", activity.progressText.getText().toString());
        assertTrue(Arrays.asList(MaterialConfig.getDownloadedMaterials(activity)).contains("Fade"));
        assertEquals(activity.getString(R.string.ui_use_notice), buttonText(activity));

        // A second click, once the pack is downloaded, opens the album to pick a photo.
        activity.findViewById(R.id.download_button).performClick();
        assertEquals(AlbumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeChatShareResultUnlocksThePackAndAnErrorCodeDoesNot() throws Exception {
        final MaterialDownloadActivity activity = open(pack("Freeze"));
        assertEquals(activity.getString(R.string.ui_material_pay_notice), buttonText(activity));

        // An errCode of -1 on this action counts as a failed share. The pack stays locked, no
        // unlocked names are recorded and the failure toast is shown.
        activity.sendBroadcast(new Intent("com.elrovio.pomelo.wxapi.MessageFilter").putExtra("errCode", -1));
        // Idling the main looper delivers the broadcast to the receiver the activity has
        // registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.material.isLock());
        assertNull(MaterialConfig.getUnlockedMaterials(activity));
        assertEquals(activity.getString(R.string.wx_fail_alert), ShadowToast.getTextOfLatestToast());

        // An errCode of 0 counts as a successful share. It unlocks Freeze, records it among the
        // unlocked names and goes straight on to the download.
        activity.sendBroadcast(new Intent("com.elrovio.pomelo.wxapi.MessageFilter").putExtra("errCode", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.material.isLock());
        assertTrue(Arrays.asList(MaterialConfig.getUnlockedMaterials(activity)).contains("Freeze"));
        // the unlock goes on to the download
        waitFor(() -> activity.material.isDownload());
    }

    @Test
    public void followingOnInstagramUnlocksThePackOnReturn() throws Exception {
        ActivityController<MaterialDownloadActivity> controller = start(pack("Freeze"));
        final MaterialDownloadActivity activity = controller.get();
        // Clicking a locked pack whose unlock way is left as parsed shows a dialog asking for an
        // Instagram follow. Its positive button starts an activity in the Instagram package.
        activity.findViewById(R.id.download_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.share_instagram), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());

        // Returning to the activity through pause and resume is enough to unlock the pack and
        // start the download. No answer from Instagram is involved.
        controller.pause().resume();
        assertFalse(activity.material.isLock());
        waitFor(() -> activity.material.isDownload());
    }

    /**
     * A pack sold in the store (unlock way 2): the store stand-in ends the purchase unpaid.
     */
    @Test
    public void aPurchaseEndsUnpaidAndThePackStaysLocked() throws Exception {
        Material sold = pack("Freeze");
        // Unlock way 2 routes the click through in-app billing instead of the share dialog.
        sold.setUnlockWayen(2);
        MaterialDownloadActivity activity = open(sold);
        activity.findViewById(R.id.download_button).performClick();
        // The purchase ends unpaid, so after the looper idles the pack is still locked, nothing is
        // recorded and the button still shows the pay text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.material.isLock());
        assertNull(MaterialConfig.getUnlockedMaterials(activity));
        assertEquals(activity.getString(R.string.ui_material_pay_notice), buttonText(activity));
    }

    @Test
    public void aPaidPurchaseOfThePacksSkuUnlocksIt() throws Exception {
        Material sold = pack("Freeze");
        sold.setUnlockWayen(2);
        final MaterialDownloadActivity activity = open(sold);
        // setPaid makes the purchase end paid. It is reset in finally so that later tests see an
        // unpaid purchase again.
        BillingForTests.setPaid(true);
        try {
            activity.findViewById(R.id.download_button).performClick();
        } finally {
            BillingForTests.setPaid(false);
        }
        assertFalse(activity.material.isLock());
        // The toast is the lower-case "freeze" followed by the pay-success string.
        assertEquals("freeze" + activity.getString(R.string.unlock_paySuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.asList(MaterialConfig.getUnlockedMaterials(activity)).contains("Freeze"));
        waitFor(() -> activity.material.isDownload());
    }
}
