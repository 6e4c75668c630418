/*
 * Vignette edit screen. It loads the vignette edit control, shows its rendered bitmap and maps a
 * seek bar onto vignette values. Releasing the bar runs VignetteSelectTask in the background,
 * while back, help and save start a cancel task, the help screen or a save task. While busy is
 * set, clicks, back presses and seek releases are ignored; within this class only openHelp clears
 * it.
 */
package com.elrovio.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.control.EditControl.EditType;
import com.elrovio.edit.helper.ImageComparePreviewer;
import com.elrovio.edit.helper.SeekBarPopupHelper;
import com.elrovio.edit.widget.VignetteRoundView;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.utils.ScreenUtil;
import com.mt.mtxx.operate.MyData;

public class VignetteActivity extends EditBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    EditControl editControl;
    ImageComparePreviewer comparePreviewer;
    Bitmap bitmap;
    /**
     * Set to true each time a new value is handed to VignetteSelectTask.
     */
    boolean applying = false;
    Handler handler = new Handler();
    /**
     * Guards against overlapping actions; setupImage sets it after the intro begins, and onClick,
     * onStopTrackingTouch and onBackPressed check it.
     */
    boolean busy = false;

    // vignette value = 50 - progress * PROGRESS_SCALE
    private static final float PROGRESS_SCALE = 0.39f;
    SeekBar seekBar;
    ImageView imageView = null;
    private TextView progressText = null;

    private PopupWindow popupWindow;

    private VignetteRoundView roundView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after the base onCreate, layout and control loading
        // are skipped.
        if (isFinishing()) return;
        setContentView(R.layout.vignette_activity);
        System.gc();
        MixpanelTracker.getInstance().setSampled(true);
        // initViews reads the vignette value from this control, so the control must be loaded
        // first.
        editControl = MyData.getEditControl(this, EditType.VIGNETTE);
        initViews();
        setupImage();
    }

    private void setupImage() {
        // A null render leaves nothing to edit, so the screen shows an error and finishes.
        bitmap = editControl.getRenderedBitmap();
        if (bitmap == null) {
            showErrorAndFinish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        comparePreviewer = new ImageComparePreviewer(imageView, editControl);
        comparePreviewer.setOriginalBitmap(bitmap);
        startIntroAnimation();
        // busy is set after the intro is posted, so user actions are ignored until it is cleared.
        busy = true;
    }

    /**
     * The result code is handed to VignetteFinishRunnable, which runs on the handler 150 ms later.
     */
    final void finishWithResult(int resultCode) {
        Runnable task = new VignetteFinishRunnable(this, resultCode);
        handler.postDelayed(task, 150);
    }

    private void initViews() {
        roundView = (VignetteRoundView) findViewById(R.id.visualView);
        seekBar = (SeekBar) findViewById(R.id.vignette_progress);
        // A stored 0 puts the bar at 50; without this case it would map to 50 / 0.39, about 128.
        // Otherwise the value is inverted from value = 50 - progress * 0.39; for example, value 11
        // gives (50 - 11) / 0.39, about 100.
        if (editControl.getVignetteValue() == 0) {
            seekBar.setProgress(50);
            roundView.setProgress(50);
        } else {
            seekBar.setProgress((int) ((50 - editControl.getVignetteValue()) / PROGRESS_SCALE));
            roundView.setProgress((int) ((50 - editControl.getVignetteValue()) / PROGRESS_SCALE));
        }
        seekBar.setOnSeekBarChangeListener(this);
        imageView = (ImageView) findViewById(R.id.image);
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.edit_vignette));
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
        findViewById(R.id.help_button).setOnClickListener(this);
        // The popup view is built once, sized 28 by 25 dp, and reused by onProgressChanged.
        View view = getLayoutInflater().inflate(R.layout.seekbar_popup_text_view, null);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        popupWindow = new PopupWindow(view, ScreenUtil.dpToPx(this, 28f), ScreenUtil.dpToPx(this, 25f));
    }

    private void startIntroAnimation() {
        View topView = findViewById(R.id.top_panel);
        View bottomView = findViewById(R.id.top_layout);
        // Both views start invisible, and VignetteEntranceRunnable, posted 100 ms later, animates
        // them in.
        bottomView.setVisibility(View.INVISIBLE);
        topView.setVisibility(View.INVISIBLE);
        handler.postDelayed(new VignetteEntranceRunnable(this, topView, bottomView), 100);
    }

    private void openHelp() {
        Intent intent = new Intent(VignetteActivity.this, EditHelpActivity.class);
        intent.putExtra(EditHelpActivity.EXTRA_EDIT_TYPE, EditHelpActivity.HELP_TYPE_VIGNETTE);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // busy is cleared here directly, because nothing runs in the background on this path.
        busy = false;
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Every change, whether from the user or from code, updates the round preview and the popup
     * text; the image itself is rendered only when tracking stops.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        roundView.setProgress(progress);
        progressText.setText(String.valueOf(progress));
        SeekBarPopupHelper.showPopupAboveSeekBar(this, popupWindow, seekBar);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!busy) {
            busy = true;
            // The value is 50 - progress * 0.39, truncated toward zero. Progress 100 gives 11,
            // progress 50 gives 30 (from 30.5), and progress 0 gives 50.
            int level = (int) (50 - seekBar.getProgress() * PROGRESS_SCALE);
            applying = true;

            // The dialog task is hosted by this activity and cannot be cancelled.
            AsyncDialogTask selectTask = new VignetteSelectTask(this, this, false, level);
            selectTask.start();
            // The popup closes only when a task actually starts; a release while busy leaves it
            // showing.
            dismissPopup();
        }
    }

    private void saveImage() {
        AsyncDialogTask saveTask = new VignetteSaveTask(this, this, false);
        saveTask.start();
    }

    private void cancelEdit() {
        AsyncDialogTask cancelTask = new VignetteCancelTask(this, this, false);
        cancelTask.start();
    }

    @Override
    public void onBackPressed() {
        // Like the back button click, this does nothing while busy. The cancel task starts before
        // the activity finishes.
        if (busy) {
            return;
        }
        cancelEdit();
        super.onBackPressed();
    }

    public void onClick(View view) {
        if (!busy) {
            busy = true;
            switch (view.getId()) {
                case R.id.back_button:
                    cancelEdit();
                    break;
                case R.id.help_button:
                    openHelp();
                    break;
                case R.id.save_button:
                    saveImage();
                    break;
            }
        }
    }

    final void startExitAnimation() {
        // Posting through the handler puts the animation on the main thread even when a task calls
        // it.
        handler.post(new VignetteExitAnimator(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations remove the default closing transition from every finish
        // call.
        overridePendingTransition(0, 0);
    }


}
