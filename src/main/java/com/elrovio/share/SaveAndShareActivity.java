/*
 * Screen shown after an edit: it saves the picture and offers share destinations. onCreate
 * restores or reads the save state, counts visits toward the rate prompt, enables and wires the
 * share buttons, and then starts SaveTask. Station, home and album buttons are handled here; the
 * other share buttons go to the inherited shareClickListener. A home-key receiver is registered
 * only while the screen is resumed, and closing uses the push-down animations.
 */
package com.elrovio.share;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovio.album.AlbumActivity;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.HomeKeyReceiver;
import com.elrovio.pomelo.MainActivity;
import com.elrovio.pomelo.Refreshable;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.pomelo.widget.CustomDialog;
import com.flurry.android.FlurryAgent;
import com.mt.mtxx.operate.MyData;

public class SaveAndShareActivity extends ShareBaseActivity implements OnClickListener,
        Refreshable {

    /**
     * Intent extra read by initShareState; when true, enableShareButtons disables every share
     * button.
     */
    public static final String EXTRA_SHARE_INSTAGRAM = "IF_SHARE_INSTAGRAM";
    private static final int MAX_RETRY = 3;
    /**
     * Read by enableShareButtons, which disables the buttons when it is true.
     */
    boolean shareInstagram = false;

    /**
     * Set when onCreate receives saved state; initShareState then skips the intent extras, so the
     * savePicPath read from the bundle is kept.
     */
    private boolean restored = false;
    /**
     * onCreate forces this to false when restoring from saved state.
     */
    boolean needSavePic = true;

    TextView titleText;
    ImageView thumbView;

    boolean editGoToAb = false;

    /**
     * Created during construction, so it posts to the main thread; bindShareButtons schedules the
     * button animation through it.
     */
    Handler handler = new Handler();

    boolean saveDone = false;

    /**
     * Set in onCreate when the praise counter has reached 2.
     */
    boolean showRateDialog = false;

    /**
     * Clears edit state and brings MainActivity to the front. CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance and drops the activities above it. needFinish also closes this screen.
     */
    private void goToMain(boolean needFinish) {
        MyData.clearEditControl();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.push_down_in1,
                R.anim.push_down_out1);
        if (needFinish) {
            finish();
        }
    }

    /**
     * Sets the share path and goes to main only when StoragePaths says this screen should close,
     * then reads the intent extras unless state was restored. A missing EXTRA_NEED_SAVE_PIC sets
     * needSavePic to false, overriding its default of true.
     */
    private void initShareState() {
        sharePicPath = StoragePaths.getSharePath();
        // goToMain(true) calls finish, but execution continues, so the rest of initShareState and
        // onCreate still runs afterwards.
        if (StoragePaths.shouldFinish()) {
            goToMain(true);
        }
        if (!restored) {
            shareInstagram = getIntent()
                    .getBooleanExtra(EXTRA_SHARE_INSTAGRAM, false);
            needSavePic = getIntent().getBooleanExtra(EXTRA_NEED_SAVE_PIC, false);
            editGoToAb = getIntent().getBooleanExtra(EXTRA_EDIT_GO_TO_AB, false);
            // Read from the intent only on a fresh start; on restore onCreate has already taken it
            // from the bundle.
            savePicPath = getIntent().getStringExtra(EXTRA_SAVE_PIC_PATH);
        }
    }

    private void startSaveTask() {
        ThreadUtil.execute(new SaveTask(this));
    }

    /**
     * Static, so one reference is shared across instances; each onResume replaces it with a new
     * receiver.
     */
    private static HomeKeyReceiver homeKeyReceiver = null;

    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyReceiver();
        homeKeyReceiver.setActivity(this);
        IntentFilter homeFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_CLOSE_SYSTEM_DIALOGS is the system broadcast sent when system dialogs close, for
        // example after a home key press.
        registerReceiver(homeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver() {
        // Skips unregistering when no receiver has been created yet.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("NeedReturnResult", false);
        // The album opens with NeedReturnResult false, under REQUEST_CODE_EDIT.
        startActivityForResult(intent, REQUEST_CODE_EDIT);
        overridePendingTransition(R.anim.anim_activity_from_alpha_to_alpha,
                R.anim.anim_activity_from_bottom_to_top);
    }

    final void showSaveDialog() {
        // The dialog appears only when getNetworkType returns 1; any other value shows nothing and
        // leaves the praise flag as it was.
        if (NetworkUtil.getNetworkType(this) == 1) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(R.layout.layout_praise_dialog, null);

            final CustomDialog dialog = new CustomDialog(this,
                    R.style.NetDialogStyle);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.dialog_vertical_divider)
                    .setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.dialog_title))
                    .setText(R.string.save_dialog_use_data_network_title);
            ((TextView) dialog.findViewById(R.id.dialog_content))
                    .setText(R.string.save_dialog_use_data_network);
            ((TextView) dialog.findViewById(R.id.dialog_cancel_text))
                    .setText(R.string.got_it);
            // OK goes to OpenLinkClickListener; cancel, labelled got_it, goes to
            // DismissDialogClickListener.
            dialog.findViewById(R.id.dialog_ok).setOnClickListener(
                    new OpenLinkClickListener(this, dialog));
            dialog.findViewById(R.id.dialog_cancel)
                    .setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.show();
            // Cleared once the dialog is shown, so onCreate no longer updates the praise counter.
            AppConfig.setPraiseDialogNeeded(this, false);
        }
    }

    private void showErrorDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.layout_praise_dialog, null);

        final CustomDialog dialog = new CustomDialog(this,
                R.style.NetDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.dialog_vertical_divider).setVisibility(
                View.GONE);
        // Only the OK button remains; CloseDialogClickListener handles it.
        dialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.dialog_title))
                .setText(R.string.save_dialog_something_went_wrong);
        ((TextView) dialog.findViewById(R.id.dialog_content))
                .setText(R.string.save_dialog_something_went_wrong_content);
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(
                new CloseDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Enables or disables every share button according to shareInstagram. The language branches
     * must match the buttons wired in bindShareButtons.
     */
    public void enableShareButtons() {
        findViewById(R.id.bt_share_to_station).setEnabled(!shareInstagram);
        findViewById(R.id.bt_share_to_home).setEnabled(!shareInstagram);
        findViewById(R.id.bt_share_to_album).setEnabled(!shareInstagram);
        findViewById(R.id.bt_share_fb).setEnabled(!shareInstagram);
        findViewById(R.id.bt_show_the_pic).setEnabled(!shareInstagram);
        if (LanguageHelper.isSimplifiedChinese()) {
            findViewById(R.id.bt_share_about_zh).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_what_is_new_zh).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_mtxx_rate_zh).setEnabled(!shareInstagram);
        } else if (LanguageHelper.isChinese()) {
            findViewById(R.id.bt_share_about_zh).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_what_is_new_zh).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_com_tw).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_com).setEnabled(!shareInstagram);
        } else {
            findViewById(R.id.bt_share_com).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_about).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_mtxx).setEnabled(!shareInstagram);
            findViewById(R.id.bt_share_rate).setEnabled(!shareInstagram);
        }
        findViewById(R.id.bt_share_weibo).setEnabled(!shareInstagram);
        findViewById(R.id.bt_share_more).setEnabled(!shareInstagram);
    }

    protected void bindShareButtons() {
        titleText = findViewById(R.id.share_title);
        thumbView = findViewById(R.id.thumb4poster);
        // The poster dock starts invisible; ShowAnimationTask, posted below, receives the fb
        // button and the waiting view.
        findViewById(R.id.share_dock4poster).setVisibility(View.INVISIBLE);

        findViewById(R.id.bt_share_to_station).setOnClickListener(this);
        findViewById(R.id.bt_share_to_home).setOnClickListener(this);
        findViewById(R.id.bt_share_to_album).setOnClickListener(this);

        View btShareFb = findViewById(R.id.bt_share_fb);

        // Both branches hide the fb button. Only the Chinese poster case also attaches a click
        // listener, and only the other case sets the poster dock's bottom margin to 60 dp.
        if (LanguageHelper.isChinese() && AppConfig.isDoPosterNeeded(this)) {
            btShareFb.setOnClickListener(shareClickListener);
            btShareFb.setVisibility(View.GONE);
        } else {
            btShareFb.setVisibility(View.GONE);
            LinearLayout dock4PosterWhenFbNotExist = findViewById(R.id.share_dock4poster);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dock4PosterWhenFbNotExist
                    .getLayoutParams();
            params.bottomMargin = ScreenUtil.dpToPx(this, 60.0F);
            dock4PosterWhenFbNotExist.setLayoutParams(params);
        }

        // Hidden after its listener was set above, so the album button keeps its listener while
        // invisible.
        findViewById(R.id.bt_share_wechat_timeline).setVisibility(View.INVISIBLE);
        findViewById(R.id.bt_share_to_album).setVisibility(View.INVISIBLE);
        findViewById(R.id.bt_show_the_pic).setVisibility(View.INVISIBLE);
        View waitingView = findViewById(R.id.waiting_progress_bar);
        waitingView.setOnClickListener(shareClickListener);

        // Runs ShowAnimationTask 100 ms later on the main thread, after this method has finished
        // wiring the buttons.
        handler.postDelayed(new ShowAnimationTask(this, btShareFb, waitingView), 100);
        // Order matters: simplified Chinese is matched first, so the second branch catches only
        // other Chinese variants.
        if (LanguageHelper.isSimplifiedChinese()) {
            findViewById(R.id.bt_share_about_zh).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_what_is_new_zh).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_mtxx_rate_zh).setOnClickListener(shareClickListener);
        } else if (LanguageHelper.isChinese()) {
            findViewById(R.id.bt_share_about_zh).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_what_is_new_zh).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_com_tw).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_com).setOnClickListener(shareClickListener);
        } else {
            findViewById(R.id.bt_share_com).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_about).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_mtxx).setOnClickListener(shareClickListener);
            findViewById(R.id.bt_share_rate).setOnClickListener(shareClickListener);
        }
        findViewById(R.id.bt_share_weibo).setOnClickListener(shareClickListener);
        findViewById(R.id.bt_share_more).setOnClickListener(shareClickListener);
    }

    @Override
    public void refresh() {
        // Only records a tracking event; no view is reloaded.
        MixpanelTracker.trackSingleProperty(this, getString(R.string.click),
                getString(R.string.share_page), getString(R.string.share_afterSave));
    }

    @Override
    public void finish() {
        // Every finish, including those from goToMain and the station button, ends with the
        // push-down transition.
        super.finish();
        overridePendingTransition(R.anim.push_down_in1,
                R.anim.push_down_out1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share_to_station:
                FlurryAgent.logEvent(getString(R.string.event_share_to_station));
                MixpanelTracker.trackSingleProperty(this, getString(R.string.click),
                        getString(R.string.share_page), getString(R.string.share_to_station));
                // The station button just closes this screen and returns to whatever started it.
                finish();
                break;
            case R.id.bt_share_to_home:
                FlurryAgent.logEvent(getString(R.string.event_share_mtxx));
                MixpanelTracker.trackSingleProperty(this, getString(R.string.click),
                        getString(R.string.share_page), getString(R.string.share_mtxx));
                // Passes false, so this screen is not finished here and its removal is left to the
                // CLEAR_TOP flag.
                goToMain(false);
                break;
            case R.id.bt_share_to_album:
                FlurryAgent.logEvent(getString(R.string.event_share_to_album));
                MixpanelTracker.trackSingleProperty(this, getString(R.string.click),
                        getString(R.string.share_page), getString(R.string.share_album));
                openAlbum();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_center);

        // A non-null bundle means the activity is being recreated: needSavePic is forced off and
        // savePicPath comes from the bundle.
        if (savedInstanceState != null) {
            needSavePic = false;
            restored = true;
            savePicPath = savedInstanceState.getString(EXTRA_SAVE_PIC_PATH);
        }

        if (AppConfig.isPraiseDialogNeeded(this)) {
            // Counts 0 and 1 are incremented on each visit, so the third visit sees 2 and sets
            // showRateDialog; a negative count or one above 2 changes nothing.
            int cnt = AppConfig.getPraiseDialogSaveShareCount(this);
            if (cnt == 2) {
                showRateDialog = true;
            } else if (cnt >= 0 && cnt < 2) {
                AppConfig.setPraiseDialogSaveShareCount(this, cnt + 1);
            }
        }

        // Must run before enableShareButtons, which reads the shareInstagram value set here.
        initShareState();

        enableShareButtons();
        bindShareButtons();

        // Started last, once the share state is read and the buttons are wired.
        startSaveTask();
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause and registered after super.onResume, so the receiver
        // is active only while resumed.
        unregisterHomeKeyReceiver();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeKeyReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty path is saved; a restore without it gets null from getString.
        if (!TextUtils.isEmpty(savePicPath)) {
            outState.putString(EXTRA_SAVE_PIC_PATH, savePicPath);
        }
    }

}
