/*
 * Home screen of the app. onCreate compares the package name with two values that
 * AppConfig.xorTransform derives from string resources. If neither matches, it only shows a dialog
 * that points to a download. Otherwise it builds the menu popup, runs launch handling, imports
 * materials, picks the homepage background and caption, and may open the camera. onResume
 * refreshes the badges and shows any pending push, and each push step is gated on the local
 * isResumed flag. Background work goes through ThreadUtil with runnables that receive this
 * activity, so fields such as rollingEntity, useRemoteRolling, pushManager and pendingPush are
 * shared between those tasks, the click listener and the lifecycle methods.
 */
package com.elrovio.pomelo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.camera.CameraActivity;
import com.elrovio.compat.LocalPushScheduler;
import com.elrovio.download.UpdateChecker;
import com.elrovio.download.UpdatePrefs;
import com.elrovio.edit.EditActivity;
import com.elrovio.config.DeviceUtils;
import com.elrovio.material.Material;
import com.elrovio.material.MaterialConfig;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.DialogFactory;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.netdialog.NetworkErrorDialog;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.pomelo.widget.FilterDialogBuilder;
import com.elrovio.push.NotificationBroadcastReceiver;
import com.elrovio.push.PendingPushHolder;
import com.elrovio.push.PushDialogHelper;
import com.elrovio.push.PushInfo;
import com.elrovio.push.PushManager;
import com.elrovio.push.PushStatistics;
import com.elrovio.utils.AssetPath;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.DeviceUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.elrovio.pomelo.widget.CustomDialog;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.renvozo.parser.FilterParser;
import com.mt.track.InstallTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {
    /**
     * Page number for the built-in background; loadHomepage falls back to it whenever the stored
     * page is out of range.
     */
    private static final int DEFAULT_PAGE = 1;
    /**
     * Set only when loadHomepage starts a remote fetch, so it stays null on recreation or on other
     * network types.
     */
    private HomepageLoader homepageLoader;

    /**
     * Time of the last back press that showed the exit hint; a second press within two seconds of
     * it exits.
     */
    private long lastBackPressTime = 0;
    private boolean firstLaunch = false;

    /**
     * Cleared in onResume, on either checkStorage failure and at the end of openWeibo.
     */
    boolean permissionPending = false;
    /**
     * True while the editor started from onActivityResult is open; any result coming back from
     * that editor clears it.
     */
    boolean returnedFromEdit = false;
    /**
     * A RESULT_OK for this code must carry RESULT_IMG_PATH, which onActivityResult forwards to
     * EditActivity.
     */
    public static final int REQUEST_CODE_EDIT = 153;
    /**
     * Code used to start EditActivity; any result for it ends the edit round.
     */
    public static final int REQUEST_CODE_EDIT_RESULT = 152;

    /**
     * Separate from the base class flag. showPushDialog, showPushMessage and
     * updateNotifyVisibility only act while it is true.
     */
    private boolean isResumed = false;

    private Handler handler = new Handler();
    private ImageView avatarView;
    private TextView nameText;
    private boolean unusedFlag = false; //unused

    View popupView;
    PopupWindow popupWindow;
    /**
     * Pixel x and y for placing the menu popup, filled by initPopupOffset.
     */
    int[] popupOffset = new int[2];

    /**
     * Entry whose caption and like count the screen shows. It starts as an empty entity, so
     * toggleLike's null check passes even before loadHomepage picks one.
     */
    HomepageRollingEntity rollingEntity = new HomepageRollingEntity();
    /**
     * Stays true unless loadHomepage shows a decoded remote background; toggleLike keys likes by
     * picid while it is true and by id once it is false.
     */
    boolean useRemoteRolling = true;

    private View.OnClickListener clickListener = new MainMenuClickListener(this);

    /**
     * Not assigned in this class; every use tests it for null first, and showPushMessage clears it
     * after handling.
     */
    PushManager pushManager;
    /**
     * Consumed by showPushDialog: shown once, then set to null.
     */
    PendingPushHolder pendingPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before any layout or logging so that AppEventsLogger calls in onResume and
        // onPause find the SDK ready.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        // Lets the rolling layout draw behind the status bar.
        findViewById(R.id.rl_rolling_layout).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        findViewById(R.id.iv_menu_icon).setOnClickListener(clickListener);
        findViewById(R.id.iv_setting_icon).setOnClickListener(clickListener);
        findViewById(R.id.iv_weibo_icon).setOnClickListener(clickListener);
        findViewById(R.id.btn_camera).setOnClickListener(clickListener);

        nameText = findViewById(R.id.filter_name);
        nameText.setOnClickListener(clickListener);

        avatarView = findViewById(R.id.iv_user_img);
        avatarView.setOnClickListener(clickListener);

        // Simplified Chinese swaps both the logo and the share icon, traditional Chinese swaps
        // only the logo, and other locales keep the layout's images.
        if (LanguageHelper.isChinese()) {
            ((ImageView) findViewById(R.id.iv_logo_icon)).setImageResource(R.drawable.ic_logo_china);
            ((ImageView) findViewById(R.id.iv_weibo_icon)).setImageResource(R.drawable.icon_weibo_home);
        } else if (LanguageHelper.isTraditional()) {
            ((ImageView) findViewById(R.id.iv_logo_icon)).setImageResource(R.drawable.ic_logo_tw);
        }

        // Only the two expected package names get the full home screen; any other name shows the
        // invalid-version dialog and skips all of the setup below.
        if (!getPackageName().equals(AppConfig.xorTransform(getString(R.string.xor_lite))) && !getPackageName().equals(AppConfig.xorTransform(getString(R.string.xor_normal)))) {
            showUpdateDialog();
        } else {
            // Order matters: initPopup must run before initLaunch, because initLaunch can reach
            // popupView through setNewVersionBadge or the badge branch.
            initPopupOffset();
            initPopup();
            initLaunch();
            initMaterials();
            // A saved state means the activity is being recreated, so loadHomepage neither fetches
            // nor advances the stored page counter.
            if (savedInstanceState != null) {
                loadHomepage(false);
            } else {
                loadHomepage(true);
            }

            MobclickAgent.updateOnlineConfig(this);
            MixpanelTracker.getInstance().identifyUser(this);
            LocalPushScheduler.schedulePush(this, false);
            // When AppConfig asks for it, the camera opens right after setup and this screen stays
            // underneath it.
            if (AppConfig.isGoToCamera(this)) {
                startActivity(new Intent(getBaseContext(), CameraActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending analytics events are flushed before the activity is torn down.
        MixpanelTracker.getInstance().flushEvents(this);

        if (homepageLoader != null) {
            // Only the loader's stop flag is raised here; the loader object itself stays as it is.
            homepageLoader.stopRequested = true;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so that push dialogs and messages wait until the next onResume instead of
        // showing while paused.
        isResumed = false;

        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resumed flag is set before the calls below, because each push method returns early
        // while it is false.
        permissionPending = false;
        isResumed = true;
        updateNotifyVisibility();
        showPushDialog();
        showPushMessage();
        updateBadge();

        AppEventsLogger.activateApp(this);
    }

    /**
     * 判断用户是否安装了AirBrush
     */
    public boolean isAirbrushInstalled() {
        // initLaunch uses this to skip the store dialog when this package is already present.
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "com.magicv.airbrush");
    }

    /**
     * Returns true only when the card is mounted and has enough space; on either failure it shows
     * a toast and clears permissionPending.
     */
    public boolean checkStorage() {
        boolean ready = false;
        if (!DeviceUtil.isSdCardMounted()) {
            ToastUtil.showToast(this, R.string.alert_insert_sd_card);
            permissionPending = false;
        } else if (!DeviceUtil.hasEnoughSpace()) {
            ToastUtil.showToast(this, R.string.alert_sdcard_low_space);
            permissionPending = false;
        } else {
            ready = true;
        }
        return ready;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for REQUEST_CODE_EDIT hands its image path to EditActivity with a zoom
        // transition. Any result for REQUEST_CODE_EDIT_RESULT ends that round. Other codes, and
        // non-OK results for REQUEST_CODE_EDIT, do nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT) {
            Intent intent = new Intent(MainActivity.this, EditActivity.class);
            intent.putExtra("extra_edit_image_filepath", data.getStringExtra("RESULT_IMG_PATH"));
            startActivityForResult(intent, REQUEST_CODE_EDIT_RESULT);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            returnedFromEdit = true;
        } else if (requestCode == REQUEST_CODE_EDIT_RESULT) {
            returnedFromEdit = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 shows the tip and stores 10000. A press at 11500 is 1500
        // later and exits; a press at 12500 is 2500 later and only shows the tip again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) { //two seconds
            ToastUtil.showToast(this, R.string.msg_exit_tip);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // These flags are set for the next launch before the activity finishes.
            MaterialConfig.setNeedLoadPayManage(this, true);
            AppConfig.setLoadSettingAdver(this, true);

            exitApp();
        }
    }

    final void exitApp() {
        // Umeng is told the process is ending before finish, which closes only this activity.
        MobclickAgent.onKillProcess(this);
        finish();
    }

    public void showPushDialog() {
        // Records the impression before showing the dialog, then drops the holder so the same push
        // is not shown again.
        if (isResumed && pendingPush != null) {
            PushStatistics.reportShown(this, pendingPush.getPushInfo());
            DialogFactory.createDialog(this, pendingPush).show();
            pendingPush = null;
        }
    }

    public void handlePushClick(PushInfo pushInfo) {
        Intent intent = new Intent();
        // Type 1 opens the URL inside WebActivity. Types 2 and 3 hand it to any app that handles
        // ACTION_VIEW, and show a toast if the start throws, for example when no app takes the
        // link. Other types do nothing.
        switch (pushInfo.getType()) {
            case 1:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", pushInfo.getUrl());
                startActivity(intent);
                break;
            case 2:
            case 3:
                try {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pushInfo.getUrl()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.push_link_invalid, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Stores the flag for both the home and settings entries under the current language, then
     * toggles the popup badge. popupView must already exist, so initPopup has to have run.
     */
    public void setNewVersionBadge(boolean show) {
        String language = LanguageHelper.getLanguageCode(this);
        UpdatePrefs.setHomeFlag(this, show, language);
        UpdatePrefs.setSettingFlag(this, show, language);
        popupView.findViewById(R.id.iv_popup_badge).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPushMessage() {
        // A non-blank message shows a confirm dialog and records a click. A blank message hands
        // the push to PushDialogHelper, which is posted on the background view's queue with the
        // push id.
        if (isResumed && pushManager != null && pushManager.hasPendingPush()) {
            PushInfo pushInfo = pushManager.getPendingPushInfo();
            if (!TextUtils.isEmpty(pushInfo.getMessage().trim())) {
                MainPushDialogClickListener listener = new MainPushDialogClickListener(this, pushInfo);
                // Without a URL the listener is dropped, so the dialog uses its default button
                // handling.
                if (TextUtils.isEmpty(pushInfo.getUrl())) {
                    listener = null; //use default processing
                }
                // The listener goes into a different argument slot depending on whether the push
                // has button text.
                if (!TextUtils.isEmpty(pushInfo.getButtonText())) {
                    AppInstallChecker.showConfirmDialog(this, pushInfo.getTitle(), pushInfo.getMessage(), pushInfo.getButtonText(), listener, pushInfo.getIconUrl(), null, null, 0);
                } else {
                    AppInstallChecker.showConfirmDialog(this, pushInfo.getTitle(), pushInfo.getMessage(), pushInfo.getButtonText(), null, pushInfo.getIconUrl(), listener, null, 0);
                }
                PushStatistics.reportClick(this, pushInfo.getId());
            } else {
                PushDialogHelper helper = new PushDialogHelper(this);
                if (helper.shouldShow(pushInfo)) {
                    int pushId = pushInfo.getId();
                    findViewById(R.id.iv_background_image).post(new MainPopupShowRunnable(this, helper, pushId));
                }
            }
            // Cleared so the same push is not handled again on the next resume.
            pushManager = null;
        }
    }


    /**
     * 启动处理：首次 or 升级 or 最新版
     */
    public void initLaunch() {
        String language = LanguageHelper.getLanguageCode(this);
        int versionType = AppConfig.checkVersionState(getApplicationContext(), true);
        // A first run and an upgrade take the first-run path: welcome screen, reset praise
        // counters, and guide and tutorial flags switched on. All other values check for updates instead.
        if (versionType == AppConfig.STATE_FIRST_RUN || versionType == AppConfig.STATE_UPGRADED) {
            firstLaunch = true;
            AppInstallChecker.launchActivity(getBaseContext(), WelcomeActivity.class);
            InstallTracker.onNewInstall();
            showWelcomeDialog();
            AppConfig.setPraiseDialogNeeded(this, true);
            AppConfig.setPraiseDialogCameraCount(this, 0);
            AppConfig.setPraiseDialogSaveShareCount(this, 0);
            AppConfig.setAbDialogShown(this, true);
            DeviceUtils.setShowGuide(this, true);
            DeviceUtils.setShowTutorial(this, true);
        } else {
            // Existing install: a known newer version shows the popup badge only while the stored
            // home flag is set. No newer version clears both flags and hides the badge.
            if (UpdateChecker.hasNewVersion(this, language)) {
                if (UpdatePrefs.getHomeFlag(this, language)) {
                    popupView.findViewById(R.id.iv_popup_badge).setVisibility(View.VISIBLE);
                }
            } else {
                setNewVersionBadge(false);
            }
            ThreadUtil.execute(new MainDataLoadRunnable(this));
        }

        // The store dialog needs three things: AppConfig must request it, the checked package must
        // be missing, and the network type must be 1, the same value checkUpdate requires before
        // checking.
        if (AppConfig.isAbDialogNeeded(this) && !isAirbrushInstalled() && NetworkUtil.getNetworkType(this) == 1) {
            new FilterDialogBuilder(this, this).createDialog(getString(R.string.filter_dialog_title_homepage), getString(R.string.filter_dialog_goto_store)).show();
            // Cleared after one showing; the first-run branch above sets it again.
            AppConfig.setAbDialogShown(this, false);
        }

        ThreadUtil.execute(new MainStartupRunnable(this));
        try {
            FlurryAgent.setVersionName(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The start time is stored only while the praise dialog is still wanted.
        if (AppConfig.isPraiseDialogNeeded(this)) {
            AppConfig.recordAppStartTime(this);
        }

        // AppsFlyer setup and the install-age event share one try block. A failure in any step
        // skips the steps after it but not the reporting below.
        try {
            AppsFlyerLib.d(getString(R.string.AppsFlyer_dev_key));
            AppsFlyerLib.g(Locale.getDefault().getISO3Country());
            AppsFlyerLib.a(getApplicationContext());
            trackFirstInstallDays();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reported on every launch that reaches here, with a zero value.
        com.google.ads.conversiontracking.GoogleConversionReporter.reportConversion(getApplicationContext(), getString(R.string.reg_key_adwords_app_start), getString(R.string.reg_key_adwords_app_start_label), "0.00", false);
        startAdverInfoTask();
        startPayStatusTask();
    }

    /**
     * Runs for Chinese locales until the stored flag is set. It parses the bundled materials list,
     * marks local items unlocked and non-download items downloaded, then sets the flag. The flag
     * is set even when the list is null or empty. An exception skips the flag, so the import is
     * tried again on the next launch.
     */
    private void initMaterials() {
        try {
            if (LanguageHelper.isChinese() && !HomePageConfig.isSimplifiedChinese(this)) {
                List<Material> materials = FilterParser.parseMaterials(AssetPath.resolvePath(this, "real_filter/effects/Materials/materials.xml"));
                if (materials != null && !materials.isEmpty()) {
                    List<Material> localList = new ArrayList<Material>();
                    List<Material> downloadList = new ArrayList<Material>();
                    for (Material m : materials) {
                        if (m.isLocal()) {
                            localList.add(m);
                        }
                        // The two tests are independent, so one material can land in both lists.
                        if (!m.isDownload()) {
                            downloadList.add(m);
                        }
                    }
                    for (Material m : localList) {
                        MaterialConfig.addUnlockedMaterial(this, m.getName());
                    }
                    for (Material m : downloadList) {
                        MaterialConfig.addDownloadedMaterial(this, m.getName());
                    }
                }
                HomePageConfig.setSimplifiedChinese(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPopup() {
        // Giving the popup a background drawable together with outside-touchable and focusable
        // lets a tap outside it or the back key dismiss it.
        popupView = getLayoutInflater().inflate(R.layout.popup_main, null);
        popupWindow = new PopupWindow(popupView, getResources().getDimensionPixelSize(R.dimen.popup_width), getResources().getDimensionPixelSize(R.dimen.popup_height));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        popupView.findViewById(R.id.tv_popup_download).setOnClickListener(clickListener);
        popupView.findViewById(R.id.tv_popup_setting).setOnClickListener(clickListener);
        popupView.findViewById(R.id.tv_popup_about).setOnClickListener(clickListener);
    }

    private void initPopupOffset() {
        // Example: with a screen width of 1080, a popup width of 400 and an offset of 20, x = 1080
        // - 400 - 20 = 660 and y = 20. This right-aligns the popup with a 20-pixel margin.
        popupOffset[0] = ScreenUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.popup_width) - getResources().getDimensionPixelSize(R.dimen.popup_offset);
        popupOffset[1] = getResources().getDimensionPixelSize(R.dimen.popup_offset);
    }

    private void showUpdateDialog() {
        AppInstallChecker.showDialog(this, getString(R.string.exception), getString(R.string.invalid_version), getString(R.string.app_download), null, new OpenWebsiteListener(this), new MainDialogClickListener(this), null, false, 0);
    }

    /**
     * Picks the background from a rotating page counter. Page 1 is the built-in image, and each
     * page n above 1 is remote entry n - 2 from the cached homepage.json. Only a fresh start then
     * fetches and advances the counter.
     */
    private void loadHomepage(boolean remote) {
        String cacheDir = StoragePaths.getStorageDir();
        FileUtil.ensureDir(cacheDir);

        ArrayList<HomepageRollingEntity> list = new ArrayList<HomepageRollingEntity>();
        ArrayList<HomepageRollingEntity> localList = new ArrayList<HomepageRollingEntity>();
        AppInstallChecker.loadJsonList(list, StoragePaths.getStorageDir(), "homepage.json", "homepage_rolling", new MainRollingTypeToken(this).getType());
        AppInstallChecker.loadJsonList(localList, StoragePaths.getStorageDir(), "homepage.json", "homepage_rolling_local", new MainRollingTypeTokenAlt(this).getType());

        // Valid pages run from 1 to 1 plus the number of remote entries. With 3 cached entries the
        // pages are 1 to 4, and a stored 5 or 0 falls back to page 1.
        int rollingSize = list.size() != 0 ? list.size() : 0;
        int size = 1 + rollingSize;
        int count = HomePageConfig.getHomepageRollingCount(this);
        if (count > size || count < 1) {
            count = DEFAULT_PAGE;
        }

        // Page 1 uses the built-in background with the local caption.
        switch (count) {
            case 1:
                findViewById(R.id.iv_background_image).setBackgroundResource(R.drawable.home_bg01);
                showRollingText(localList);
                break;
        }

        if (count > 1) {
            // Page 2 maps to index 0; for example, count 4 reads entry 2.
            final int position = count - 1 - 1;
            String imgUrl = list.get(position).getPic(); //use remote background
            String loc = cacheDir.endsWith("/") ? cacheDir : cacheDir;
            // The cached image is named after the last path segment of its URL, slash included,
            // appended to the cache directory.
            loc += imgUrl.substring(imgUrl.lastIndexOf("/"));
            int screenHeight = ScreenUtil.getScreenHeight(this);
            int screenWidth = ScreenUtil.getScreenWidth(this);
            // The longer screen side bounds decoding in both directions, so the image fits either
            // orientation.
            int maxScreenSize = screenHeight > screenWidth ? screenHeight : screenWidth;
            Bitmap bm = BitmapUtil.decodeBitmap(loc, maxScreenSize, maxScreenSize, Bitmap.Config.ARGB_8888);
            // If the cached file is missing or does not decode, only the local caption is applied
            // and no background is set here.
            if (bm != null) {
                useRemoteRolling = false;
                findViewById(R.id.iv_background_image).setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
                // The username is appended to the caption text, an effect name replaces the text
                // with the enhance prefix, and with neither the caption is hidden.
                if (!TextUtils.isEmpty(list.get(position).getUsername())) {
                    nameText.setText(nameText.getText().toString() + list.get(position).getUsername());
                } else if (!TextUtils.isEmpty(list.get(position).getTexiao())) {
                    nameText.setText(getString(R.string.filter_enhance) + list.get(position).getTexiao());
                } else {
                    nameText.setVisibility(View.GONE);
                }
                if (nameText.getVisibility() == View.VISIBLE && HomePageConfig.isFilterNameNewIconNeeded(this)) {
                    findViewById(R.id.iv_new_icon).setVisibility(View.VISIBLE);
                }

                // When the user has liked this entry, the displayed count is raised by one.
                if (HomePageConfig.isHomepageLiked(this, list.get(position).getId())) {
                    list.get(position).setLikenum(list.get(position).getLikenum() + 1);
                }

                rollingEntity = list.get(position);
            } else { //use buildin
                showRollingText(localList);
            }
        }

        // Only fresh starts advance the counter, so each new launch shows the next page. Example:
        // count 4 of 4 pages stores 5, which the range check turns back into page 1 on the next
        // launch.
        if (remote) {
            if (1 == NetworkUtil.getNetworkType(this)) {
                homepageLoader = new HomepageLoader();
                homepageLoader.startFetch(this);
            }
            HomePageConfig.setHomepageRollingCount(this, count + 1);
        }
    }

    /**
     * @param silent true: no progress, toast or dialog; only updates the badges
     */
    final void checkUpdate(boolean silent) {
        int networkType = NetworkUtil.getNetworkType(getApplicationContext());
        // Any network type but 1 ends here; only a non-silent call shows the error dialog.
        if (networkType != 1) {
            if (!silent) {
                NetworkErrorDialog.showErrorDialog(this, networkType, false);
            }
        } else {
            // The dialog is created on every check but shown only when not silent, and it is
            // dismissed at the end either way. The result comes from update info already held by
            // pushManager.
            ProgressDialog dialog = new ProgressDialog(this);
            if (!silent) {
                dialog.setMessage(getString(R.string.checking_update));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
                ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(getResources().getColor(android.R.color.black));
            }
            String language = LanguageHelper.getLanguageCode(this);
            if (pushManager != null && pushManager.getUpdateInfo() != null) {
                if (!silent) {
                    DialogFactory.createUpdateDialog(this, pushManager.getUpdateInfo()).show();
                } else {
                    // Silent with an update available: saves the check time, sets both flags and
                    // refreshes the menu badge.
                    UpdatePrefs.saveUpdateTime(getBaseContext(), language);
                    setNewVersionBadge(true);
                    updateBadge();
                }
            } else if (!silent) {
                ToastUtil.showToast(getBaseContext(), R.string.no_new_version);
            } else {
                // Silent with no update: hides the popup badge but leaves the stored flags as they
                // are.
                popupView.findViewById(R.id.iv_popup_badge).setVisibility(View.GONE);
            }
            dialog.dismiss();
        }
    }

    /**
     * Sets a one-shot wake-up alarm five seconds from now that sends PUSH_NOTIFICATION to
     * NotificationBroadcastReceiver, or cancels it. Both paths build an identical PendingIntent,
     * so cancel matches the one that was set.
     */
    private void scheduleNotification(boolean enable) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("PUSH_NOTIFICATION");
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, 0);
        if (enable) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.SECOND, 5);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
        } else {
            alarmManager.cancel(broadcast);
        }
    }

    /**
     * With no local entries it appends the default name. Otherwise the first entry whose picid
     * equals the local id sets the caption and becomes rollingEntity, and if no entry matches
     * nothing changes.
     */
    private void showRollingText(ArrayList<HomepageRollingEntity> list) {
        if (list == null || list.size() == 0) {
            nameText.setText(nameText.getText().toString() + "pomelocam");
            if (HomePageConfig.isHomepageLiked(this, rollingEntity.getPicid())) {
            }
            if (HomePageConfig.isFilterNameNewIconNeeded(this)) {
                findViewById(R.id.iv_new_icon).setVisibility(View.VISIBLE);
            }
        } else { //use last recorded one
            for (HomepageRollingEntity entity : list) {
                if (entity.getPicid() == HomepageRollingEntity.HOMEPAGE_ROLLING_LOCAL_ID) {
                    // The username is appended to the existing caption, while the effect branch
                    // replaces the whole text with its own prefix.
                    if (!TextUtils.isEmpty(entity.getUsername())) {
                        nameText.setText(nameText.getText().toString() + entity.getUsername());
                    } else if (!TextUtils.isEmpty(entity.getTexiao())) {
                        nameText.setText(getString(R.string.filter_enhance) + entity.getTexiao());
                    } else {
                        nameText.setText(nameText.getText().toString() + "pomelocam");
                    }
                    if (HomePageConfig.isFilterNameNewIconNeeded(this)) {
                        findViewById(R.id.iv_new_icon).setVisibility(View.VISIBLE);
                    }
                    if (HomePageConfig.isHomepageLiked(this, entity.getPicid())) {
                        entity.setLikenum(entity.getLikenum() + 1);
                    }
                    rollingEntity = entity;
                    break;
                }
            }
        }
    }

    /**
     * While paused, only the stored red-icon flag can show the badge. Example: a post count of
     * "12" against a stored 10 shows it while resumed.
     */
    void updateNotifyVisibility() {
        // getPostCount() must be a numeric string; Long.valueOf throws NumberFormatException
        // otherwise. Either condition shows the badge.
        if (isResumed && pushManager != null && pushManager.hasData() && pushManager.hasPostCount() && Long.valueOf(pushManager.getPostCount()) > HomePageConfig.getInstagramPostCount(this)) {
            findViewById(R.id.iv_instagram_icon_badge).setVisibility(View.VISIBLE);
        } else if (HomePageConfig.isInstagramRedIconNeeded(this)) {
            findViewById(R.id.iv_instagram_icon_badge).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_instagram_icon_badge).setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stored home flag for the current language onto the menu icon's badge.
     */
    private void updateBadge() {
        boolean show = UpdatePrefs.getHomeFlag(this, LanguageHelper.getLanguageCode(this));
        if (show) {
            findViewById(R.id.iv_menu_icon_badge).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_menu_icon_badge).setVisibility(View.GONE);
        }
    }

    private void showWelcomeDialog() {
        // Shown only when the package named by the xor_lite resource is installed; its button is
        // wired to PackageDeleteClickListener and its cancel control dismisses the dialog.
        if (AppInstallChecker.isAppInstalled(this, AppConfig.xorTransform(getString(R.string.xor_lite)))) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_install, null);
            CustomDialog dialog = new CustomDialog(this, R.style.Dialog);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.tv_title_left).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(R.string.install_title);
            ((TextView) dialog.findViewById(R.id.tv_content)).setText(R.string.install_content1);
            ((TextView) dialog.findViewById(R.id.tv_button)).setText(R.string.install_button);
            dialog.findViewById(R.id.tv_button).setOnClickListener(new PackageDeleteClickListener(this, dialog));
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
            dialog.show();
        }
    }

    private void startAdverInfoTask() {
        ThreadUtil.execute(new AdverInfoLoadTask(this));
    }

    private void startPayStatusTask() {
        ThreadUtil.execute(new PayStatusRefreshTask(this));
    }

    /**
     * 接入appflyers
     */
    private void trackFirstInstallDays() throws PackageManager.NameNotFoundException {
        long firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        // Whole days since install, truncated: 36 hours gives 1 and 48 gives 2. Only day 1 sends
        // the loyalty event, so it fires on launches in the second 24 hours.
        int days = (int) ((new Date().getTime() - firstInstallTime) / (24 * 3600 * 1000L));

        switch (days) {
            case 1:
                AppsFlyerLib.a(getApplicationContext(), getString(R.string.reg_key_af_loyal_dot_days_1), "");
                AppConfig.setAppsflyerLoyalUser(this, true);
                break;
            default:
                break;
        }

    }

    /**
     * Flips the stored like state for the current entry, and sends the like request only the first
     * time a given id is toggled, as tracked by the requested flag.
     */
    void toggleLike() {
        if (rollingEntity != null) {
            int id = useRemoteRolling ? rollingEntity.getPicid() : rollingEntity.getId();
            boolean liked = HomePageConfig.isHomepageLiked(this, id);
            if (liked) {
                HomePageConfig.setHomepageLikeState(this, id, !liked);
            } else {
                HomePageConfig.setHomepageLikeState(this, id, !liked);
            }

            if (!HomePageConfig.isHomepageLikeRequested(this, id)) {
                HomePageConfig.setHomepageLikeRequested(this, id, true);
                ThreadUtil.execute(new MainRequestRunnable(this, id));
            }
        }
    }

    void openWeibo(String id) {
        // Tries the two app packages in turn with the app URI, and otherwise opens the web profile
        // in WebActivity. An exception while starting either app also falls back to the web page.
        Uri uri = Uri.parse("sinaweibo://userinfo?uid=" + id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            if (AppInstallChecker.isAppInstalled(getApplicationContext(), "com.sina.weibo")) {
                intent.setPackage("com.sina.weibo");
                startActivity(intent);
            } else if (AppInstallChecker.isAppInstalled(getApplicationContext(), "com.sina.weibog3")) {
                intent.setPackage("com.sina.weibog3");
                startActivity(intent);
            } else {
                intent = new Intent();
                intent.setClass(MainActivity.this, WebActivity.class);
                intent.putExtra("url", "http://weibo.com/" + id);
                startActivity(intent);
            }
        } catch (Exception e) {
            intent = new Intent();
            intent.setClass(MainActivity.this, WebActivity.class);
            intent.putExtra("url", "http://weibo.com/" + id);
            startActivity(intent);
        }
        permissionPending = false;
    }

}
