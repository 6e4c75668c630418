/*
 * Runs the fade editor: one seek bar over a preview bitmap from the FADE EditControl. onCreate
 * must call initViews before loadBitmap, because loadBitmap writes into imageView. Dragging shows
 * the raw progress in a popup, and releasing converts the percent to a level and starts
 * FadeApplyTask. The buttons start save, reset or help. isBusy gates clicks, slider releases and
 * Back, so only one action starts at a time.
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
import com.elrovio.edit.helper.ViewAnimator;
import com.elrovio.utils.ScreenUtil;
import com.mt.mtxx.operate.MyData;

public class FadeActivity extends EditBaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    ImageComparePreviewer comparePreviewer;
    ImageView imageView = null;
    Bitmap bitmap;
    private SeekBar seekBar;
    private TextView valueText = null;
    private PopupWindow popupWindow;
    boolean isApplying = false;
    EditControl editControl;
    boolean isBusy = false;
    
    Handler handler = new Handler();
    
    private void initViews () {
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The listener is attached after this setProgress, so the initial value does not reach
        // onProgressChanged while valueText is still null.
        seekBar.setProgress(ViewAnimator.levelToPercent(editControl.getFadeValue()));
        seekBar.setOnSeekBarChangeListener(this);

        imageView = (ImageView) findViewById(R.id.image);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.fade);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.title_help_btn).setOnClickListener(this);
        
        View popView = getLayoutInflater().inflate(R.layout.seek_pupup, null);
        valueText = (TextView) popView
                .findViewById(R.id.seek_value);
        popupWindow = new PopupWindow(popView,
                ScreenUtil.dipToPx(this, 28), ScreenUtil.dipToPx(this, 25));
    }
    
    final void finishWithResult(final int resultCode) {
        handler.postDelayed(new FadeFinishRunnable(this, resultCode), 150);
    }
    
    private void loadBitmap () {
        bitmap = editControl.getRenderedBitmap();
        // With no bitmap the error path runs and isBusy stays false.
        if (bitmap == null) {
            showErrorAndFinish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        comparePreviewer = new ImageComparePreviewer(imageView, editControl);
        comparePreviewer.setOriginalBitmap(bitmap);
        startIntroAnimation();
        // This is set after the intro is posted, so onClick, onStopTrackingTouch and onBackPressed
        // all ignore input until isBusy goes back to false.
        isBusy = true;
    }
    
    private void startIntroAnimation() {
        final View help = findViewById(R.id.help_icon);
        final View line = findViewById(R.id.icon_bottom_line);
        help.setVisibility(View.INVISIBLE);
        line.setVisibility(View.INVISIBLE);
        
        // Both views are hidden first, and the runnable is posted 100 ms later.
        handler.postDelayed(new FadeInRunnable(this, line, help), 100);
    }
    
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    
    private void openHelp() {
        Intent intent = new Intent(this, EditHelpActivity.class);
        intent.putExtra(EditHelpActivity.EXTRA_EDIT_TYPE, EditHelpActivity.HELP_TYPE_FADE);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_push_in,
                R.anim.activity_stay);
        
        // Clearing isBusy lets the controls work again when the user returns from help.
        isBusy = false;
    }
    private void applyFade() {
        FadeSaveTask task = new FadeSaveTask (this, this, false);
        task.start();
    }
    private void cancelEdit() {
        FadeResetTask task = new FadeResetTask(this, this, false);
        task.start();
    }
    
    final void startExitAnimation() {
        handler.post(new FadeExitAnimator(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first runs the reset task, then falls through to the default back handling. It does
        // nothing while a task runs.
        if (isBusy) {
            return;
        }
        cancelEdit();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (!isBusy) {
            isBusy = true;
            // Only these three buttons are registered, so every click matches a case.
            switch (v.getId()) {
            case R.id.button_cancel:
                cancelEdit();
                break;
            case R.id.preview:
                applyFade();
                break;
            case R.id.title_help_btn:
                openHelp();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before the layout is set if the activity is already finishing.
        if (isFinishing()) return;
        setContentView(R.layout.activity_fade);
        System.gc();
        MixpanelTracker.getInstance().setSampled(true);
        
        editControl = MyData.getEditControl(this, EditControl.EditType.FADE);
        initViews();
        loadBitmap();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // fromUser is not checked, so changes made from code also update and show the popup. The
        // value shown is the raw progress, not an offset.
        valueText.setText(String.valueOf(progress));
        SeekBarPopupHelper.showPopupAboveSeekBar(this,
                popupWindow, seekBar);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isBusy) {
            isBusy = true;
            // The bar's percent is converted to a level before FadeApplyTask receives it, and
            // isApplying is set before the task starts.
            int value = ViewAnimator.percentToLevel(seekBar.getProgress());
            isApplying = true;
            new FadeApplyTask (this, this, false, value).start();
            // The popup is dismissed only when a release starts a task; a release while busy
            // leaves it showing.
            dismissPopup();
        }
    }
}
