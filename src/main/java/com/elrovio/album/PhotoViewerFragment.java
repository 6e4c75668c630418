/*
 * Full-screen pager over the photos of one album, with actions to pick, share or delete the shown
 * photo. The album is named by bucket id, folder path or both through openBucket, openPhoto or
 * openPhotoFromStart; loadPhotos then starts LoadPhotosTask on a worker thread behind a modal
 * spinner, and ApplyPhotosTask fills photos and pages to currentPosition on the UI thread.
 * currentPosition follows the pager and picks the photo every action uses, and busy blocks a
 * second action until the current one ends. The album keys and position survive recreation through
 * the saved instance state.
 */
package com.elrovio.album;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.album.media.ImageItem;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.widget.ExtendedViewPager;
import com.elrovio.share.ShareBaseActivity;
import com.elrovio.share.SharePopupWindow;
import com.elrovio.share.ShareConfig;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * May be null when only bucketPath is known; LoadPhotosTask then resolves it from the folder
     * and stores it here.
     */
    String bucketId;
    String bucketPath;
    boolean firstInGallery;
    ExtendedViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Index into photos of the shown page; set before loading, clamped by ApplyPhotosTask, then
     * updated by onPageSelected.
     */
    int currentPosition;
    /**
     * The longer screen side, set in loadPhotos.
     */
    private int screenSize;
    /**
     * Cleared by loadPhotos and refilled by ApplyPhotosTask on the UI thread.
     */
    List<ImageItem> photos = new ArrayList<ImageItem>();
    int totalCount;
    private boolean toolbarVisible = true;
    /**
     * Set when a toolbar action starts; cleared when it finishes, when it fails a check, when the
     * share popup is hidden, or when the delete dialog is dismissed.
     */
    boolean busy = false;

    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private ImageView prevButton;
    private ImageView nextButton;
    ProgressBar progressBar;
    private ImageView shareOverlay;

    private SharePopupWindow sharePopup;

    private ToolbarClickListener toolbarClickListener;

    private PathSelectListener callback;

    /**
     * The popup and its listeners are built on first use and again after hideSharePopup drops it;
     * the activity must be a ShareBaseActivity, as the casts require. If the popup is already
     * showing, this call hides it instead.
     */
    private void showSharePopup(View anchor) {
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(getActivity(),
                    ((ShareBaseActivity) getActivity()).shareClickListener);
            ((ShareBaseActivity) getActivity())
                    .setShareListener(new ShareStateListener(this));
            sharePopup.setListener(new ShareCancelListener(this));
            sharePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            sharePopup.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (sharePopup.isShowing()) {
            hideSharePopup();
        } else {
            // The overlay is shown so a tap on it closes the popup through
            // ShareOverlayClickListener; the current photo's path goes to the activity and to
            // ShareConfig before the popup opens.
            shareOverlay.setVisibility(View.VISIBLE);
            ((ShareBaseActivity) getActivity())
                    .setSharePicPath(photos.get(currentPosition).getPath());
            ShareConfig.setAlbumSharePath(getActivity(),
                    photos.get(currentPosition).getPath());
            sharePopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(R.string.ok, new ErrorDialogOkListener(this))
                .show();
    }

    /**
     * Ignored while the share popup is open. Playing the out animations on the bars makes the prev
     * and next controls visible, and the in animations hide them again; toolbarVisible records
     * which state is current.
     */
    final void toggleToolbar() {
        if (sharePopup == null || !sharePopup.isShowing()) {
            if (toolbarVisible) {
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.bottombar_fade_out));
                topBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.topbar_slide_out));
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                toolbarVisible = false;
            } else {
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.bottombar_fade_in));
                topBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.topbar_slide_in));
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                toolbarVisible = true;
            }
        }
    }

    /**
     * Must run on the UI thread, as it shows a dialog and replaces the pager adapter. The list is
     * cleared and a new adapter set before the worker starts, so the pager shows nothing stale
     * while loading; the dialog cannot be cancelled by the user and is closed by LoadPhotosTask or
     * ApplyPhotosTask.
     */
    final void loadPhotos() {
        int screenHeight = ScreenUtil.getScreenHeight(getActivity());
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // For a 1080 by 1920 screen this gives 1920.
        screenSize = (screenHeight > screenWidth ? screenHeight : screenWidth);

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.loading));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        TextView tx = (TextView) dialog.findViewById(android.R.id.message);
        tx.setTextColor(getResources().getColor(android.R.color.white));

        photos.clear();
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        ThreadUtil.execute(new LoadPhotosTask(this, dialog));
    }

    /**
     * Always hides the overlay and clears busy, even with no popup open. Returns true only when a
     * showing popup was dismissed; the popup is then dropped so showSharePopup builds a fresh one
     * next time.
     */
    final boolean hideSharePopup() {
        shareOverlay.setVisibility(View.GONE);
        busy = false;

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
            sharePopup = null;
            return true;
        }

        return false;

    }

    // page selected
    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition on the visible page, so pick, share and delete act on what is
        // shown.
        currentPosition = position;
    }

    // page scrolled
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // page scroll state changed: a swipe is logged once, when the user starts dragging
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_DRAGGING) {
            return;
        }
        if (firstInGallery) {
            FlurryAgent.logEvent(getString(R.string.flurry_local_gallery_photo_swipe));
        } else {
            FlurryAgent.logEvent(getString(R.string.flurry_ab_gallery_photo_swipe));
        }
    }

    public void setCallback(PathSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Loads at once, unlike openPhoto and openPhotoFromStart, which only store their arguments for
     * the load that onResume starts. bucketPath is left as it was.
     */
    public void openBucket(String bucketId, int position, PathSelectListener callback) {
        this.bucketId = bucketId;
        currentPosition = position;
        this.callback = callback;
        loadPhotos();
    }

    public void openPhoto(String bucketId, String bucketPath, int position,
                          boolean sourceIsNative, PathSelectListener callback) {
        this.bucketPath = bucketPath;
        this.bucketId = bucketId;
        currentPosition = position;
        this.firstInGallery = sourceIsNative;
        this.callback = callback;
    }

    /**
     * Starts at the first photo with only the folder known; LoadPhotosTask resolves the bucket id
     * from the path.
     */
    public void openPhotoFromStart(String bucketPath, boolean sourceIsNative, PathSelectListener callback) {
        this.bucketPath = bucketPath; // 文件夹路径
        this.bucketId = null; // bucket id
        this.currentPosition = 0;
        this.firstInGallery = sourceIsNative;
        this.callback = callback;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    /**
     * The busy flag blocks a second tap while an action is in progress; every path that ends an
     * action, including the empty-list check below, must clear it, or later taps are ignored.
     */
    public void onClick(View view) {
        if (busy) return;
        busy = true;
        if (photos == null || photos.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.msg_no_photos_to_open);
            busy = false;
            return;
        }

        switch (view.getId()) {
            case R.id.setButton:
                if (firstInGallery) {
                    FlurryAgent.logEvent(getString(R.string.flurry_local_gallery_select_photo));
                    MixpanelTracker.trackSingleProperty(getActivity(),
                            getString(R.string.mt_action_local_gallery),
                            getString(R.string.mt_object_picture),
                            getString(R.string.mt_value_local_gallery_select));
                } else {
                    FlurryAgent.logEvent(getString(R.string.flurry_ab_gallery_select_photo));
                    MixpanelTracker.trackSingleProperty(getActivity(),
                            getString(R.string.mt_action_ab_gallery),
                            getString(2131100409),
                            getString(R.string.mt_value_aa_gallery_select));
                }

                // inJustDecodeBounds reads only the image header, so this checks that the file
                // decodes without loading its pixels; a missing or unreadable file leaves outWidth
                // and outHeight at -1 and is rejected below.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photos.get(currentPosition)
                        .getPath(), options);
                if (options.mCancel || options.outWidth == 0 ||
                        options.outHeight == 0 ||
                        options.outWidth == -1 || options.outHeight == -1) {
                    showErrorDialog(getString(R.string.invalid_pic_data));
                    busy = false;
                    return;
                }
                MixpanelTracker.getInstance().reset();
                // The callback must have been set through setCallback or an open method before
                // this tap.
                callback.onPathSelected(photos.get(currentPosition)
                        .getPath());
                this.busy = false;
                break;
            case R.id.shareButton:
                FlurryAgent.logEvent(getString(R.string.flurry_local_gallery_share_photo));
                MixpanelTracker.trackSingleProperty(getActivity(),
                        getString(R.string.mt_action_local_gallery),
                        getString(R.string.mt_object_picture),
                        getString(R.string.mt_value_album_photo_share));

                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photos.get(currentPosition)
                        .getPath(), options);
                if (options.mCancel || options.outWidth == 0 ||
                        options.outHeight == 0 ||
                        options.outWidth == -1 || options.outHeight == -1) {
                    showErrorDialog(getString(R.string.invalid_pic_data));
                    busy = false;
                    return;

                }

                // busy stays set while the popup is open and is cleared by hideSharePopup.
                showSharePopup(view);
                break;
            case R.id.deleteButton:
                FlurryAgent.logEvent(getString(R.string.flurry_local_gallery_delete_photo));
                MixpanelTracker.trackSingleProperty(getActivity(),
                        getString(R.string.mt_action_local_gallery),
                        getString(R.string.mt_object_picture),
                        getString(R.string.mt_value_local_gallery_delete));

                // ResetBusyListener, which clears busy when a dialog is dismissed, is passed along
                // with the dialog's button handlers.
                AppInstallChecker.showConfirmDialog(getActivity(),
                        null,
                        getString(R.string.delete_image_dialog_content),
                        getString(R.string.cancel),
                        new DismissDialogListener(this),
                        getString(R.string.del_dialog_done),
                        new DeleteClickListener(this),
                        new ResetBusyListener(this),
                        0);
            default:
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_viewer_fragment,
                container, false);
        viewPager = (ExtendedViewPager) view.findViewById(R.id.viewPager);
        viewPager.setPageMargin(ScreenUtil.dipToPx(getActivity(),
                8.0F));
        // 预加载两个图片
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.probar);
        progressBar.setVisibility(View.VISIBLE);

        view.findViewById(R.id.setButton).setOnClickListener(this);
        view.findViewById(R.id.shareButton).setOnClickListener(this);
        view.findViewById(R.id.deleteButton).setOnClickListener(this);

        shareOverlay = (ImageView) view.findViewById(R.id.share_overlay);
        shareOverlay.setOnClickListener(new ShareOverlayClickListener(this));

        topBar = (RelativeLayout) view.findViewById(R.id.top_bar);
        // The bottom bar and next control belong to the activity, which must be an AlbumActivity;
        // prev is in this fragment's layout.
        bottomBar = ((AlbumActivity) getActivity()).getBottomBar();
        toolbarClickListener = new ToolbarClickListener(this);
        prevButton = (ImageView) view.findViewById(R.id.prevToggle);
        prevButton.setOnClickListener(toolbarClickListener);
        nextButton = ((AlbumActivity) getActivity()).getNextButton();
        nextButton.setOnClickListener(toolbarClickListener);

        // Saved state overrides whatever an open method stored, so a recreated fragment reloads
        // the same album and page; the keys match onSaveInstanceState.
        if (savedInstanceState != null) {
            bucketId = savedInstanceState.getString("mBucketId");
            bucketPath = savedInstanceState.getString("mBucketPath");
            firstInGallery = savedInstanceState
                    .getBoolean("isFirstInGallery");
            currentPosition = savedInstanceState.getInt("currentPosition");
        }

        // Share and delete are made visible only when firstInGallery is set.
        if (firstInGallery) {
            view.findViewById(R.id.shareButton).setVisibility(View.VISIBLE);
            view.findViewById(R.id.deleteButton).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void onResume() {
        super.onResume();
        // The album is reloaded on every resume, which also performs the first load after
        // openPhoto or openPhotoFromStart.
        loadPhotos();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mBucketId", bucketId);
        outState.putString("mBucketPath", bucketPath);
        outState.putInt("currentPosition", currentPosition);
        outState.putBoolean("isFirstInGallery", firstInGallery);
        super.onSaveInstanceState(outState);
    }

    public void onStop() {
        super.onStop();
        // Leaving the screen closes the share popup and clears busy.
        hideSharePopup();
    }
}
