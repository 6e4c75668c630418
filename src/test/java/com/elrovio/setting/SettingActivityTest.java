/*
 * Tests the main settings screen. The go-to-camera switch must mirror and write AppConfig, the
 * update check compares the installed version with the server's, and the ad loader fills the web
 * icon, which opens the ad page. Requests go to the server that StubServerRule starts and their
 * results arrive later, so each check waits for them.
 */
package com.elrovio.setting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CompoundButton;

import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.WebActivity;
import com.elrovio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theGoToCameraSwitchIsWhatTheHomeScreenReads() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton box = (CompoundButton) activity.findViewById(R.id.goto_camera_checkbox);
        boolean before = AppConfig.isGoToCamera(activity);
        // The box starts in the stored state; two clicks flip the setting and then restore it,
        // leaving it as it was for other tests.
        assertEquals(before, box.isChecked());
        box.performClick();
        assertEquals(!before, AppConfig.isGoToCamera(activity));
        box.performClick();
        assertEquals(before, AppConfig.isGoToCamera(activity));
    }

    @Test
    public void theUpdateCheckShowsANewerServerVersionAndTheToastForTheSameVersion() throws Exception {
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the server offers version 2.0 (stubs/server/data/setting/update.json); this is 1.0
        activity.findViewById(R.id.check_update_layout).performClick();
        // latestDialogShows comes from FeedBackActivityTest and matches the whole text of a view
        // in the dialog.
        waitFor(() -> FeedBackActivityTest.latestDialogShows("Version 2.0"));

        // Raising the installed versionName to the server's 2.0 turns the same check into the
        // up-to-date case.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.0";
        // Clearing earlier toasts makes the wait below match only a toast from this second check.
        ShadowToast.reset();
        activity.findViewById(R.id.check_update_layout).performClick();
        waitFor(() -> activity.getString(R.string.upgrade_latest).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAdJsonFillsTheWebIconWhichOpensTheAdPage() throws Exception {
        // The flag is set before the activity is built, so the screen loads the ad when it starts.
        AppConfig.setLoadSettingAdver(RuntimeEnvironment.getApplication(), true);
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> activity.webIcon.getVisibility() == View.VISIBLE);
        // the picture the loader fetched (40 x 40), read from the folder it was saved in
        assertEquals(40, ((BitmapDrawable) activity.webIcon.getBackground()).getBitmap().getWidth());

        activity.webIcon.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The ad page's address is built on the server's BASE_URL.
        assertEquals(StubServerRule.BASE_URL + "setting/adver.html", web.getStringExtra("url"));
    }
}
