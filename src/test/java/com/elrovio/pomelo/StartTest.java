/*
 * Drives the app's start-up screens under Robolectric, with a local server from StubServerRule
 * answering their requests. The tests cover the launcher-to-home path, the home screen's buttons,
 * badges, likes and cached homepage, and the first-run offer to remove another installed package.
 * Most tests go through startHome. It builds MainActivity, dismisses the update dialog that create
 * shows, runs the guarded set-up methods by reflection, and then carries the controller through
 * start, postCreate, resume and visible. Tests share state through the app's preferences, the
 * storage folder and the server's record of received requests, so several set or clear that state
 * before starting a screen. EveryPackageInstalled is in effect only for the test whose @Config
 * names it.
 */
package com.elrovio.pomelo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrovio.album.AlbumActivity;
import com.elrovio.camera.CameraActivity;
import com.elrovio.discover.DiscoverActivity;
import com.elrovio.download.UpdatePrefs;
import com.elrovio.edit.EditActivity;
import com.elrovio.material.MaterialCenterActivity;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.push.PushStatistics;
import com.elrovio.setting.SettingActivity;
import com.elrovio.testing.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Serves the HTTP requests that the screens make during each test, and keeps what it received
     * so lastReceived can tell which paths were hit.
     */
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * The test's Robolectric application; shadowOf(app) exposes the activities started through it,
     * one getNextStartedActivity call per start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The home screen started as users start it: its package check fails and shows the update
     * dialog. That is dismissed, and the setup that the check guards (the else-branch of onCreate)
     * is run here. Storage is mounted with room; unless firstRun, the version is recorded as seen.
     */
    public static ActivityController<MainActivity> startHome(boolean firstRun) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A mounted state plus registered StatFs figures give storage checks such as
        // StoragePaths.shouldFinish a present volume with free blocks, the case that
        // StoragePathsTest shows does not close screens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        if (!firstRun) {
            // Records the current version as seen. The first-run test skips this, and the home
            // screen then starts the welcome screen and shows the removal dialog.
            AppConfig.checkVersionState(app, true);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The latest alert dialog must carry the invalid-version message; if create did not show
        // it, the assertion fails before any set-up runs.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.invalid_version), shadowOf(update).getMessage().toString());
        update.dismiss();

        MainActivity main = controller.get();
        // The four steps run in the listed order on the created activity and are looked up and
        // invoked by name; setAccessible lets them run whatever their access level.
        for (String step : new String[]{"initPopupOffset", "initPopup", "initLaunch", "initMaterials"}) {
            Method method = MainActivity.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(main);
        }
        // loadHomepage takes one boolean parameter, so getDeclaredMethod needs boolean.class to
        // find it; true is passed here.
        Method loadHomepage = MainActivity.class.getDeclaredMethod("loadHomepage", boolean.class);
        loadHomepage.setAccessible(true);
        loadHomepage.invoke(main, true);
        // The remaining lifecycle runs only after the set-up, so start and resume find the popups
        // and materials already prepared. The same controller is returned so tests can pause and
        // resume this activity.
        return controller.start().postCreate(null).resume().visible();
    }

    @Test
    public void theLauncherReachesTheHomeScreenWhoseUpdateDialogOpensTheWebsite() {
        // The package manager's launch intent resolves to the manifest launcher, so building
        // WelcomeActivity with it starts the app as its icon does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Advances the main looper by 500 ms so that work the welcome screen posts within that
        // time runs and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // started as users start it, the package check holds
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.invalid_version), shadowOf(dialog).getMessage().toString());
        // The click only posts work; idling the looper lets the handler start the browser and
        // finish the home screen before the asserts read them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.photo-app.example/zh-cn/", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFreshInstallIsAFirstRun() {
        // Nothing has been recorded yet in this test's application, so checkVersionState with
        // false reports STATE_FIRST_RUN.
        assertEquals(AppConfig.STATE_FIRST_RUN, AppConfig.checkVersionState(app, false));
    }

    @Test
    public void aScreenStartPingsTheAppStartAlone() throws Exception {
        String base = StubServerRule.BASE_URL + "pagead/conversion/";
        // A nanoTime prefix in the ping address makes this run's paths unique, so lastReceived can
        // only match pings sent by this start.
        String prefix = "start" + System.nanoTime() + "/";
        System.setProperty("conversiontracking.ping.url", base + prefix);
        try {
            Robolectric.buildActivity(WebActivity.class).setup();
            // The app-start action must arrive and the privacy-accept action must not, so a plain
            // screen start pings only the start.
            assertTrue(StubServerRule.lastReceived("pagead/conversion/" + prefix + app.getString(R.string.reg_key_ad_action_flurry_app_start) + "/") != null);
            assertEquals(null, StubServerRule.lastReceived("pagead/conversion/" + prefix + app.getString(R.string.reg_key_ad_action_flurry_privacy_dialog_accept) + "/"));
        } finally {
            // Restores the address without the prefix so that later tests ping the usual paths.
            System.setProperty("conversiontracking.ping.url", base);
        }
    }

    @Test
    public void aShownUpdateCheckTakesItsSpinnerDown() throws Exception {
        MainActivity main = startHome(false).get();
        // After the check and an idle, no shown dialog may be a ProgressDialog that is still
        // showing.
        main.checkUpdate(false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void theMenuAndTheHomeButtonsStartTheirScreens() throws Exception {
        ActivityController<MainActivity> controller = startHome(false);
        MainActivity main = controller.get();
        // Opens the popup. Each assertStarts below reads the activity started by one click, then
        // pauses and resumes the home screen so the next click starts from the front.
        main.findViewById(R.id.iv_menu_icon).performClick();
        assertTrue(main.popupWindow.isShowing());
        assertStarts(controller, main.popupView.findViewById(R.id.tv_popup_download).performClick(), MaterialCenterActivity.class);
        assertStarts(controller, main.popupView.findViewById(R.id.tv_popup_setting).performClick(), SettingActivity.class);
        assertStarts(controller, main.popupView.findViewById(R.id.tv_popup_about).performClick(), DiscoverActivity.class);
        assertStarts(controller, main.findViewById(R.id.iv_setting_icon).performClick(), SettingActivity.class);
        assertStarts(controller, main.findViewById(R.id.btn_camera).performClick(), CameraActivity.class);
        // The album intent is kept so its result can be fed back to the home screen below.
        Intent album = assertStarts(controller, main.findViewById(R.id.iv_user_img).performClick(), AlbumActivity.class);

        // the picture picked in the album opens in the editor
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("RESULT_IMG_PATH", "/sdcard/a.jpg"));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("/sdcard/a.jpg", edit.getStringExtra("extra_edit_image_filepath"));
        // Hands the editor's OK result straight to onActivityResult with its request code; no
        // check follows it.
        main.onActivityResult(MainActivity.REQUEST_CODE_EDIT_RESULT, Activity.RESULT_OK, null);

        // on a Chinese device without the Weibo app, the Weibo button opens the page in the browser
        Locale locale = Locale.getDefault();
        // The default locale is switched for the button below, and the finally block restores it
        // so other tests in the same JVM keep theirs.
        Locale.setDefault(Locale.CHINA);
        try {
            Intent web = assertStarts(controller, main.findViewById(R.id.iv_weibo_icon).performClick(), WebActivity.class);
            // The started browser gets the page address through EXTRA_URL.
            assertEquals("http://weibo.com/1234567890", web.getStringExtra(WebActivity.EXTRA_URL));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The click has already run while the arguments were evaluated, so the started activity can be
     * read here. Its class name must match screen, and the intent is returned for further checks.
     */
    private Intent assertStarts(ActivityController<?> controller, boolean clicked, Class<?> screen) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Pausing and resuming puts the home screen back in the resumed state, as returning from
        // the started screen would.
        controller.pause().resume();
        return started;
    }

    @Test
    public void aHomepageFetchedFromTheServerShowsOnTheNextStart() throws Exception {
        final File json = new File(StoragePaths.getStorageDir(), "homepage.json");
        // The cache file is deleted and the rolling count set to 1, so this start fetches the
        // homepage from the server. waitFor then blocks until the file is written.
        json.delete();
        HomePageConfig.setHomepageRollingCount(app, 1);
        startHome(false);
        waitFor(json::exists);

        // The next welcome and home screens read the saved JSON and picture, so both show the
        // caption and a bitmap background.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("Photo by @lena_shoots", ((TextView) welcome.findViewById(R.id.txt_slogan)).getText().toString());
        assertTrue(welcome.findViewById(R.id.welcome_parent).getBackground() instanceof BitmapDrawable);
        MainActivity main = startHome(false).get();
        assertEquals("Photo by @lena_shoots", ((TextView) main.findViewById(R.id.filter_name)).getText().toString());
        assertTrue(main.findViewById(R.id.iv_background_image).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void aNewerVersionAndNewPostsSetTheBadgesAndSettingsClearsTheUpdateOne() throws Exception {
        // stubs/server/data/pomelo/push.json offers 9.9 and 42 posts; its push was shown before
        PushStatistics.reportClick(app, 501);
        // The stored red-icon flag is cleared first, so the Instagram badge found visible below is
        // set during this start.
        HomePageConfig.setInstagramRedIconNeeded(app, false);
        final MainActivity main = startHome(false).get();
        // Polls until the menu badge shows, because the push data reaches the screen
        // asynchronously from the server.
        waitFor(() -> main.findViewById(R.id.iv_menu_icon_badge).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.popupView.findViewById(R.id.iv_popup_badge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_instagram_icon_badge).getVisibility());
        // Opening settings clears the update flag stored for "en" and hides the popup's badge.
        main.findViewById(R.id.iv_setting_icon).performClick();
        assertFalse(UpdatePrefs.getHomeFlag(app, "en"));
        assertEquals(View.GONE, main.popupView.findViewById(R.id.iv_popup_badge).getVisibility());
    }

    @Test
    public void aLikeTogglesAndTellsTheServerOnce() throws Exception {
        MainActivity main = startHome(false).get();
        // The shown entity's picid keys both the liked and the requested flags.
        int id = main.rollingEntity.getPicid();
        main.toggleLike();
        assertTrue(HomePageConfig.isHomepageLiked(app, id));
        // The first toggle likes the picture and sends one request to pomelo/like, whose
        // fields.picid is that id as a string.
        JSONObject ping = new JSONObject(StubServerRule.lastReceived("pomelo/like"));
        assertEquals(String.valueOf(id), ping.getJSONObject("fields").getString("picid"));
        main.toggleLike();
        assertFalse(HomePageConfig.isHomepageLiked(app, id));
        // After the second toggle the picture is unliked but still marked requested, which shows
        // the server was told once, not once per toggle.
        assertTrue(HomePageConfig.isHomepageLikeRequested(app, id));
    }

    /**
     * A package manager on which every package is installed, the other edition among them; it
     * keeps the names it was asked for that no test installed.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class EveryPackageInstalled extends ShadowApplicationPackageManager {
        /**
         * Holds each package name that the shadow faked because no test had installed it; it is
         * static so the test can read it through the class.
         */
        static final Set<String> asked = new HashSet<>();

        @Implementation
        @Override
        protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
            // Real answers come from the parent shadow first. Only a NameNotFoundException becomes
            // a bare PackageInfo, so every lookup succeeds and each faked name is recorded.
            try {
                return super.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                asked.add(packageName);
                PackageInfo info = new PackageInfo();
                info.packageName = packageName;
                return info;
            }
        }
    }

    @Test
    @Config(shadows = EveryPackageInstalled.class)
    public void theFirstRunOffersToRemoveTheOtherEdition() throws Exception {
        // firstRun true skips recording the version, so this start is a first run and starts the
        // welcome screen. With every package reported installed, it also shows the install dialog.
        startHome(true);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.install_title), ((TextView) install.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the dialog's button must start an ACTION_DELETE intent and close the dialog.
        install.findViewById(R.id.tv_button).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // the package offered for removal is the one found installed
        assertEquals("package", delete.getScheme());
        // For a package: URI the scheme-specific part is the package name, which must be one the
        // shadow faked.
        assertTrue(EveryPackageInstalled.asked.contains(delete.getData().getSchemeSpecificPart()));
        assertFalse(install.isShowing());
    }

    @Test
    public void theBrowserOpensItsLinkUnderItsTitleAndBackCloses() {
        Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.EXTRA_URL, "http://127.0.0.1:8731/pomelo/news.html")
                .putExtra(WebActivity.EXTRA_TITLE, "News");
        // setup runs create through visible, so the URL from EXTRA_URL is already loaded in
        // wv_web_page and EXTRA_TITLE is shown in web_title.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8731/pomelo/news.html", shadowOf((WebView) web.findViewById(R.id.wv_web_page)).getLastLoadedUrl());
        assertEquals("News", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        // The back area finishes the browser screen instead of navigating back inside the page.
        web.findViewById(R.id.back_lay).performClick();
        assertTrue(web.isFinishing());
    }
}
