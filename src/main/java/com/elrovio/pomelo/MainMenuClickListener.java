/*
 * Routes clicks on home-screen views and popup menu items by view id. Each case records analytics,
 * clears badge flags or opens a screen. The chat, social and discover entries first need netType 1
 * and otherwise show ShareErrorDialog. permissionPending acts as a re-entry guard: every accepted
 * click sets it, but only some cases reset it. The camera, album, material-centre and
 * popup-settings cases leave it true, so later clicks are ignored while it stays set. Every
 * accepted click ends with one Flurry event carrying whatever entry the case put in the map.
 */
package com.elrovio.pomelo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.elrovio.album.AlbumActivity;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.camera.CameraActivity;
import com.elrovio.discover.DiscoverActivity;
import com.elrovio.download.UpdatePrefs;
import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.material.MaterialCenterActivity;
import com.elrovio.material.MaterialConfig;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.netdialog.ChatLauncher;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.setting.SettingActivity;
import com.elrovio.share.ShareErrorDialog;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Map<String, String> map;
        // Clicks are dropped while returnedFromEdit is set or an earlier click still holds the
        // guard. The guard is set before any work, so a repeat tap cannot start a second launch.
        if (!this.activity.returnedFromEdit && !this.activity.permissionPending) {
            this.activity.permissionPending = true;
            // Read once per click. Only the value 1 lets the network-dependent cases go ahead; any
            // other value is passed as is to ShareErrorDialog.
            int netType = NetworkUtil.getNetworkType(this.activity.getApplicationContext());
            // Capacity 1 because each case puts at most one entry, always under the same key
            // resource.
            map = new HashMap<>(1);
            switch (v.getId()) {
                // Chat entry: the analytics call comes before the network check, so offline taps
                // are still counted. No map entry is added, so the closing Flurry event carries an
                // empty map.
                case 2131558516:
                    MixpanelTracker.trackSingleProperty(this.activity, this.activity.getString(2131100405), this.activity.getString(2131100446), this.activity.getString(2131100485));
                    if (netType != 1) {
                        ShareErrorDialog.showErrorDialog(this.activity, netType);
                    } else {
                        HomePageConfig.setFilterNameNewIconNeeded(this.activity, false);
                        // Falls back to the fixed account when there is no rolling entity or its
                        // username is empty.
                        if (this.activity.rollingEntity != null && !TextUtils.isEmpty(this.activity.rollingEntity.getUsername())) {
                            ChatLauncher.launch(this.activity, this.activity.rollingEntity.getUsername());
                        } else {
                            ChatLauncher.launch(this.activity, "example_account");
                        }
                        // The view stays hidden after a successful launch.
                        this.activity.findViewById(2131558594).setVisibility(View.GONE);
                    }
                    this.activity.permissionPending = false;
                    break;
                // Social entry: LanguageHelper.isChinese picks openWeibo with a fixed id or
                // ChatLauncher. Both branches save the post count and clear the red badge, but
                // they log different analytics values.
                case 2131558587:
                    if (netType != 1) {
                        ShareErrorDialog.showErrorDialog(this.activity, netType);
                    } else if (LanguageHelper.isChinese()) {
                        map.put(this.activity.getString(2131100256), this.activity.getString(2131100273));
                        MixpanelTracker.trackSingleProperty(this.activity, this.activity.getString(2131100405), this.activity.getString(2131100446), this.activity.getString(2131100486));
                        // The saved count is updated only when a manager with data and a post
                        // count exists. A count such as "42" is stored as 42L; text that is not a
                        // decimal long makes Long.parseLong throw NumberFormatException.
                        if (!(this.activity.pushManager == null || !this.activity.pushManager.hasData() || !this.activity.pushManager.hasPostCount())) {
                            HomePageConfig.setInstagramPostCount(this.activity, Long.parseLong(this.activity.pushManager.getPostCount()));
                        }
                        HomePageConfig.setInstagramRedIconNeeded(this.activity, false);
                        this.activity.openWeibo("1234567890");
                    } else {
                        map.put(this.activity.getString(2131100256), this.activity.getString(2131100272));
                        MixpanelTracker.trackSingleProperty(this.activity, this.activity.getString(2131100405), this.activity.getString(2131100446), this.activity.getString(2131100472));
                        if (!(this.activity.pushManager == null || !this.activity.pushManager.hasData() || !this.activity.pushManager.hasPostCount())) {
                            HomePageConfig.setInstagramPostCount(this.activity, Long.parseLong(this.activity.pushManager.getPostCount()));
                        }
                        HomePageConfig.setInstagramRedIconNeeded(this.activity, false);
                        ChatLauncher.launch(this.activity, "example_account");
                    }
                    this.activity.permissionPending = false;
                    break;
                // Settings entry on the home screen: clears the on-screen badge, the popup's badge
                // and their stored flags before opening SettingActivity, then releases the guard.
                case 2131558590:
                    MixpanelTracker.trackSingleProperty(this.activity, this.activity.getString(2131100405), this.activity.getString(2131100446), this.activity.getString(2131100483));
                    this.activity.findViewById(2131558591).setVisibility(View.GONE);
                    AppConfig.clearShowHomeNew(this.activity);
                    this.activity.popupView.findViewById(2131558758).setVisibility(View.GONE);
                    UpdatePrefs.setHomeFlag(this.activity, false, LanguageHelper.getLanguageCode(this.activity));
                    map.put(this.activity.getString(2131100256), this.activity.getString(2131100271));
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), SettingActivity.class));
                    this.activity.overridePendingTransition(2130968615, 2130968620);
                    this.activity.permissionPending = false;
                    break;
                // Camera entry: no network check, and the guard is not released here.
                case 2131558592:
                    map.put(this.activity.getString(2131100256), this.activity.getString(2131100268));
                    MixpanelTracker.trackSingleProperty(this.activity, this.activity.getString(2131100405), this.activity.getString(2131100446), this.activity.getString(2131100484));
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), CameraActivity.class));
                    this.activity.overridePendingTransition(2130968626, 2130968625);
                    break;
                // Album entry: starts AlbumActivity for a result under REQUEST_CODE_EDIT with
                // NeedReturnResult false, so onActivityResult can tell this launch apart.
                case 2131558593:
                    MixpanelTracker.trackSingleProperty(this.activity, this.activity.getString(2131100405), this.activity.getString(2131100446), this.activity.getString(2131100462));
                    map.put(this.activity.getString(2131100256), this.activity.getString(2131100269));
                    // The album opens only if checkStorage passes. Otherwise only the
                    // analytics above are recorded.
                    if (this.activity.checkStorage()) {
                        intent = new Intent(this.activity, AlbumActivity.class);
                        intent.putExtra("NeedReturnResult", false);
                        this.activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_EDIT);
                        this.activity.overridePendingTransition(2130968615, 2130968620);
                        break;
                    }
                    break;
                // The only case that shows the popup. It releases the guard so that the popup
                // items, handled by the cases below, are not blocked.
                case R.id.iv_menu_icon:
                    // The menu drops from the top right corner, a margin in from both edges.
                    this.activity.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, this.activity.popupOffset[0], this.activity.popupOffset[1]);
                    this.activity.permissionPending = false;
                    break;
                // Material centre from the popup: the popup is dismissed first. The red-icon flag
                // is cleared and the Flurry source event is logged after the screen starts.
                case 2131558753:
                    this.activity.popupWindow.dismiss();
                    map.put(this.activity.getString(2131100256), this.activity.getString(2131100270));
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), MaterialCenterActivity.class));
                    this.activity.overridePendingTransition(2130968615, 2130968620);
                    MaterialConfig.setNeedShowMcRedIcon(this.activity, false);
                    FlurryEventLogger.logSourceEvent(this.activity, this.activity.getString(2131100145));
                    break;
                // Popup settings item: clears the popup badge and its stored flag like the home
                // entry, but it skips clearShowHomeNew and leaves the guard set.
                case 2131558756:
                    this.activity.popupView.findViewById(2131558758).setVisibility(View.GONE);
                    this.activity.popupWindow.dismiss();
                    UpdatePrefs.setHomeFlag(this.activity, false, LanguageHelper.getLanguageCode(this.activity));
                    map.put(this.activity.getString(2131100256), this.activity.getString(2131100271));
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), SettingActivity.class));
                    this.activity.overridePendingTransition(2130968615, 2130968620);
                    break;
                // Discover: the popup is dismissed before the network check, so it closes even
                // when only the error dialog follows.
                case 2131558759:
                    this.activity.popupWindow.dismiss();
                    if (netType != 1) {
                        ShareErrorDialog.showErrorDialog(this.activity, netType);
                    } else {
                        this.activity.startActivity(new Intent(this.activity.getBaseContext(), DiscoverActivity.class));
                        this.activity.overridePendingTransition(2130968615, 2130968620);
                    }
                    this.activity.permissionPending = false;
                    break;
            }
            // Runs after every case and for ids not listed, which log an empty map.
            FlurryAgent.logEvent(this.activity.getString(2131100235), map);
        }
    }
}
