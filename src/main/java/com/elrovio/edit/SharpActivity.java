/*
 * Shows the rendered image with a sharpening slider, a compare previewer and title-bar buttons for
 * cancel, save and help. loadBitmap hands the image to ImageComparePreviewer, posts a delayed
 * intro runnable and sets working, so input is ignored until working is cleared. While the slider
 * is dragged, a popup shows its value. On release, an apply task runs with the progress divided by
 * 100. Cancel and save run reset and save tasks, and finishWithResult posts the finish 150 ms
 * later.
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
import com.elrovio.edit.helper.ImageComparePreviewer;
import com.elrovio.edit.helper.SeekBarPopupHelper;
import com.elrovio.utils.ScreenUtil;
import com.mt.mtxx.operate.MyData;

/**
 * 锐化界面
 * Sharpen screen. The slider value is applied to the image only when the touch ends.
 */
public class SharpActivity extends EditBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private SeekBar sharpSeekBar;
    ImageView imageView = null;
    private PopupWindow popupWindow;
    private TextView tv_popuptext = null;

    EditControl editControl;
    ImageComparePreviewer comparePreviewer;

    Bitmap originalBitmap;
    /**
     * isApplying is set when an apply task starts. working gates both clicks and slider releases.
     */
    boolean isApplying = false;
    boolean working = false;
    Handler handler = new Handler();

    private void initViews() {
        sharpSeekBar = (SeekBar) findViewById(R.id.seekbar_activity_sharp);
        // The saved value is applied before the listener is attached, so this setProgress does not
        // reach onProgressChanged.
        sharpSeekBar.setProgress(editControl.getSharpValue());
        sharpSeekBar.setOnSeekBarChangeListener(this);
        imageView = (ImageView) findViewById(R.id.img_sharp_main);
        TextView titleText = (TextView) findViewById(R.id.txt_adjust_titlebar_content);
        titleText.setText(R.string.focus);
        View cancelImgBtn = findViewById(R.id.img_adjust_titlebar_left);
        cancelImgBtn.setOnClickListener(this);
        View saveImgBtn = findViewById(R.id.img_adjust_titlebar_right);
        saveImgBtn.setOnClickListener(this);
        View helpImgBtn = findViewById(R.id.img_adjust_titlebar_more);
        helpImgBtn.setOnClickListener(this);

        View popView = getLayoutInflater().inflate(R.layout.popup_progress, null);
        tv_popuptext = (TextView) popView.findViewById(R.id.tv_popup_progress);
        // One 28 x 25 dp popup is built here and reused for every progress change.
        popupWindow = new PopupWindow(popView, ScreenUtil.dip2px(this, 28), ScreenUtil.dip2px(this, 25));
    }

    final void finishWithResult(final int resultCode) {
        handler.postDelayed(new SharpFinishRunnable(this, resultCode), 150);
    }

    private void loadBitmap() {
        originalBitmap = editControl.getRenderedBitmap();
        // A null bitmap ends the screen with an error and leaves working false.
        if (originalBitmap == null) {
            showErrorAndFinish();
            return;
        }
        imageView.setImageBitmap(originalBitmap);

        comparePreviewer = new ImageComparePreviewer(imageView, editControl);
        comparePreviewer.setOriginalBitmap(originalBitmap);

        startIntroAnimation();
        // From here on, clicks and slider releases are ignored until working is cleared.
        working = true;

    }

    private void startIntroAnimation() {
        final View vc = findViewById(R.id.layout_sharp_core);
        final View rcc = findViewById(R.id.layout_sharp_controlcontainer);
        rcc.setVisibility(View.INVISIBLE);
        vc.setVisibility(View.INVISIBLE);

        // Both views stay INVISIBLE, keeping their layout space, until SharpAnimRunnable runs 100
        // ms later.
        handler.postDelayed(new SharpAnimRunnable(this, vc, rcc), 100);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void openHelp() {
        Intent intent = new Intent(this, EditHelpActivity.class);
        intent.putExtra(EditHelpActivity.EXTRA_EDIT_TYPE, EditHelpActivity.HELP_TYPE_SHARPEN);
        startActivity(intent);
        overridePendingTransition(R.anim.sub_activity_open_translate, R.anim.sub_activity_stay);
        // working is cleared right after the help screen is launched, so this screen accepts input
        // again.
        working = false;
    }

    private void applySharpen() {
        SharpSaveTask task = new SharpSaveTask(this, this, false);
        task.start();
    }

    private void cancelEdit() {
        SharpResetTask task = new SharpResetTask(this, this, false);
        task.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every change, including ones not made by the user; progress + "" turns the int
        // into text.
        tv_popuptext.setText(progress + "");
        SeekBarPopupHelper.showPopupAboveSeekBar(this, popupWindow, seekBar);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A release while working is set starts no task and leaves the popup showing.
        if (working == false) {
            working = true;
            // Progress maps linearly to strength: 35 gives 0.35, and 0 gives 0.
            float strength = seekBar.getProgress()*1f / (100f);
            isApplying = true;
            final SharpApplyTask task = new SharpApplyTask(this, this, false, strength);
            task.start();
            dismissPopup();
        }
    }

    final void startExitAnimation() {
        handler.post(new SharpExitAnimator(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The reset task is started before the default back handling runs, unless a task runs.
        if (working) {
            return;
        }
        this.cancelEdit();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // working is set before the switch, and of the handlers here only openHelp clears it
        // again.
        if (working == false) {
            working = true;
            switch (v.getId()) {
                case R.id.img_adjust_titlebar_left:
                    cancelEdit();
                    break;
                case R.id.img_adjust_titlebar_right:
                    // 保存
                    applySharpen();
                    break;
                case R.id.img_adjust_titlebar_more:
                    openHelp();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;
        setContentView(R.layout.activity_sharp);
        System.gc();
        MixpanelTracker.getInstance().setSampled(true);
        // editControl must be set before initViews reads the saved sharp value. initViews must run
        // before loadBitmap, which uses imageView.
        editControl = MyData.getEditControl(this, EditControl.EditType.SHARP);
        initViews();
        loadBitmap();
    }
}
