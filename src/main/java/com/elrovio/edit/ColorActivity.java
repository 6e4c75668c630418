/*
 * Screen that adjusts the color level of the current picture with a slider. It takes the shared
 * COLOR EditControl, shows its rendered bitmap, and hides the title and menu bars until
 * ColorIntroRunnable runs 100 ms later. Releasing the slider, Done and Back each set busy and
 * start a task (ColorTask, ColorApplyTask or ColorCancelTask), and input is ignored while busy
 * stays set. Help is the only action that clears busy itself. startExitAnimation and
 * finishWithResult post ColorExitAnimator and ColorFinishRunnable on the main-thread handler.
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
import com.elrovio.edit.helper.ViewAnimator;
import com.elrovio.utils.ScreenUtil;
import com.mt.mtxx.operate.MyData;

public class ColorActivity extends EditBaseActivity implements View.OnClickListener,
                                                                   SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    ImageView previewView = null;
    ImageComparePreviewer comparePreviewer;

    EditControl editControl;
    Bitmap previewBitmap;
    /**
     * Set once the user has released the slider at least once.
     */
    boolean seekChanged = false;
    Handler handler = new Handler();
    private PopupWindow popupWindow;
    /**
     * Guards the buttons, Back and the slider so only one task starts at a time. Only openHelp
     * clears it here; otherwise it stays set until something else resets it.
     */
    boolean busy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate finishes the screen when there is no picture path. Returning here
        // avoids building views for a screen that is already closing.
        if (isFinishing()) return;
        setContentView(R.layout.f_color_activity_layout);
        System.gc();

        // Shared editor for the COLOR step, taken from MyData. Its stored color value initialises
        // the slider.
        editControl = MyData.getEditControl(this, EditType.COLOR);
        initViews();
        loadPreview();
    }

    private void initViews() {
        seekBar = (SeekBar) findViewById(R.id.progress_seekbar);
        // levelToPercent here and percentToLevel in onStopTrackingTouch must stay inverses, or the
        // slider shows a different value from the one stored.
        seekBar.setProgress(ViewAnimator.levelToPercent(editControl.getColorValue()));
        seekBar.setOnSeekBarChangeListener(this);
        previewView = (ImageView) findViewById(R.id.preview_image);
        ((TextView) findViewById(R.id.tab_title)).setText(getResources()
                .getString(R.string.color_title_text));
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.done_btn).setOnClickListener(this);

        findViewById(R.id.help_btn).setOnClickListener(this);
        View popupView = getLayoutInflater().inflate(R.layout.fx_progress_percent_layout, null);
        // The percent popup is 28 by 25 dp, converted to pixels for this screen's density.
        popupWindow = new PopupWindow(popupView, ScreenUtil.dipToPx(this, 28.0F), ScreenUtil.dipToPx(this, 25.0F));
    }

    final void startExitAnimation() {
        handler.post(new ColorExitAnimator(this));
    }

    final void finishWithResult(int resultCode) {
        // Posted with a 150 ms delay, so anything posted earlier without delay, such as the exit
        // animator, runs first.
        handler.postDelayed(new ColorFinishRunnable(this, resultCode), 150);
    }

    private void loadPreview() {
        previewBitmap = editControl.getRenderedBitmap();
        // Without a rendered bitmap there is nothing to preview, so the screen shows the no-photo
        // toast and closes.
        if (previewBitmap == null) {
            showErrorAndFinish();
            return;
        }
        previewView.setImageBitmap(previewBitmap);
        comparePreviewer = new ImageComparePreviewer(previewView , editControl);
        // Keeps the unedited render so the previewer can compare it with later results.
        comparePreviewer.setOriginalBitmap(previewBitmap);

        prepareReveal();
    }

    private void prepareReveal() {
        View titleBar = findViewById(R.id.title_bar);
        View actionBar = findViewById(R.id.layout_menus);
        titleBar.setVisibility(View.INVISIBLE);
        actionBar.setVisibility(View.INVISIBLE);
        handler.postDelayed(new ColorIntroRunnable(this, titleBar, actionBar), 100);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources remove the system close transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        if (busy)
        {
            return;
        }
        // Set before dispatch, so a second tap arriving while the chosen action starts is dropped.
        busy = true;
        switch(view.getId())
        {
            case R.id.done_btn:
                applyEdit();
                break;
            case R.id.back_btn:
                cancelEdit();
                break;
            case R.id.help_btn:
                openHelp();
                break;
            default:
                break;
        }
    }

    private void dismissPopup()
    {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void openHelp()
    {
        startActivity(new Intent(this, ColorHelpActivity.class));
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        // Help opens another screen and starts no task, so the guard is released at once.
        busy = false;
    }

    private void applyEdit()
    {
        new ColorApplyTask(this, this, false).start();
    }

    private void cancelEdit()
    {
        new ColorCancelTask(this, this, false).start();
    }

    @Override
    public void onBackPressed() {
        // Back runs the cancel task before the default back handling, and waits while a task runs.
        if (busy)
        {
            return;
        }
        cancelEdit();
        super.onBackPressed();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Work is done only on release, since onProgressChanged is empty, so a drag starts a
        // single ColorTask for its final position.
        if (!busy)
        {
            busy = true;
            MixpanelTracker.getInstance().setSampled(true);
            int progress = seekBar.getProgress();
            // Converts the slider percent back into the editor's level, the inverse of the mapping
            // used in initViews.
            progress = ViewAnimator.percentToLevel(progress);
            seekChanged = true;
            new ColorTask(this, this, false, progress).start();
            dismissPopup();
        }
    }
}
