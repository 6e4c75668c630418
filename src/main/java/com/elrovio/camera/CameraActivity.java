/*
 * Runs a camera screen that sizes the preview against fixed top and bottom bars, handles tap focus
 * and metering, applies a real-time filter and takes photos either at once or after a countdown.
 * onCreate resets a few saved settings on a fresh start, then initFromIntent creates the
 * CameraHolder and initViews wires the views, the camera and, when real-time filters are
 * supported, the GPU renderer. onResume reconnects the renderer and reapplies the stored filter
 * strength. The volume-up, camera and headset keys call onShutterClick, which sets isBusy and
 * either posts a CaptureCallback on mainHandler or starts a countdown. When launched with
 * ACTION_IMAGE_CAPTURE, the final image goes back to the caller through saveAndReturnImage,
 * directly or after an external crop activity. Many listeners and runnables are separate classes
 * built with this activity, and they share its package-visible fields.
 */
package com.elrovio.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.album.media.MediaStoreHelper;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.EditActivity;
import com.elrovio.effect.CameraStats;
import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.BaseCloseActivity;
import com.elrovio.pomelo.HomeKeyReceiver;
import com.elrovio.pomelo.Refreshable;
import com.elrovio.pomelo.netdialog.ImageFileHelper;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.pomelo.widget.CameraFilterListView;
import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.pomelo.widget.OnCameraFilterSelectedListener;
import com.elrovio.config.AppSettings;
import com.elrovio.config.DeviceUtils;
import com.elrovio.utils.AssetPath;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.DeviceUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.MediaScanUtil;
import com.elrovio.utils.PhotoProcessQueue;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.SoundPlayer;
import com.elrovio.utils.ToastUtil;
import com.elrovio.pomelo.widget.CustomDialog;
import com.flurry.android.FlurryAgent;
import com.magicv.camera.CameraEventCallback;
import com.magicv.camera.CameraHolder;
import com.magicv.camera.CameraHolder.CameraState;
import com.magicv.camera.CameraSupport;
import com.magicv.camera.CameraView;
import com.renvozo.core.NativeLibrary;
import com.renvozo.parser.FilterParser;
import com.renvozo.realtime.callback.GpuCallback;
import com.renvozo.realtime.engine.GPUImage;
import com.renvozo.realtime.filter.FilterConfig;
import com.renvozo.realtime.filter.FilterParamater;
import com.renvozo.realtime.util.FilterFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity extends BaseCloseActivity implements Refreshable {
    /**
     * Name of a private app file that holds the full-quality image passed to the crop activity.
     * saveAndReturnImage writes it, and onActivityResult deletes it once the crop result arrives.
     */
    protected static final String CROP_TEMP_FILE_NAME = "crop-temp";
    /**
     * Request code for the crop activity. onActivityResult forwards that result's code and extras
     * to this activity's own caller.
     */
    protected static final int CROP_REQUEST_CODE = 10000;
    private static final int BOTTOM_MARGIN_DP = 45;
    /**
     * Request code for the edit step. A RESULT_OK reply carries the edited image path under
     * "RESULT_IMG_PATH".
     */
    private static final int EDIT_REQUEST_CODE = 100;
    private static final int SHUTTER_DELAY_MS = 100;
    private final int defaultQuality = 85;
    /**
     * Static, so one reference is shared by all instances. onResume replaces it with a new
     * receiver each time and onPause unregisters the current one.
     */
    private static HomeKeyReceiver homeKeyReceiver = null;
    private CaptureCallback captureCallback;
    private Animation focusAnimation, focusAnimationBack;
    private TextView ratioText;
    private View filterPanel;
    private ImageView filterToggleButton;
    CameraFilterListView filterListView;
    SeekBar exposureSeekBar;
    private CheckBox gridCheckBox;
    CameraZoomSeekBar zoomSeekBar;
    RelativeLayout bottomPanel;
    RelativeLayout topLayout;
    CameraView cameraView;
    TextView timerText;
    Handler mainHandler = new Handler();
    /**
     * touchFocusView is set to focusViewFront in initViews. showTouchFocus moves that same view,
     * while showSplitFocus moves focusViewFront and focusViewBack separately.
     */
    ImageView focusViewFront, focusViewBack, shutterButton, touchFocusView, flashButton, thumbnailView;
    RelativeLayout touchLayout;
    /**
     * Holds 0 or 1. openCamera switches it to the other facing, onDestroy saves it, and initViews
     * restores it from settings.
     */
    int cameraId = 0;
    CameraParameters cameraParameters;
    /**
     * onShutterClick does nothing while this is false.
     */
    boolean isCameraReady = false;
    int filterIndex = 0;
    int bottomOffset;
    int panelTopOffset = 0;
    GPUImage gpuImage;
    ProgressBar progressBar;
    /**
     * onShutterClick sets this before it captures or starts a countdown. onPause clears it when it
     * cancels a countdown, and onResume clears it when it finishes a pending save. While it is
     * set, focus taps are also ignored.
     */
    boolean isBusy = false;
    PhotoProcessQueue photoProcessQueue = new PhotoProcessQueue();
    int photoCount = 0;
    CameraStats statsRecorder = null;
    /**
     * Set by refresh(). onResume reads it once to finish a capture that completed while the
     * activity was away, then clears it.
     */
    private boolean pendingSave;
    boolean isFilterVisible, isCapturing;
    boolean isErrorDialogShown = false;
    /**
     * focusRunnable is removed and reposted on every focus tap, so only one is ever pending.
     * hideFocusRunnable hides the focus rings after a delay.
     */
    Runnable focusRunnable = new AutoFocusPollRunnable(this), hideFocusRunnable = new ResetFlagsRunnable(this);
    /**
     * Non-null only while a delayed shot is counting down. onPause removes it from mainHandler and
     * drops it.
     */
    CountdownTimer countdownTask = null;
    int lastOrientation = -1;
    boolean wasPaused = false;
    protected Uri outputUri;
    protected String cropType;
    private boolean shouldShowTip;
    boolean isGridEnabled = false;
    String flashMode = "off";
    CameraHolder cameraHolder;
    SoundPlayer soundHelper = null;
    /**
     * 0 takes the photo at once and 1 starts a three-step countdown. onShutterClick acts on no
     * other value.
     */
    int shootMode = 0;
    /**
     * True only when the launching intent's action is ACTION_IMAGE_CAPTURE. Edit results are then
     * returned to the caller instead of opening the editor.
     */
    protected boolean isFromCaptureIntent = false;
    long filterPickTime = 0;
    private ImageView backButton;
    private ImageView settingsButton;
    private SettingsPopup settingsPopup;
    GpuCallback gpuCallback = new SurfaceCallbackAdapter(this);
    /**
     * onResume looks only at the last entry. A true there, together with pendingSave, completes
     * the save.
     */
    ArrayList<Boolean> pendingResults = new ArrayList<>();

    private View.OnClickListener shootModeClickListener = new ToggleClickListener(this);

    private OnCameraZoomSeekBarListener zoomChangeListener = new ZoomListener(this);

    private View.OnTouchListener filterTouchListener = new CameraTouchListener(this);

    /**
     * Toggles the popup: a second call while it is showing dismisses it. The popup and its
     * listener are built lazily, and dismissSettingsPopup drops the popup again. It is shown
     * offset down by the current height of bottom_view, and filterToggleButton stays selected
     * while it is open.
     */
    void showSettingsPopup(View anchor) {
        if (settingsPopup == null) {
            settingsPopup = new SettingsPopup(this);
            settingsPopup.setListener(new CameraSettingsAdapter(this));
        }
        if (settingsPopup.isShowing()) {
            dismissSettingsPopup();
        } else {
            View v = findViewById(R.id.bottom_view);
            filterToggleButton.setSelected(true);
            settingsPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, v.getHeight());
        }
    }

    /**
     * Read by updatePreviewLayout and raiseBottomPanel. raiseBottomPanel leaves the margins alone
     * while the panel is hidden.
     */
    boolean isPanelHidden = false, isPanelAnimating = false;
    Runnable hideBottomRunnable = new HidePanelRunnable(this);
    Runnable fadeBottomRunnable = new LoadAnimationRunnable(this);

    /**
     * Fits the camera view to the full display width at the preview's aspect ratio. It then places
     * the top bar, bottom bar and ghost view around the preview and records bottomOffset and
     * panelTopOffset for the panel code. Nothing happens until the holder reports a preview size.
     */
    void updatePreviewLayout(boolean isGridEnabled, boolean hasGhost) {
        Camera.Size previewSize = cameraHolder.getPreviewSize();
        if (previewSize != null) {
            // Only one hide or show of the bottom panel is pending at a time, because each post is
            // preceded by removeCallbacks. Grid mode brings the panel back at once and schedules
            // fadeBottomRunnable in 2s. Otherwise the panel hides after 2s unless it is already
            // hidden.
            if (isGridEnabled) {
                mainHandler.removeCallbacks(hideBottomRunnable);
                if (isPanelAnimating) {
                    animateBottomPanel(true);
                } else if (isPanelHidden) {
                    animateBottomPanel(false);
                }
                bottomPanel.setAlpha(1f);
                mainHandler.removeCallbacks(fadeBottomRunnable);
                mainHandler.postDelayed(fadeBottomRunnable, 2000);
            } else if (!isPanelHidden) {
                mainHandler.removeCallbacks(hideBottomRunnable);
                mainHandler.postDelayed(hideBottomRunnable, 2000);
            }
            if (isGridEnabled) {
                ratioText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                ratioText.setText(getString(R.string.grid));
            } else {
                // Preview sizes are landscape, so height and width are swapped to give a portrait
                // ratio. For example, 1280x720 passes (720, 1280), whose gcd is 80, and the label
                // reads 9:16. The label shows "abnormal" when the size is zero or when either
                // reduced term is over 20.
                int[] askRatio = computeAspectRatio(previewSize.height, previewSize.width);
                if (askRatio == null || askRatio[0] > 20 || askRatio[1] > 20) {
                    ratioText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    ratioText.setText(getString(R.string.abnormal));
                } else {
                    ratioText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ratioText.setText(askRatio[0] + ":" + askRatio[1]);
                }
            }
            int TOP_VIEW_HEIGHT = ScreenUtil.dpToPx(this, 100F);
            final int BOTTOM_VIEW_HEIGHT = ScreenUtil.dpToPx(this, 50F);
            final int FILTER_VIEW_HEIGHT = ScreenUtil.dpToPx(this, 100F);
            final int BOTTOM_VIEW_HEIGHT_LIMIT = ScreenUtil.dpToPx(this, 20F);

            RelativeLayout.LayoutParams cameraLP = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            int needHeight = display.getHeight();

            // The height scales the long preview side by the display width. For example, a
            // 1280x720 preview on a 1080-pixel-wide display gives 1280*1080/720 = 1920.
            cameraLP.height = previewSize.width * display.getWidth() / previewSize.height;

            // When the preview is taller than the display, the negative bottom margin lets it run
            // past the bottom edge. For example, 2000 on a 1920 display gives a margin of -80.
            if (cameraLP.height > needHeight) {
                cameraLP.bottomMargin = needHeight - cameraLP.height;
            }
            // If the preview fits between the top and bottom bars, it is pushed down by the bottom
            // bar's height and the remaining height shrinks to match. If not, the preview starts
            // at the top and panelTopOffset records that height instead.
            if (cameraLP.height <= display.getHeight() - TOP_VIEW_HEIGHT - BOTTOM_VIEW_HEIGHT) {
                panelTopOffset = 0;
                cameraLP.topMargin = BOTTOM_VIEW_HEIGHT;
                needHeight -= BOTTOM_VIEW_HEIGHT;
            } else {
                panelTopOffset = BOTTOM_VIEW_HEIGHT;
                cameraLP.topMargin = 0;
            }
            cameraView.setLayoutParams(cameraLP);
            View ghostView = findViewById(R.id.ghost_view);
            View topView = findViewById(R.id.top_view);

            RelativeLayout.LayoutParams topLP = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            View bottomView = findViewById(R.id.bottom_view);
            RelativeLayout.LayoutParams bottomLP = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            topLP.height = TOP_VIEW_HEIGHT;
            bottomLP.height = BOTTOM_VIEW_HEIGHT;

            // freeH is the vertical space left over after the preview and the top bar. Its sign
            // and size decide which ghost and bar layout branch runs below.
            int freeH = needHeight - cameraLP.height - TOP_VIEW_HEIGHT;
            bottomOffset = 0;
            if (isGridEnabled) {
                // A gap of up to 20dp is absorbed by growing the top bar. bottomOffset remembers
                // it so the bottom panel margins can add the same amount.
                if (freeH > 0 && freeH <= BOTTOM_VIEW_HEIGHT_LIMIT) {
                    // 手动填补上下空间
                    bottomOffset = freeH;
                    if (hasGhost) {
                        raiseBottomPanel();
                    }
                    TOP_VIEW_HEIGHT = needHeight - cameraLP.height;
                    topLP.height = TOP_VIEW_HEIGHT;
                    topView.setLayoutParams(topLP);
                }
                // offset is what remains when a square as wide as the display, the filter strip
                // and both bars are taken from the display height. For example, on a 1920x1080
                // display with the dp sizes at 300, 300 and 150 pixels: 1920-1080-300-150-300 =
                // 90, so the ghost view becomes 600 high and the bottom bar becomes 240.
                int offset = display.getHeight() - display.getWidth() - FILTER_VIEW_HEIGHT - BOTTOM_VIEW_HEIGHT - TOP_VIEW_HEIGHT;
                bottomView.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (offset >= 0) {
                    ghostView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams ghostLP = (RelativeLayout.LayoutParams) ghostView.getLayoutParams();
                    ghostLP.height = topLP.height + FILTER_VIEW_HEIGHT;
                    ghostView.setLayoutParams(ghostLP);

                    if (offset != 0) {
                        bottomLP.height = BOTTOM_VIEW_HEIGHT + offset;
                        panelTopOffset += offset;
                        bottomView.setLayoutParams(bottomLP);
                    }
                } else if (offset < 0 && offset > -FILTER_VIEW_HEIGHT) {
                    ghostView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams ghostLP = (RelativeLayout.LayoutParams) ghostView.getLayoutParams();
                    ghostLP.height = topLP.height + FILTER_VIEW_HEIGHT + offset;
                    ghostView.setLayoutParams(ghostLP);
                } else if (offset <= -FILTER_VIEW_HEIGHT) {
                    RelativeLayout.LayoutParams ghostLP = (RelativeLayout.LayoutParams) ghostView.getLayoutParams();
                    ghostLP.height = topLP.height;
                    ghostView.setLayoutParams(ghostLP);
                    Log.d("layout log", "offset <= -FILTER_VIEW_HEIGHT");
                }

            } else {
                // With the grid off, the transparent bottom bar is not used. Spare space over 20dp
                // goes to the ghost view, and smaller spare space is folded into the top bar as in
                // the grid branch.
                if (freeH > BOTTOM_VIEW_HEIGHT_LIMIT) {
                    Log.d("layout log", "freeH > BOTTOM_VIEW_HEIGHT_LIMIT: " + freeH);
                    ghostView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams ghostLP = (RelativeLayout.LayoutParams) ghostView.getLayoutParams();
                    ghostLP.height = topLP.height + freeH;
                    ghostView.setLayoutParams(ghostLP);
                } else if (freeH > 0) {
                    RelativeLayout.LayoutParams ghostLP = (RelativeLayout.LayoutParams) ghostView.getLayoutParams();
                    ghostLP.height = topLP.height;
                    ghostView.setLayoutParams(ghostLP);
                    // 手动填补上下空间
                    bottomOffset = freeH;
                    if (hasGhost) {
                        raiseBottomPanel();
                    }
                    topLP.height += freeH;
                    topView.setLayoutParams(topLP);
                    Log.d("layout log", "freeH > 0: " + freeH);
                } else {
                    RelativeLayout.LayoutParams ghostLP = (RelativeLayout.LayoutParams) ghostView.getLayoutParams();
                    ghostLP.height = topLP.height;
                    ghostView.setLayoutParams(ghostLP);
                    topView.setLayoutParams(topLP);
                }
                bottomView.setLayoutParams(bottomLP);
            }
            // Passes the guide-line setting, not the grid flag, so the ghost view's layout
            // listener tracks the guide-line state.
            setupLayoutListener(AppSettings.isGuideLineVisible(this));
        }
    }

    /**
     * Reduces w:h by their greatest common divisor. It returns null when either side is below 1,
     * which the caller shows as "abnormal".
     */
    private int[] computeAspectRatio(int w, int h) {
        if (w >= 1 && h >= 1) {
            int[] result = {w, h};
            int gcd = gcd(w, h);
            result[0] /= gcd;
            result[1] /= gcd;
            return result;
        } else {
            return null;
        }
    }

    /**
     * Euclid's algorithm. gcd(a, 0) returns a, so the recursion stops once the remainder reaches
     * zero.
     */
    private int gcd(int a, int b) {
        return b > 0 ? gcd(b, a % b) : a;
    }

    /**
     * Starts the panel fade, using the variant made for when the exposure bar is on screen. With
     * isForce set, the margin first snaps back to 45dp plus bottomOffset and the animating flag is
     * cleared, so an interrupted hide does not leave the panel displaced.
     */
    void animateBottomPanel(boolean isForce) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        if (exposureSeekBar.getVisibility() == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(this, R.anim.fade_out_with_bar);
        }
        anim.setAnimationListener(new ShowPanelAnimListener(this));
        if (isForce) {
            RelativeLayout.LayoutParams relLP = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
            relLP.bottomMargin = ScreenUtil.dpToPx(this, BOTTOM_MARGIN_DP) + bottomOffset;
            bottomPanel.setLayoutParams(relLP);
            isPanelAnimating = false;
        }
        bottomPanel.startAnimation(anim);
    }

    /**
     * The choice is stored, so initViews restores the same mode on the next launch.
     */
    void setShootMode(boolean isDelay) {
        if (isDelay) {
            shootMode = 1;
        } else {
            shootMode = 0;
        }
        AppSettings.setDelayShoot(this, isDelay);
    }

    /**
     * Opening the panel hides the touch layout so taps stop reaching the focus handler, and it
     * hides both focus rings. Closing restores the touch layout. The open state is saved even when
     * the visibility was already right.
     */
    void toggleFilterView(boolean isOpen) {
        if (isOpen) {
            if (filterPanel.getVisibility() == View.GONE) {
                this.filterPanel.setVisibility(View.VISIBLE);
                findViewById(R.id.touch_layout).setVisibility(View.GONE);
                this.focusViewFront.setVisibility(View.INVISIBLE);
                this.focusViewBack.setVisibility(View.INVISIBLE);
            }
        } else {
            if (filterPanel.getVisibility() == View.VISIBLE) {
                this.filterPanel.setVisibility(View.GONE);
                findViewById(R.id.touch_layout).setVisibility(View.VISIBLE);
            }

        }
        AppSettings.setFilterPanelOpen(this, isOpen);
    }

    /**
     * The clock_mason view and the guide-line setting move together, so this also changes the
     * value read by setupLayoutListener callers. An analytics event records each show or hide.
     */
    void setTimerVisible(boolean visible) {
        findViewById(R.id.clock_mason).setVisibility(visible ? View.VISIBLE : View.GONE);
        AppSettings.setGuideLineVisible(this, visible);
        if (visible) {
            FlurryAgent.logEvent(this.getString(R.string.camera_time_stamp_show));
        } else {
            FlurryAgent.logEvent(this.getString(R.string.camera_time_stamp_hide));
        }

    }

    /**
     * Must run after setContentView and before initViews, because it creates the cameraHolder that
     * initViews configures and it looks up the clock text view.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        isFromCaptureIntent = MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction());
        if (isFromCaptureIntent) {
            outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            cropType = intent.getStringExtra("crop");
        }

        isGridEnabled = AppSettings.isGridEnabled(this);
        cameraHolder = new CameraHolder(this);
        NativeLibrary.ndkInit(CameraActivity.this);

        shouldShowTip = false;
        // Counts launches up to 2 while the praise prompt is still wanted. For example, stored
        // counts 0 and 1 become 1 and 2, and the next launch sees 2 and sets shouldShowTip, while
        // the count stays at 2. Negative counts change nothing.
        if (AppConfig.isPraiseDialogNeeded(this)) {
            int count = AppConfig.getPraiseDialogCameraCount(this);
            if (count == 2) {
                shouldShowTip = true;
            } else if (count < 2 && count >= 0) {
                AppConfig.setPraiseDialogCameraCount(this, ++count);
            }
        }

        // The review prompt shows once, on the launch where the count is 4, unless the app is
        // set to open at the camera. The prompt is then switched off for good.
        if (AppConfig.isSettingGoToCameraDialogNeeded(this)) {
            int cameraCount = AppConfig.getGoToCameraDialogCameraCount(this);
            if (cameraCount == 4 && !AppConfig.isGoToCamera(this)) {
                showHelpDialog();
                AppConfig.setSettingGoToCameraDialogNeeded(this, false);
            } else if (cameraCount < 4 && cameraCount >= 0) {
                AppConfig.setGoToCameraDialogCameraCount(this, ++cameraCount);
            }
        }
        timerText = findViewById(R.id.clock_text);
        // A daemon Timer ticks hideTextTask every second, starting now, until onDestroy cancels it.
        // The task runs on the timer thread, not the UI thread.
        timer = new Timer(true);
        // The task is scheduled with no delay and then repeats every 1000 ms.
        timer.schedule(hideTextTask, 0, 1000);
        timerText.setVisibility(View.GONE);
    }

    private Timer timer;
    private TimerTask hideTextTask = new HideTextTimerTask(this);

    /**
     * Shows nothing unless the network type check returns 1. Once the dialog is shown, the praise
     * prompt setting is switched off and shouldShowTip is cleared, so a later cancelled edit will
     * not bring it back.
     */
    private void showNetworkDialog() {

        if (NetworkUtil.getNetworkType(this) == 1) {

            LayoutInflater inflater = LayoutInflater.from(CameraActivity.this);
            final View loadingView = inflater.inflate(R.layout.net_dialog, null);

            final CustomDialog dialog = new CustomDialog(CameraActivity.this, R.style.dialogDefaultTheme);
            dialog.setContentView(loadingView);
            dialog.setCanceledOnTouchOutside(false);

            dialog.findViewById(R.id.close_btn).setVisibility(View.GONE);

            TextView titleTv = dialog.findViewById(R.id.mainline);
            titleTv.setText(R.string.switch_network_tips_1);

            TextView turnOnTv = dialog.findViewById(R.id.ok_text);
            turnOnTv.setText(R.string.turn_on);

            TextView cancelTv = dialog.findViewById(R.id.cancel_text);
            cancelTv.setText(R.string.cancel);

            dialog.findViewById(R.id.ok_btn).setOnClickListener(new ShowDialogClickListener(CameraActivity.this, dialog));

            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DismissClickListener(CameraActivity.this, dialog));

            dialog.show();

            AppConfig.setPraiseDialogNeeded(CameraActivity.this, false);
            shouldShowTip = false;
        }

    }

    /**
     * Has only an OK button: cancel and close are hidden and outside touches do not dismiss it.
     */
    private void showUpgradeDialog() {
        LayoutInflater inflater = LayoutInflater.from(CameraActivity.this);
        final View loadingView = inflater.inflate(R.layout.net_dialog, null);

        final CustomDialog dialog = new CustomDialog(CameraActivity.this, R.style.dialogDefaultTheme);
        dialog.setContentView(loadingView);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.close_btn).setVisibility(View.GONE);
        dialog.findViewById(R.id.cancel_btn).setVisibility(View.GONE);

        TextView titleTv = dialog.findViewById(R.id.mainline);
        titleTv.setText(R.string.update_need);

        TextView turnOnTv = dialog.findViewById(R.id.ok_text);
        turnOnTv.setText(R.string.upgrade);

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissListener(CameraActivity.this, dialog));
        dialog.show();
    }

    /**
     * Reuses the net_dialog layout with review texts. Its OK and cancel buttons get their own
     * listeners, and text sizes change for any language code containing "pt".
     */
    private void showHelpDialog() {

        LayoutInflater inflater = LayoutInflater.from(CameraActivity.this);
        final View loadingView = inflater.inflate(R.layout.net_dialog, null);

        final CustomDialog dialog = new CustomDialog(CameraActivity.this, R.style.dialogDefaultTheme);
        dialog.setContentView(loadingView);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.close_btn).setVisibility(View.GONE);

        TextView titleTv = dialog.findViewById(R.id.mainline);
        titleTv.setText(R.string.help_review_1);

        TextView cancelTv = dialog.findViewById(R.id.cancel_text);
        cancelTv.setText(R.string.cancel);

        TextView turnOnTv = dialog.findViewById(R.id.ok_text);
        turnOnTv.setText(R.string.help_review_3);

        Log.d("lang", LanguageHelper.getLanguageCode(this));
        if (LanguageHelper.getLanguageCode(CameraActivity.this).contains("pt")) {
            titleTv.setTextSize(ScreenUtil.dpToPx(this, 4F));
            cancelTv.setTextSize(ScreenUtil.dpToPx(this, 3F));
            turnOnTv.setTextSize(ScreenUtil.dpToPx(this, 3F));
        }

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new SettingClickListener(CameraActivity.this, dialog));

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogCloseListener(CameraActivity.this, dialog));

        dialog.show();
    }

    /**
     * Checks run in order: camera ready, SD card mounted, free space, camera state, then isBusy.
     * Only after all of them pass are isBusy and the disabled shutter set, so a second press
     * during a capture or countdown is ignored.
     */
    final void onShutterClick() {
        if (!isCameraReady) {
            return;
        }

        if (!DeviceUtil.isSdCardMounted()) {
            ToastUtil.showShort(CameraActivity.this, R.string.sdcard_unavailable);
            return;
        }
        if (!DeviceUtil.hasFreeSpace()) {
            ToastUtil.showShort(CameraActivity.this, R.string.storage_unavailable);
            return;
        }
        CameraState cameraState = cameraHolder.getCameraState();
        // The capture cannot start while the camera is disabled, failed to open, closed, not
        // previewing or already taking a picture.
        if (CameraState.DISABLED.equals(cameraState)
                || CameraState.OPEN_FAILED.equals(cameraState)
                || CameraState.CLOSED.equals(cameraState)
                || CameraState.PREVIEW_STOPPED.equals(cameraState)
                || CameraState.TAKING_PICTURES.equals(cameraState)) {
            return;
        }

        if (isBusy) {
            return;
        }
        isBusy = true;

        shutterButton.setEnabled(false);
        switch (shootMode) {
            case 0:
                //快拍模式
                capturePhoto();
                break;
            case 1:
                //延迟模式
                countdownTask = new CountdownTimer(CameraActivity.this, 3);
                countdownTask.start();
                break;
            default:
                break;
        }
    }

    /**
     * Rechecks the camera state, because it can also run after a delay. A CaptureCallback that is
     * still busy makes this call return without counting a photo.
     */
    final void capturePhoto() {

        CameraState cameraState = cameraHolder.getCameraState();
        if (CameraState.DISABLED.equals(cameraState)
                || CameraState.OPEN_FAILED.equals(cameraState)
                || CameraState.CLOSED.equals(cameraState)
                || CameraState.PREVIEW_STOPPED.equals(cameraState)
                || CameraState.TAKING_PICTURES.equals(cameraState)) {
            return;
        }

        if (captureCallback == null) {
            captureCallback = new CaptureCallback(this);
        }
        if (captureCallback.isBusy()) {
            return;
        }

        photoCount++;
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // 统计打点
        statsRecorder.setZoom(zoomSeekBar.getProgress());
        statsRecorder.setCameraFacing(cameraHolder.isFrontCamera());
        statsRecorder.setGridEnabled(isGridEnabled);

        FlurryEventLogger.logFilterSettings(this,
                statsRecorder);
        // A stored strength string is parsed as a float. With none stored, filter 0 gives 0,
        // filters 107, 188 and 190 give 1.0, and any other gives 0.9. For example, filter 188 with
        // nothing stored reports 1.0. onResume and initViews use the same table.
        String strengthStr = AppSettings.getFilterStrength(this, String.valueOf(AppSettings.getFilterId(CameraActivity.this)));
        float eventParaFloat = 0f;
        if (strengthStr == null) {

            switch (AppSettings.getFilterId(CameraActivity.this)) {
                case 0:
                    break;
                case 107:
                case 188:
                case 190:
                    eventParaFloat = 1.0f;
                    break;
                default:
                    eventParaFloat = 0.9f;
            }
        } else {
            eventParaFloat = Float.parseFloat(strengthStr);
        }
        // The filter name comes from the list's current position, so the list must already be
        // filled by initViews.
        MixpanelTracker.trackEditEvent(CameraActivity.this,
                0,
                AppSettings.getFlashMode(CameraActivity.this),
                AppSettings.getCameraFacing(CameraActivity.this),
                filterListView.getFilters().get(filterListView.getPosition()).getName(),
                eventParaFloat,
                AppSettings.isDelayShoot(CameraActivity.this),
                AppSettings.isFilterPanelOpen(CameraActivity.this),
                AppSettings.isGuideLineVisible(CameraActivity.this),
                cameraHolder.getZoom() > 0,
                DeviceUtils.getDeviceLevel(CameraActivity.this));
        // The flag is set before posting, so a call made before captureCallback runs sees it busy
        // and returns.
        captureCallback.setBusy(true);
        mainHandler.post(captureCallback);
    }

    /**
     * Cycles off to auto (or to on when auto is unsupported), auto to on, and any other mode to
     * off. Any exception is caught and printed, and the stats then keep the old mode because
     * setFlashMode comes first.
     */
    final void toggleFlashMode() {
        try {
            String mode = cameraHolder.getFlashMode();

            if ("off".equals(mode)) {
                if (cameraHolder.getSupportedFlashModes().indexOf("auto") >= 0) {
                    mode = "auto";
                } else {
                    mode = "on";
                }
            } else if ("auto".equals(mode)) {
                mode = "on";
            } else {
                mode = "off";
            }
            cameraHolder.setFlashMode(mode);
            statsRecorder.setFlashMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera screen is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_camera3);

        soundHelper = new SoundPlayer(this, AudioManager.STREAM_SYSTEM);
        soundHelper.load(R.raw.camera_click);

        statsRecorder = new CameraStats(this);

        // initialize/reset saved settings
        if (savedInstanceState == null) {
            AppSettings.setFlashMode(this, "off");
            AppSettings.setFilterPanelOpen(this, false);
            AppSettings.setDelayShoot(this, false);
        }

        // initFromIntent must come first, because initViews uses the cameraHolder it creates.
        this.initFromIntent();
        this.initViews();

    }

    /**
     * Moves cameraId to the opposite facing when a camera with that facing exists, and otherwise
     * leaves it unchanged. New CameraParameters are then attached before switchCamera, and the
     * preview starts through the GPU renderer when real-time filters are supported or directly
     * otherwise. A failure shows a toast instead of throwing.
     */
    void openCamera() {
        try {
            this.focusViewFront.setVisibility(View.INVISIBLE);
            this.focusViewBack.setVisibility(View.INVISIBLE);
            zoomSeekBar.setProgress(0);
            if (cameraHolder.isFrontCamera()) {
                if (CameraSupport.hasBackCamera()) {
                    cameraId = 0;
                }
            } else {
                if (CameraSupport.hasFrontCamera()) {
                    cameraId = 1;
                }
            }
            if (cameraId == 1 || cameraId == 0) {
                cameraParameters = new CameraParameters(this);
                cameraHolder.setCameraParameters(cameraParameters);
                cameraHolder.switchCamera();
                if (cameraParameters.isRealtimeFilterSupported()) {
                    // gpuImage is null when filters were unsupported in initViews or after
                    // releaseGpuImage. In that case no preview is started here.
                    if (null != gpuImage) {
                        gpuImage.a(gpuCallback, cameraHolder.getDisplayOrientation(), cameraHolder.isFrontCamera(), false);
                    }
                } else {
                    cameraHolder.startPreview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLong(this, R.string.camera_open_failed_meg);
        }
    }

    /**
     * Posts to the UI thread, so camera callbacks running on other threads can call it.
     */
    final void showCameraErrorDialog() {
        runOnUiThread(new ShowHintDialogRunnable(this));
    }

    /**
     * Returns true only if a showing popup was dismissed. The popup is dropped, so the next
     * showSettingsPopup builds a new one with its listener.
     */
    final boolean dismissSettingsPopup() {
        boolean result = false;

        if (settingsPopup != null && settingsPopup.isShowing()) {
            filterToggleButton.setSelected(false);
            settingsPopup.dismiss();
            settingsPopup = null;
            result = true;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        // The renderer is released and the tick timer is cancelled before the superclass tears
        // down. cameraId is saved last so the next launch reopens the same facing.
        releaseGpuImage();
        timer.cancel();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(hideBottomRunnable);
        }
        if (soundHelper != null) {
            soundHelper.release();
        }
        photoProcessQueue.disable();
        AppSettings.setCameraId(this, cameraId);
        super.onDestroy();
    }

    /**
     * Registered in onResume and unregistered in onPause. ACTION_CLOSE_SYSTEM_DIALOGS is broadcast
     * when system dialogs are closed, for example on a Home key press.
     */
    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyReceiver();
        homeKeyReceiver.setActivity(this);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * A countdown still running is cancelled so it cannot fire while the activity is in the
     * background.
     */
    @Override
    protected void onPause() {
        cameraView.pause();
        unregisterHomeKeyReceiver();
        super.onPause();
        // A countdown in progress is cancelled when the activity pauses, and the shutter is
        // re-enabled. A capture already handed to captureCallback is not affected.
        if (countdownTask != null && isBusy) {
            // The remaining count is checked to be non-negative before the countdown is cancelled.
            if (countdownTask.getRemaining() >= 0) {
                mainHandler.removeCallbacks(countdownTask);
                countdownTask.hide();
                isBusy = false;
                countdownTask = null;
                shutterButton.setEnabled(true);
            }
        }
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * After cameraView resumes, the renderer is reconnected with the current orientation and
     * facing, and the stored strength is reapplied as the filter alpha. It then finishes any save
     * flagged while away, refreshes the thumbnail from the newest photo and re-registers the home
     * receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();

        cameraView.resume();
        if (cameraParameters.isRealtimeFilterSupported() && null != gpuImage) {
            Log.v("resume", "onResume setUpCamera DisplayOrientation = "
                    + cameraHolder.getDisplayOrientation() + "  isFrontCamera = " + cameraHolder.isFrontCamera());
            gpuImage.a(gpuCallback, cameraHolder.getDisplayOrientation(), cameraHolder.isFrontCamera(), false);

            String strengthStr = AppSettings.getFilterStrength(this, String.valueOf(AppSettings.getFilterId(CameraActivity.this)));
            float strengthFloat = 0f;
            if (strengthStr == null) {

                switch (AppSettings.getFilterId(CameraActivity.this)) {
                    case 0:
                        break;
                    case 107:
                    case 188:
                    case 190:
                        strengthFloat = 1.0f;
                        break;
                    default:
                        strengthFloat = 0.9f;
                }
            } else {
                strengthFloat = Float.parseFloat(strengthStr);
            }

            FilterParamater parameter = new FilterParamater();
            parameter.alpha = strengthFloat;
            gpuImage.a(parameter);
        }
        // A capture finished while paused completes here only if refresh() set pendingSave and the
        // last pending result was true. It clears both busy flags and runs onPhotoSaved.
        if (pendingSave && captureCallback != null && pendingResults.size() > 0
                && pendingResults.get(pendingResults.size() - 1)) {
            isBusy = false;
            captureCallback.setBusy(false);
            onPhotoSaved();
        }
        pendingSave = false;
        wasPaused = false;
        setThumbnail(MediaStoreHelper.getFirstImagePath(this, StoragePaths.getPhotoDir()));
        com.umeng.analytics.MobclickAgent.onResume(this);
        registerHomeKeyReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Relies on cameraHolder from initFromIntent. It finds the views and attaches listeners,
     * builds the renderer when filters are supported, loads the filter list from an asset XML,
     * selects the saved filter and sets the strength bar.
     */
    protected void initViews() {
        bottomPanel = findViewById(R.id.relay_bottom_panel);
        ratioText = findViewById(R.id.txt_ratio);
        shutterButton = findViewById(R.id.shutter_btn);
        shutterButton.setOnClickListener(buttonClickListener);
        thumbnailView = findViewById(R.id.thumbnail);
        thumbnailView.setOnClickListener(buttonClickListener);
        progressBar = findViewById(R.id.progressbar);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(buttonClickListener);
        gridCheckBox = findViewById(R.id.grid_chkbox);
        gridCheckBox.setChecked(AppSettings.isGridEnabled(CameraActivity.this));
        gridCheckBox.setOnCheckedChangeListener(checkChangeListener);
        flashButton = findViewById(R.id.flash_btn);
        flashButton.setOnClickListener(buttonClickListener);
        settingsButton = findViewById(R.id.settings_btn);
        findViewById(R.id.btn_switch_camera).setOnClickListener(buttonClickListener);

        this.findViewById(R.id.clock_mason).setVisibility(
                AppSettings.isGuideLineVisible(this) ? View.VISIBLE : View.GONE);

        if (AppSettings.isSettingsEnabled()) {
            settingsButton.setOnClickListener(buttonClickListener);
        } else {
            settingsButton.setVisibility(View.GONE);
        }

        focusViewFront = findViewById(R.id.focus_view);
        focusViewFront.setOnTouchListener(viewTouchListener);
        focusViewBack = findViewById(R.id.focus_view_back);
        focusViewBack.setOnTouchListener(viewTouchListener);
        touchFocusView = focusViewFront;

        this.touchLayout = findViewById(R.id.touch_layout);
        this.touchLayout.setOnTouchListener(this.viewTouchListener);

        topLayout = findViewById(R.id.top_layout);
        zoomSeekBar = findViewById(R.id.zoom_bar);
        zoomSeekBar.setProgress(0);
        zoomSeekBar.setOnCameraZoomSeekBarListener(zoomChangeListener);

        cameraView = findViewById(R.id.camera_view);
        cameraParameters = new CameraParameters(this);
        cameraHolder.setCameraParameters(cameraParameters);
        cameraHolder.setCameraEventCallback(cameraStateListener);

        cameraView.setCameraHolder(cameraHolder);
        cameraId = AppSettings.getCameraId(this);
        // The renderer starts with filter config 0 in mode 1 or mode 0, depending on the holder.
        // It draws into the camera view's GLSurfaceView with center-crop scaling.
        if (cameraParameters.isRealtimeFilterSupported()) {
            FilterConfig config = FilterFactory.getFilter(CameraActivity.this, 0);
            if (cameraHolder.useAlternateGpuMode()) {
                gpuImage = new GPUImage(CameraActivity.this,
                        config, 1);
            } else {
                gpuImage = new GPUImage(CameraActivity.this,
                        config, 0);
            }
            gpuImage.a(cameraView.getGLSurfaceView(),
                    GPUImage.ScaleType.CENTER_CROP);
        }

        filterListView = findViewById(R.id.filter_listView);
        filterListView.setListItemRes(R.layout.list_item_filter_5_v5);
        List<FilterItem> libs = null;
        try {
            libs = FilterParser.parseFilters(AssetPath.open(this,
                    "real_filter/effects/Camera/filter.xml"));
            filterListView.setFilters(libs, "Camera");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        filterListView.setOnChangeFilter(filterChangeListener);
        filterListView.setOnTouchListener(filterTouchListener);

        exposureSeekBar = findViewById(R.id.seekbar_exposure);
        exposureSeekBar.setOnTouchListener(filterTouchListener);

        int filter = AppSettings.getFilterId(CameraActivity.this);
        statsRecorder.setCameraFacing(AppSettings.getCameraFacing(CameraActivity.this));
        int index = 0;
        // The saved filter id is matched against each item's position, and the last match wins.
        // With no match, the index stays 0.
        for (int i = 0; i < libs.size(); i++) {
            if (libs.get(i).getPosition() == filter) {
                index = i;
            }
        }
        filterListView.setSelection(index);

        // The first three items need no scrolling. Each later index scrolls 70dp further, so index
        // 5 scrolls (5-2)*70 = 210dp.
        if (index > 2) {
            filterListView.scrollBy(ScreenUtil.dpToPx(this, (index - 2) * 70), 0);
        }

        this.setThumbnail(MediaStoreHelper.getFirstImagePath(this,
                StoragePaths.getPhotoDir()));

        filterToggleButton = findViewById(R.id.btn_filter);
        filterToggleButton.setOnClickListener(buttonClickListener);

        filterPanel = findViewById(R.id.filter_panel);
        filterPanel.setOnTouchListener(viewTouchListener);

        this.toggleFilterView(AppSettings.isFilterPanelOpen(CameraActivity.this));

        this.setShootMode(AppSettings.isDelayShoot(CameraActivity.this));

        exposureSeekBar
                .setOnSeekBarChangeListener(new CameraSeekBarListener(
                        this));
        // The bar runs 0 to 100 as strength times 100. For example, a stored "0.75" gives 75. With
        // nothing stored, the defaults are 0, 100 or 90, from the same table capturePhoto uses.
        String strengthStr = AppSettings.getFilterStrength(this, String.valueOf(filter));
        if (strengthStr == null) {

            switch (filter) {
                case 0:
                    break;
                case 107:
                case 188:
                case 190:
                    exposureSeekBar.setProgress(100);
                    break;
                default:
                    exposureSeekBar.setProgress(90);
            }

        } else {
            exposureSeekBar.setProgress((int) (Float.valueOf(strengthStr) * 100));
        }
    }

    // 释放滤镜显示
    public void releaseGpuImage() {
        // The field is nulled so that openCamera, onResume and onActivityResult skip the renderer
        // afterwards.
        if (gpuImage != null) {
            gpuImage.a();
            gpuImage = null;
        }
    }

    /**
     * Handles a lift of the finger only, and only while the camera is open, usable and not busy.
     * The front ring sets the focus area and the back ring sets the metering area, both from raw
     * screen coordinates. Rings are animated on API 16 and up, and on older versions they are
     * hidden after a second.
     */
    public void showSplitFocus(MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {

            if (cameraHolder.isOpened()) {
                CameraState cameraState = cameraHolder.getCameraState();
                if (CameraState.DISABLED.equals(cameraState)
                        || CameraState.OPEN_FAILED.equals(cameraState)
                        || CameraState.CLOSED.equals(cameraState)
                        || CameraState.PREVIEW_STOPPED.equals(cameraState)
                        || CameraState.TAKING_PICTURES.equals(cameraState)) {
                    return;
                }
                if (isBusy) {
                    return;
                }

                mainHandler.removeCallbacks(focusRunnable);
                showFocusBack(motionEvent);
                showFocusFront(motionEvent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (cameraHolder.isFocusAreaSupported()) {
                        if (focusAnimation == null) {
                            focusAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                                    R.anim.camera4_auto_center_focus_1);
                            focusAnimation.setAnimationListener(new FrontFocusAnimListener(this));
                        }
                        focusViewFront.startAnimation(focusAnimation);
                    }
                    if (cameraHolder.isMeteringAreaSupported()) {
                        if (focusAnimationBack == null) {
                            focusAnimationBack = AnimationUtils.loadAnimation(getBaseContext(),
                                    R.anim.camera4_auto_center_focus_1);
                            focusAnimationBack.setAnimationListener(new BackFocusAnimListener(this));
                        }
                        focusViewBack.startAnimation(focusAnimationBack);
                    }
                } else {
                    mainHandler.postDelayed(hideFocusRunnable, 1000L);
                }
            }
        }
    }

    /**
     * Places one ring centred on the lift point inside touchLayout. It applies the same area to
     * metering and focus where supported, then posts focusRunnable. The guards are the same as in
     * showSplitFocus.
     */
    public void showTouchFocus(MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {

            if (cameraHolder.isOpened()) {
                CameraState cameraState = cameraHolder.getCameraState();
                if (CameraState.DISABLED.equals(cameraState)
                        || CameraState.OPEN_FAILED.equals(cameraState)
                        || CameraState.CLOSED.equals(cameraState)
                        || CameraState.PREVIEW_STOPPED.equals(cameraState)
                        || CameraState.TAKING_PICTURES.equals(cameraState)) {
                    return;
                }
                if (isBusy) {
                    return;
                }

                mainHandler.removeCallbacks(focusRunnable);
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchFocusView.getLayoutParams();

                // Right and bottom margins fill the rest of touchLayout, so the ring keeps its own
                // size while centred on the touch.
                params.leftMargin = (int) x - touchFocusView.getWidth() / 2;
                params.rightMargin = (touchLayout.getWidth() - params.leftMargin - touchFocusView.getWidth());
                params.topMargin = (int) y - touchFocusView.getHeight() / 2;
                params.bottomMargin = (touchLayout.getHeight() - params.topMargin - touchFocusView.getHeight());

                touchFocusView.setLayoutParams(params);
                touchFocusView.clearAnimation();
                touchFocusView.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (focusAnimation == null) {
                        focusAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                                R.anim.camera4_auto_center_focus_1);
                        focusAnimation.setAnimationListener(new TouchFocusAnimListener(this));
                    }
                    touchFocusView.startAnimation(focusAnimation);
                } else {
                    mainHandler.postDelayed(hideFocusRunnable, 1000L);
                }
                if (cameraHolder.isFocusAreaSupported() || cameraHolder.isMeteringAreaSupported()) {
                    // Despite their names, these hold the ring's top-left corner, not its centre.
                    int centerY = (int) y - touchFocusView.getHeight() / 2;
                    int centerX = (int) x - touchFocusView.getWidth() / 2;

                    // 换算成相机区域坐标 (-1000 ~ 1000)
                    List<Camera.Area> areas = new ArrayList<>(1);
                    // Maps view coordinates to the camera's rotated -1000..1000 space: camera x
                    // comes from view y, and camera y comes from view x reversed. For example,
                    // with a 1080x1440 layout, a 150px ring and a tap at (540,720), the corner is
                    // (465,645) and the rect is (-105,-138,104,139), around the centre.
                    Rect rect = new Rect(centerY * 2000 / touchLayout.getHeight() - 1000,
                            1000 - (centerX + touchFocusView.getWidth()) * 2000 / touchLayout.getWidth(),
                            (centerY + touchFocusView.getHeight()) * 2000 / touchLayout.getHeight() - 1000,
                            1000 - centerX * 2000 / touchLayout.getWidth());

                    // Camera.Area rejects coordinates outside -1000..1000, so a ring near an edge
                    // is clamped.
                    if (rect.left < -1000) {
                        rect.left = -1000;
                    }
                    if (rect.top < -1000) {
                        rect.top = -1000;
                    }
                    if (rect.right > 1000) {
                        rect.right = 1000;
                    }
                    if (rect.bottom > 1000) {
                        rect.bottom = 1000;
                    }
                    // 1000 is the highest weight Camera.Area accepts. This single area is the only
                    // one passed.
                    areas.add(new Camera.Area(rect, 1000));

                    try {
                        if (cameraHolder.isMeteringAreaSupported()) {
                            statsRecorder.setMeteringTouched(true);
                            cameraHolder.setMeteringAreas(areas);
                        }
                        if (cameraHolder.isFocusAreaSupported()) {
                            statsRecorder.setFocusTouched(true);
                            cameraHolder.setFocusAreas(areas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted after the areas are set, so the focus poll sees the new region.
                mainHandler.post(focusRunnable);
            }
        }
    }

    /**
     * Positions a 65dp ring from raw screen coordinates, 50dp higher to allow for the bars. It is
     * hidden when focus areas are unsupported. Its 2s hide post replaces the 1s one that
     * showFocusBack posted just before, because hideFocusRunnable is removed first.
     */
    public void showFocusFront(MotionEvent motionEvent) {
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusViewFront.getLayoutParams();

        params.leftMargin = (int) x - focusViewFront.getWidth() / 2;
        params.rightMargin = (touchLayout.getWidth() - params.leftMargin - ScreenUtil.dpToPx(this, 65F));
        params.topMargin = (int) y - focusViewFront.getHeight() / 2 - ScreenUtil.dpToPx(this, 50F);
        params.bottomMargin = (touchLayout.getHeight() - params.topMargin - ScreenUtil.dpToPx(this, 65F));
        params.width = ScreenUtil.dpToPx(this, 65F);
        params.height = ScreenUtil.dpToPx(this, 65F);

        focusViewFront.setLayoutParams(params);
        focusViewFront.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hideFocusRunnable);

        if (cameraHolder.isFocusAreaSupported()) {
            int centerY = (int) y - focusViewFront.getWidth() / 2;
            int centerX = (int) x - focusViewFront.getWidth() / 2;

            List<Camera.Area> areas = new ArrayList<>(1);
            Rect rect = new Rect(centerY * 2000 / touchLayout.getHeight() - 1000,
                    1000 - (centerX + focusViewFront.getWidth()) * 2000 / touchLayout.getWidth(),
                    (centerY + focusViewFront.getHeight()) * 2000 / touchLayout.getHeight() - 1000,
                    1000 - centerX * 2000 / touchLayout.getWidth());

            if (rect.left < -1000) {
                rect.left = -1000;
            }
            if (rect.top < -1000) {
                rect.top = -1000;
            }
            if (rect.right > 1000) {
                rect.right = 1000;
            }
            if (rect.bottom > 1000) {
                rect.bottom = 1000;
            }
            areas.add(new Camera.Area(rect, 1000));

            try {
                if (cameraHolder.isFocusAreaSupported()) {
                    statsRecorder.setFocusTouched(true);
                    cameraHolder.setFocusAreas(areas);
                }
                // Removing before posting keeps only one focus poll pending.
                mainHandler.removeCallbacks(focusRunnable);
                mainHandler.post(focusRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // 没有前景景对焦
            focusViewFront.setVisibility(View.INVISIBLE);
        }
        mainHandler.postDelayed(hideFocusRunnable, 2000L);
    }

    /**
     * Same placement as showFocusFront, but it sets metering areas. showSplitFocus calls this
     * first, so its 1s hide post is cancelled by the front ring's removeCallbacks.
     */
    public void showFocusBack(MotionEvent motionEvent) {
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusViewBack.getLayoutParams();

        params.leftMargin = (int) x - focusViewBack.getWidth() / 2;
        params.rightMargin = (touchLayout.getWidth() - params.leftMargin - ScreenUtil.dpToPx(this, 65F));
        params.topMargin = (int) y - focusViewBack.getHeight() / 2 - ScreenUtil.dpToPx(this, 50F);
        params.bottomMargin = (touchLayout.getHeight() - params.topMargin - ScreenUtil.dpToPx(this, 65F));
        params.width = ScreenUtil.dpToPx(this, 65F);
        params.height = ScreenUtil.dpToPx(this, 65F);

        focusViewBack.setLayoutParams(params);
        focusViewBack.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hideFocusRunnable);
        if (cameraHolder.isMeteringAreaSupported()) {
            int centerY = (int) y - focusViewBack.getWidth() / 2;
            int centerX = (int) x - focusViewBack.getWidth() / 2;

            List<Camera.Area> areas = new ArrayList<>(1);
            Rect rect = new Rect(centerY * 2000 / touchLayout.getHeight() - 1000,
                    1000 - (centerX + focusViewBack.getWidth()) * 2000 / touchLayout.getWidth(),
                    (centerY + focusViewBack.getHeight()) * 2000 / touchLayout.getHeight() - 1000,
                    1000 - centerX * 2000 / touchLayout.getWidth());

            if (rect.left < -1000) {
                rect.left = -1000;
            }
            if (rect.top < -1000) {
                rect.top = -1000;
            }
            if (rect.right > 1000) {
                rect.right = 1000;
            }
            if (rect.bottom > 1000) {
                rect.bottom = 1000;
            }
            areas.add(new Camera.Area(rect, 1000));

            try {
                if (cameraHolder.isMeteringAreaSupported()) {
                    statsRecorder.setMeteringTouched(true);
                    cameraHolder.setMeteringAreas(areas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            focusViewBack.setVisibility(View.INVISIBLE);
        }
        mainHandler.postDelayed(hideFocusRunnable, 1000L);
    }

    /**
     * Decodes the captured file at full size, deletes it and recompresses at quality 100 before
     * deciding how to return it.
     */
    public void saveAndReturnImage(String path) {
        OutputStream out = null;
        Bitmap bitmap = BitmapUtil.decodeFile(path, -1, -1);
        FileUtil.deleteFile(new File(path));
        byte[] bitmapByte = BitmapUtil.compress(bitmap, 100);
        // Without crop, the bytes go to EXTRA_OUTPUT, or the bitmap, scaled to fit 320 pixels, is
        // returned inline under "data" when there is no output URI. With crop, an external crop
        // activity is started, and its result arrives in onActivityResult.
        if (cropType == null) {
            if (outputUri != null) {
                try {
                    // A target in this app's own storage is refused and ends as RESULT_CANCELED,
                    // the same as a write failure.
                    if (!FileUtil.isWritableOutput(this, outputUri)) {
                        // Both this refusal and any write failure are caught below as IOException.
                        throw new FileNotFoundException(outputUri.toString());
                    }
                    out = getContentResolver().openOutputStream(outputUri);
                    out.write(bitmapByte);
                    out.close();
                    setResult(RESULT_OK);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    finish();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                // return directly
                setResult(RESULT_OK, new Intent("inline-data")
                        .putExtra("data", BitmapUtil.scaleToFit(bitmap, Math.min(320, bitmap.getWidth()),
                                Math.min(320, bitmap.getHeight()), true)));
                finish();
            }
        } else {
            try {
                File tempFile = getFileStreamPath(CROP_TEMP_FILE_NAME);
                tempFile.delete();
                out = openFileOutput(CROP_TEMP_FILE_NAME, MODE_PRIVATE);
                out.write(bitmapByte);
                out.close();
                // The crop app reads the private file through the app's FileProvider, by grant.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile);

                Bundle myExtras = new Bundle();
                // "circle" is the only cropType value that adds an extra. Any other non-null value
                // starts a plain crop.
                if (cropType.equals("circle")) {
                    myExtras.putString("circleCrop", "true");
                }
                // The crop writes to the caller's URI when there is one. Otherwise it is asked to
                // return the bitmap in its result data.
                if (outputUri != null) {
                    myExtras.putParcelable(MediaStore.EXTRA_OUTPUT, outputUri);
                } else {
                    myExtras.putBoolean("return-data", true);
                }

                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtras(myExtras);
                startActivityForResult(intent, CROP_REQUEST_CODE);

            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            } catch (FileNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
                finish();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Kept so setupLayoutListener can remove the previous listener before adding a new one.
     */
    private LineViewLayoutListener layoutListener;

    /**
     * Every call replaces the ghost view's layout listener with one holding the display height at
     * that moment.
     */
    public void setupLayoutListener(boolean isGridEnabled) {
        View ghostView = findViewById(R.id.ghost_view);
        View topView = findViewById(R.id.top_view);
        View bottomView = findViewById(R.id.bottom_view);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        ghostView.removeOnLayoutChangeListener(layoutListener);
        layoutListener = new LineViewLayoutListener(this, ghostView, topView, height, bottomView, isGridEnabled);
        ghostView.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * An empty path clears the image. Otherwise the file is decoded to about 60dp and
     * centre-cropped to a square, for example 120x180 becomes 120x120 taken from y=30. Any
     * failure, such as a null decode, is caught and printed.
     */
    public void setThumbnail(String path) {
        if (TextUtils.isEmpty(path)) {
            thumbnailView.setImageResource(R.color.transparent);
            return;
        }
        try {
            int size = (int) (ScreenUtil.getDensity(this) * 60F);
            Bitmap bitmap = BitmapUtil.decodeFile(path, size, size);
            if (bitmap.getWidth() != bitmap.getHeight()) {
                Bitmap cutted = bitmap.getWidth() < bitmap.getHeight()
                        ? Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap
                        .getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(),
                        null, false) :
                        Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2,
                                0, bitmap.getHeight(), bitmap.getHeight(), null, false);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = cutted;
            }
            // Setting the bitmap is posted to the UI thread, so this can be called from a worker
            // thread.
            runOnUiThread(new BitmapShowRunnable(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the saved file and both inserts and scans it, so it appears in the gallery and in
     * the next setThumbnail lookup.
     */
    public void updateMediaStore(String path) {
        ImageFileHelper.registerImage(path);
        MediaScanUtil.insertImage(path, this.getBaseContext());
        MediaScanUtil.scanFile(path, this.getBaseContext());
    }

    /**
     * Each call restarts the 3s countdown, so the overlay hides 3s after the last call.
     */
    public void scheduleAutoHide() {
        mainHandler.removeCallbacks(autoHideRunnable);
        mainHandler.postDelayed(autoHideRunnable, 3000L);
    }

    private Runnable autoHideRunnable = new HideOverlayRunnable(this);

    /**
     * Lifts the panel to 100dp plus bottomOffset, above the 45dp that animateBottomPanel restores.
     * It does nothing while the panel is hidden.
     */
    private void raiseBottomPanel() {
        if (!isPanelHidden) {
            RelativeLayout.LayoutParams relLP = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
            relLP.bottomMargin = ScreenUtil.dpToPx(this, 100F) + bottomOffset;
            bottomPanel.setLayoutParams(relLP);
        }
    }

    /**
     * String.contains does a substring test, so it is true for any model text found anywhere in
     * the list string.
     */
    private boolean isMi2Device() {
        return "MI 2,MI 2S,MI 2A,MI 2SC".contains(Build.MODEL);
    }

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new ToggleCheckListener(this);

    /**
     * Posts to the UI thread so capture and save callbacks on other threads can report completion.
     */
    public void onPhotoSaved() {
        runOnUiThread(new CountdownTickRunnable(this));
    }

    private View.OnClickListener buttonClickListener = new ToolbarClickListener(this);

    /**
     * Every exit, including the ones that return a result, plays the slide-down transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.view_infro_down, R.anim.edit_ad_bottom_slide_down);
    }

    /**
     * Volume up, the camera key and the headset button act as the shutter. They are consumed even
     * when the shutter is disabled, which stops the volume change. Every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_CAMERA:
                if (shutterButton.isEnabled()) {
                    dismissSettingsPopup();
                    FlurryAgent
                            .logEvent(getString(R.string.camera_shutter_volume));
                    onShutterClick();
                }
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (shutterButton.isEnabled()) {
                    dismissSettingsPopup();
                    FlurryAgent
                            .logEvent(getString(R.string.camera_shutter_headset));
                    onShutterClick();
                }
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    /**
     * The crop result's code and extras are passed to the caller. An edit result either returns
     * the image (capture intent) or opens EditActivity. A cancelled or other result may show the
     * network dialog and restores the preview filter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CROP_REQUEST_CODE:
                Intent intent = new Intent();
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                }
                setResult(resultCode, intent);
                finish();

                // finish() does not end this method, so the temp crop file is still deleted after
                // the result is set.
                File tempFile = getFileStreamPath(CROP_TEMP_FILE_NAME);
                tempFile.delete();
                break;

            case EDIT_REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            if (isFromCaptureIntent) {
                                // The edited file path goes through saveAndReturnImage, which
                                // deletes that file after reading it.
                                saveAndReturnImage(data
                                        .getStringExtra("RESULT_IMG_PATH"));
                            } else {
                                Intent edit = new Intent(this,
                                        EditActivity.class);
                                edit.putExtra("extra_edit_image_filepath",
                                        data.getStringExtra("RESULT_IMG_PATH"));
                                startActivity(edit);
                                finish();
                                overridePendingTransition(
                                        R.anim.edit_ad_right_slide_in,
                                        R.anim.edit_ad_right_slide_out);
                            }
                        }
                        break;
                    case RESULT_CANCELED:
                    default:
                        if (shouldShowTip && AppConfig.isPraiseDialogNeeded(CameraActivity.this)) {
                            showNetworkDialog();
                        }
                        // The renderer gets the config for filterIndex again after returning from
                        // the edit screen.
                        if (gpuImage != null) {
                            gpuImage.a(FilterFactory.getFilter(
                                    CameraActivity.this,
                                    filterIndex));
                        }
                }
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start opens an analytics session, and onStop ends it.
        FlurryAgent.onStartSession(this,
                getString(R.string.flurry_app_key2));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Called while the activity may be away. It only sets pendingSave, and onResume does the save
     * completion.
     */
    @Override
    public void refresh() {
        pendingSave = true;
        MixpanelTracker.trackSingleProperty(CameraActivity.this,
                this.getString(R.string.analytics_event_filter_name),
                this.getString(R.string.analytics_property_camera3_photo),
                this.getString(R.string.analytics_property_camera3_interaction));
    }

    private View.OnTouchListener viewTouchListener = new TouchHandler(this);

    private OnCameraFilterSelectedListener filterChangeListener = new FilterSelectionHandler(this);

    private CameraEventCallback cameraStateListener = new CameraEventHandler(this);

    /**
     * Flips the stored guide-line flag, rebuilds the ghost layout listener and shows or hides
     * clock_mason to match. setTimerVisible saves the same value again and logs it.
     */
    public void toggleGrid() {
        boolean visible = !AppSettings.isGuideLineVisible(this);
        AppSettings.setGuideLineVisible(this, visible);
        setupLayoutListener(visible);
        setTimerVisible(visible);
        statsRecorder.setGuideLineShown(visible);
    }
}
