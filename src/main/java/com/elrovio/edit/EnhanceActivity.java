/*
 * Runs the enhance editor, with three centred sliders for sharpen, brightness and contrast over a
 * preview bitmap taken from the ENHANCE EditControl. onCreate loads the bitmap, wires the three
 * buttons and one shared slider listener, seeds the sliders from the control's stored levels and
 * builds a small popup for the slider value. Each slider has its own change handler, which shows
 * the signed offset from the centre in that popup. Saving, cancelling and applying run through
 * task objects started here. isBusy lets only one button action start at a time, and onStart
 * checks storage on every start.
 */
package com.elrovio.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.helper.ImageComparePreviewer;
import com.elrovio.edit.helper.SeekBarPopupHelper;
import com.elrovio.edit.helper.ViewAnimator;
import com.elrovio.edit.widget.MiddleSeekBar;
import com.elrovio.utils.DeviceUtil;
import com.elrovio.utils.ScreenUtil;
import com.mt.mtxx.operate.MyData;

public class EnhanceActivity extends EditBaseActivity implements
        View.OnClickListener {
    ImageComparePreviewer comparePreviewer;
    ImageView imageView = null;
    Bitmap bitmap = null;
    private PopupWindow popupWindow;
    /**
     * These hold the percent last seen for each slider. They start at 50 until loadSliderValues
     * replaces them, and the change handlers compare against them to skip repeated values.
     */
    int sharpenValue = 50;
    int brightnessValue = 50;
    int contrastValue = 50;
    private TextView valueText = null;

    MiddleSeekBar sharpenSeekBar = null;
    MiddleSeekBar brightnessSeekBar = null;
    MiddleSeekBar contrastSeekBar = null;
    EditControl editControl;

    boolean isApplying = false;
    /**
     * onClick sets this before any action. In this class it is cleared again only by openHelp.
     */
    boolean isBusy = false;

    private Handler handler = new Handler();

    private void startIntroAnimation() {
        final View line = findViewById(R.id.icon_bottom_line);
        final View help = findViewById(R.id.help_icon);
        line.setVisibility(View.INVISIBLE);
        help.setVisibility(View.INVISIBLE);
        
        // Both views start hidden, and the runnable is posted 100 ms later on the handler created
        // with the activity.
        handler.postDelayed(new EnhanceIntroRunnable(this, line, help), 100);
    }

    final void finishWithResult(final int resultCode) {
        // Posts after 150 ms instead of finishing at once; the runnable receives the result code.
        handler.postDelayed(new FinishRunnable(this, resultCode), 150);
    }

    final void onSharpenProgressChanged(final int percentValue, final MiddleSeekBar seekBar) {
        // The guard compares against the stored percent, so a repeated value neither updates the
        // text nor moves the popup.
        if (sharpenValue != percentValue) {
            // The offset is measured from the bar's centre. With a max of 100, progress 73 shows
            // "+23", 50 shows "0" and 20 shows "-30"; only positive offsets get a plus sign.
            int offset = seekBar.getProgress() - seekBar.getMax() / 2;
            if (offset > 0) {
                valueText.setText("+" + String.valueOf(offset));
            } else {
                valueText.setText(String.valueOf(offset));
            }
            SeekBarPopupHelper.showPopupAboveMiddleSeekBar(this,
                    popupWindow, seekBar);
            
            sharpenValue = percentValue;
        }
    }

    private void loadSliderValues() {

        // The values come in the order brightness, contrast, sharpen. They map to the brightness,
        // contrast and sharpen sliders, so keep the indices and sliders paired.
        int[] levels = editControl.getEnhanceValues();
        brightnessValue = ViewAnimator.levelToPercent(levels[0]);
        contrastValue = ViewAnimator.levelToPercent(levels[1]);
        sharpenValue = ViewAnimator.levelToPercent(levels[2]);

        int[] percentValues = new int[]{brightnessValue, contrastValue, sharpenValue};
        // onCreate looks up all three sliders before calling this, so the fields are non-null
        // here.
        brightnessSeekBar.setProgress(percentValues[0]);
        contrastSeekBar.setProgress(percentValues[1]);
        sharpenSeekBar.setProgress(percentValues[2]);
    }

    /**
     * Same offset display as the sharpen slider, tracked in brightnessValue.
     */
    final void onBrightnessProgressChanged(final int percentValue, final MiddleSeekBar seekBar) {
        if (brightnessValue != percentValue) {
            int offset = seekBar.getProgress() - seekBar.getMax() / 2;
            if (offset > 0) {
                valueText.setText("+" + String.valueOf(offset));
            } else {
                valueText.setText(String.valueOf(offset));
            }
            SeekBarPopupHelper.showPopupAboveMiddleSeekBar(this,
                    popupWindow, seekBar);
            brightnessValue = percentValue;
        }
    }

    /**
     * Same offset display as the sharpen slider, tracked in contrastValue.
     */
    final void onContrastProgressChanged(final int percentValue, final MiddleSeekBar seekBar) {
        if (contrastValue != percentValue) {
            int offset = seekBar.getProgress() - seekBar.getMax() / 2;
            if (offset > 0) {
                valueText.setText("+" + String.valueOf(offset));
            } else {
                valueText.setText(String.valueOf(offset));
            }
            SeekBarPopupHelper.showPopupAboveMiddleSeekBar(this,
                    popupWindow, seekBar);
            contrastValue = percentValue;
        }
    }

    final void applyValues() {
        EnhanceTask task = new EnhanceTask(this, this, false);
        task.start();
    }

    private void openHelp() {
        Intent intent = new Intent(this, EnhanceHelpActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_push_in,
                R.anim.activity_stay);
        
        // onClick set isBusy before calling here. Clearing it keeps the buttons working when the
        // user returns from help, since this activity stays open.
        isBusy = false;
    }

    private void applyEnhance() {
        EnhanceSaveTask task = new EnhanceSaveTask(this, this, false);
        task.start();
    }

    private void cancelEdit() {
        EnhanceCancelTask task = new EnhanceCancelTask(this, this, false);
        task.start();
    }

    final void startExitAnimation() {
        handler.post(new EnhanceExitAnimator(this));
    }

    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(final View v) {
        // Clicks are ignored while isBusy is set. Only the three buttons registered in onCreate
        // use this listener, so each click matches one branch.
        if (!isBusy) {
            isBusy = true;
            int id = v.getId();
            if (id == R.id.preview) {
                applyEnhance();
            } else if (id == R.id.button_cancel) {
                cancelEdit();
            } else if (id == R.id.title_help_btn) {
                openHelp();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any layout or lookups if the activity is already finishing after the base
        // onCreate.
        if (isFinishing()) return;
        setContentView(R.layout.activity_enhance);
        // System.gc only asks the runtime to collect and does not guarantee that memory is freed.
        System.gc();

        editControl = MyData.getEditControl(this, EditControl.EditType.ENHANCE);

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.enhance);
        
        imageView = (ImageView) findViewById(R.id.image);
        bitmap = editControl.getRenderedBitmap();
        // With no bitmap, the activity reports the error and returns before any listener, slider
        // or popup is set up.
        if (bitmap == null) {
            showErrorAndFinish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        
        comparePreviewer = new ImageComparePreviewer(imageView, editControl);
        // The same bitmap is both shown in the view and given to the previewer as its original.
        comparePreviewer.setOriginalBitmap(bitmap);

        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.title_help_btn).setOnClickListener(this);
        
        EnhanceSeekBarListener changeListener = new EnhanceSeekBarListener(this);

        // The layout order maps first_seekbar to sharpen, second to brightness and third to
        // contrast; all three share one listener.
        sharpenSeekBar = (MiddleSeekBar) findViewById(R.id.first_seekbar);
        sharpenSeekBar.setOnMiddleSeekBarListener(changeListener);
        brightnessSeekBar = (MiddleSeekBar) findViewById(R.id.second_seekbar);
        brightnessSeekBar.setOnMiddleSeekBarListener(changeListener);
        contrastSeekBar = (MiddleSeekBar) findViewById(R.id.third_seekbar);
        contrastSeekBar.setOnMiddleSeekBarListener(changeListener);
        // Needs all three slider fields assigned first, and runs before valueText and popupWindow
        // exist.
        loadSliderValues();
        
        View popView = getLayoutInflater().inflate(R.layout.seek_pupup, null);
        valueText = (TextView) popView.findViewById(R.id.seek_value);
        // The popup is 28 by 25 dp, converted to pixels.
        popupWindow = new PopupWindow(popView,
                ScreenUtil.dipToPx(this, 28), ScreenUtil.dipToPx(this, 25));

        startIntroAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back runs the cancel task directly, without the isBusy check that onClick uses. Menu
            // is consumed and does nothing.
            cancelEdit();
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onStart() {
        // A negative space, a space below 10 in getAvailableSpace's unit, or a null picture path
        // goes to handleStorageUnavailable.
        super.onStart();
        long space = DeviceUtil.getAvailableSpace();
        if (space < 0) {
            Log.d("EnhanceActivity", "存储卡不可用！");
            DeviceUtil.handleStorageUnavailable();
        } else if (space < 10) {
            Log.d("EnhanceActivity", "存储卡剩余空间不足！");
            DeviceUtil.handleStorageUnavailable();
        } else if (MyData.strPicPath == null) {
            DeviceUtil.handleStorageUnavailable();
        }
    }
}
