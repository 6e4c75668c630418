/*
 * One click handler shared by the camera toolbar, picking its action by view id: leave the screen,
 * settings popup, filter panel, flash, camera switch, album or shutter. Clicks are ignored while
 * pictures are being taken or the activity is busy.
 */
package com.elrovio.camera;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elrovio.album.AlbumActivity;
import com.elrovio.album.media.MediaStoreHelper;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.config.AppSettings;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;
import com.magicv.camera.CameraHolder;

class ToolbarClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ToolbarClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CameraHolder.CameraState.TAKING_PICTURES.equals(activity.cameraHolder.getCameraState()) || activity.isBusy) {
            return;
        }
        // Only the settings button, which toggles the settings popup, leaves it open; every other
        // button closes it.
        if (v.getId() != R.id.settings_btn) {
            activity.dismissSettingsPopup();
        }
        // The strength bar is hidden on every click that passes the guard, settings and shutter
        // included.
        activity.exposureSeekBar.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.back_btn:
                FlurryAgent.logEvent(activity.getString(R.string.albums_enter));
                MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.gallery_enter_triger), activity.getString(R.string.gallery_enter_source), activity.getString(R.string.gallery_enter_source_camera));
                activity.finish();
                break;
            case R.id.settings_btn:
                activity.showSettingsPopup(v);
                break;
            case R.id.btn_filter:
                // The panel is toggled from its saved open state, not from what is on screen.
                activity.toggleFilterView(!AppSettings.isFilterPanelOpen(activity));
                break;
            case R.id.flash_btn:
                activity.toggleFlashMode();
                break;
            case R.id.btn_switch_camera:
                activity.openCamera();
                break;
            case R.id.thumbnail:
                // The album does not open while wasPaused is set or photos are still pending;
                // wasPaused is set below when the album starts, so later taps do nothing until it
                // is cleared.
                if (activity.wasPaused || activity.photoCount > 0)
                    break;
                String firstImagePath = MediaStoreHelper.getFirstImagePath(activity, StoragePaths.getPhotoDir());
                // An empty path or a file that no longer exists shows a toast and clears the
                // thumbnail instead of opening the album.
                if (TextUtils.isEmpty(firstImagePath) || !FileUtil.isFileExists(firstImagePath)) {
                    ToastUtil.showShortToast(activity, R.string.txt_no_image);
                    activity.thumbnailView.setImageBitmap(null);
                } else {
                    FlurryAgent.logEvent(activity.getString(R.string.albums_album_press));
                    MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.gallery_enter_triger), activity.getString(R.string.gallery_enter_source), activity.getString(R.string.gallery_enter_source_albums));
                    Intent intent = new Intent(activity.getBaseContext(), AlbumActivity.class);
                    intent.putExtra("FirstInGallery", true);
                    // Request code 100 is what the result for this launch will carry.
                    activity.startActivityForResult(intent, 100);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out_still);
                    activity.wasPaused = true;
                }
                break;
            case R.id.shutter_btn:
                activity.onShutterClick();
                break;
        }
    }
}
