/*
 * Shows the rendered image under a ViewEditWeak canvas for local blur, with a slider for the inner
 * radius and a checkbox for the tilt mode. initViews loads the bitmap and posts a delayed intro
 * runnable, and onCreate starts TiltFadeOutRunnable on its own thread. restoreTiltState reads
 * radii, center and angle from the editor on its first call; every call then redraws and starts a
 * reset task. The slider and clicks take effect only when the canvas is initialized, ready is set
 * and no redraw is running. Save and cancel run as tasks, and delayed work goes through a
 * TiltMessageHandler.
 */
package com.elrovio.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.helper.TiltTipPrefs;
import com.elrovio.edit.widget.ViewEditWeak;
import com.elrovio.utils.ScreenUtil;
import com.mt.mtxx.operate.MyData;

/**
 * 局部虚化页面
 * Local blur screen. Slider value plus offset is the inner radius, and outerOffset plus 1 is the
 * outer radius.
 */
public class TiltActivity extends EditBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public SeekBar strengthBar;
    ViewEditWeak tiltView;
    EditControl editControl;
    private static final int RESULT_CODE_TILT = 0x1005;
    private final int minValue = 1;
    private final int maxValue = 405;
    /**
     * Added to the slider progress to get the feather width and subtracted when restoring, so
     * progress 0 gives width 5.
     */
    private final int offset = 5;
    boolean pendingTilt;
    private static final int REQUEST_CODE_TILT = 0x1002;
    public static final int MODE_CONTROL = 0;
    public static final int MODE_FREE = 1;
    /**
     * Set for the whole of restoreTiltState, so its setProgress calls do not pass through
     * onProgressChanged into setInnerOffset.
     */
    boolean syncing = false;
    /**
     * The editor state is read only on the first restoreTiltState call. Until then onKeyDown
     * passes no key on.
     */
    boolean firstLoad = true;
    int outerOffset;
    int innerOffset;
    View hintView = null;
    /**
     * Click gate set at the start of onClick. It is cleared again on the early returns, after help
     * is opened and when the hint is dismissed.
     */
    boolean busy = false;
    boolean ready = false;

    /**
     * Every delayed runnable on this screen goes through this TiltMessageHandler, which holds this
     * activity.
     */
    Handler handler = new TiltMessageHandler(this);

    /**
     * 页面渐入效果
     *
     * @param c
     * @param photoView
     * @param rWidth
     * @param rHeight
     */
    final void animateIn(final Context c, final View photoView, final int rWidth, final int rHeight) {
        final int fH = ScreenUtil.getScreenHeight(c);
        final int fW = ScreenUtil.getScreenWidth(TiltActivity.this);
        final int previewW = fW - ScreenUtil.dip2px(c, 20);
        final int previewH = fH - ScreenUtil.dip2px(c, 103 + 23);
        final int finalW = fW - ScreenUtil.dip2px(c, 20);
        final int finalH = fH - ScreenUtil.dip2px(c, 206);

        float scaleW = 1, scaleH = 1;
        float diffY;
        float scale = 1;

        if (rHeight > rWidth) {
            scaleH = previewH / (float) finalH;
            scale = scaleH;
            if ((rWidth / (float) rHeight) > (previewW / (float) previewH)) {
                scaleW = previewW * rHeight / (float) (finalH * rWidth);
                scale = scaleW;
            }

            if ((rWidth / (float) rHeight) > (finalW / (float) finalH)) {
                scale = 1;
            }
        }
        // Both halves use integer division before the difference becomes a float.
        diffY = previewH / 2 - finalH / 2;

        final AnimationSet as = new AnimationSet(true);
        as.setDuration(300);
        as.setFillAfter(true);
        as.setAnimationListener(new TiltAnimationListener(this, photoView));
        as.addAnimation(new TranslateAnimation(0, 0, 0, scale != 1 ? diffY / scale : diffY));
        if (scale != 1)
            as.addAnimation(new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        photoView.startAnimation(as);
    }

    private void initViews() {
        strengthBar = (SeekBar) findViewById(R.id.sb_blur_strength);
        float savedRadius = editControl.getTiltRadius();
        // A negative saved radius means no earlier value. Otherwise progress = saved - 5, the
        // inverse of setInnerOffset: a saved 120 gives progress 115.
        if (savedRadius < 0) {
            strengthBar.setMax(400);
            strengthBar.setProgress(200);
        } else {
            strengthBar.setMax(editControl.getTiltFeatherSize());
            strengthBar.setProgress((int) (savedRadius - offset));
        }
        strengthBar.setOnSeekBarChangeListener(this);
        tiltView = (ViewEditWeak) findViewById(R.id.tilt_canvas_view);

        tiltView.setVisibility(View.GONE);
        CheckBox touchSwitch = (CheckBox) findViewById(R.id.btn_blur_touch_pickup);
        // The box is checked only when the saved index equals MODE_FREE. The listener is attached
        // afterwards, so this initial state does not fire it.
        touchSwitch.setChecked(editControl.getTiltIndex() == MODE_FREE);
        touchSwitch.setOnCheckedChangeListener(new TiltCheckedListener(this));

        TextView titleText = (TextView) findViewById(R.id.txt_adjust_titlebar_content);
        titleText.setText(TiltActivity.this.getResources().getString(R.string.edit_ui_blur));
        View cancelImgBtn = findViewById(R.id.img_adjust_titlebar_left);
        cancelImgBtn.setOnClickListener(this);
        View saveImgBtn = findViewById(R.id.img_adjust_titlebar_right);
        saveImgBtn.setOnClickListener(this);
        View helpImgBtn = findViewById(R.id.img_adjust_titlebar_more);
        helpImgBtn.setOnClickListener(this);
        // touchListener is a field initializer, so it is already built when onCreate reaches this
        // call.
        findViewById(R.id.tilt_touch).setOnTouchListener(touchListener);

        hintView = findViewById(R.id.blur_img_temp_guidance);
        hintView.setOnClickListener(this);
        loadBitmap();
    }

    private View.OnTouchListener touchListener = new TiltTouchBlocker(this);

    /**
     * Does nothing while a redraw runs. Otherwise it sets the mode at full alpha and, if the view
     * is still not drawing after setMode, starts TiltFadeOutRunnable on a new thread.
     */
    final void prepareTilt(final int mode) {
        // 如果没有重绘完成就不允许渲染
        if (tiltView.isDrawing()) return;
        System.gc();
        tiltView.setMode(mode);
        tiltView.alpha = 255;
        if (!tiltView.isDrawing()) {
            new Thread(new TiltFadeOutRunnable(this)).start();
        }
    }

    final void finishWithResult(int resultCode) {
        // The finish runs 150 ms later through the handler.
        handler.postDelayed(new TiltFinishRunnable(this, resultCode), 150);
    }

    private void loadBitmap() {
        Bitmap tempBitmap = editControl.getRenderedBitmap();
        // A null bitmap ends the screen with an error before any view is hidden.
        if (tempBitmap == null) {
            showErrorAndFinish();
            return;
        }
        final View vc = findViewById(R.id.layout_sharp_core);
        final View rcc = findViewById(R.id.layout_sharp_controlcontainer);
        vc.setVisibility(View.INVISIBLE);
        // The core and control views stay INVISIBLE until TiltAnimRunnable runs 100 ms later.
        rcc.setVisibility(View.INVISIBLE);

        ImageView imageView = (ImageView) findViewById(R.id.img_tilt_main);
        imageView.setImageBitmap(tempBitmap);
        handler.postDelayed(new TiltAnimRunnable(this, vc, imageView, tempBitmap, rcc), 100);
    }

    private void openHelp() {
        Intent intent = new Intent(this, EditHelpActivity.class);
        intent.putExtra(EditHelpActivity.EXTRA_EDIT_TYPE, EditHelpActivity.HELP_TYPE_SATURATION);
        startActivity(intent);
        overridePendingTransition(R.anim.sub_activity_open_translate, R.anim.sub_activity_stay);
        // busy is cleared right after the help screen starts, so clicks work here again.
        busy = false;
    }

    private void cancelEdit() {
        TiltExitTask task = new TiltExitTask(this, this, false);
        task.start();
    }

    final void startExitAnimation() {
        handler.post(new TiltExitAnimator(this));
    }

    @Override
    public void onProgressChanged(SeekBar sb, int value, boolean fromTouch) {
        // Changes are dropped before the canvas is initialized or ready, while it draws and during
        // syncing. Only strengthBar updates the inner offset.
        if (!tiltView.initialized || !ready || tiltView.isDrawing() || syncing) return;
        if (sb == strengthBar) {
            setInnerOffset(value);
        }
    }

    /**
     * 更新数值，并重绘
     *
     * @param value 设置的数值
     */
    public void setInnerOffset(int value) {
        // Marks the canvas for refresh at full alpha before changing the feather width; for
        // example, value 115 gives width 120.
        innerOffset = value;
        tiltView.needRefresh = true;
        tiltView.alpha = 255;
        tiltView.setFeatherWidth(innerOffset + offset, true, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 显示教程
     */
    final void showTutorial() {
        // The tip appears 1800 ms later, and only when TiltTipPrefs reports that it is still
        // needed.
        if(TiltTipPrefs.isTiltTipNeeded(this)) {
            handler.postDelayed(new TiltShowHintRunnable(this), 1800);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (tiltView.initialized && ready) {
            if (tiltView.isDrawing()) return;
            // After a drag ends, TiltRefreshRunnable runs 100 ms later unless a redraw is in
            // progress.
            handler.postDelayed(new TiltRefreshRunnable(this), 100);
        }
    }

    /**
     * 恢复上一次的操作状态
     */
    final void restoreTiltState() {
        syncing = true;
        if (firstLoad) {
            tiltView.setMode(editControl.getTiltIndex());
            // w is the canvas's initial inner radius, and both offsets start at (w - 1) / 2; for
            // example, 41 gives 20.
            int w = tiltView.getInitialInnerRadius();
            innerOffset = (w - 1) / 2;
            outerOffset = (w - 1) / 2;
            final float[] tiltPoints = editControl.getTiltPoints();
            if (tiltPoints != null) {
                tiltView.setCenter(tiltPoints[0], tiltPoints[1]);
            }
            // The first argument equals the starting outerOffset + 1, the same value setCoreRadius
            // later receives.
            tiltView.setup((w - 1) / 2 + 1, 205, editControl.getTiltAngle());
            float saveValue = editControl.getTiltRadius();
            // With no saved radius, the slider max is 2 * innerOffset and its progress
            // innerOffset, for example 40 and 20, and that maximum is stored as the editor's
            // feather. Otherwise innerOffset is the saved radius minus offset.
            if (saveValue < 0) {
                saveValue = innerOffset + offset;
                strengthBar.setMax(innerOffset * 2);
                strengthBar.setProgress(innerOffset);
                editControl.setTiltFeather(innerOffset * 2);
            } else {
                innerOffset = (int) saveValue - offset;
                strengthBar.setMax(editControl.getTiltFeatherSize());
                strengthBar.setProgress(innerOffset);
            }
            saveValue = editControl.getTiltZoom();
            if (saveValue < 0) {
                saveValue = outerOffset + 1;
            } else {
                // Undoes the +1 used by setCoreRadius.
                outerOffset = (int) saveValue - 1;
            }
            firstLoad = false;
        }

        // 重绘
        tiltView.setFeatherWidth(innerOffset + offset, true, false);
        tiltView.setCoreRadius(outerOffset + 1, true, true);
        final TiltResetTask task = new TiltResetTask(this, this, false);
        task.start();
        // syncing is cleared as soon as start() returns, not when the task ends.
        syncing = false;
    }

    /**
     * 保存图片
     */
    public void saveImage() {
        TiltSaveTask task = new TiltSaveTask(this, this, false);
        task.start();
    }

    public void setOuterOffset(int outerOffset) {
        // Marks the canvas for refresh at full alpha before changing the core radius; for example,
        // 20 gives 21.
        this.outerOffset = outerOffset;
        tiltView.needRefresh = true;
        tiltView.alpha = 255;
        tiltView.setCoreRadius(outerOffset + 1, true, true);
    }

    public void renderTilt(boolean render) {
        // Skipped while the canvas is still drawing.
        if (tiltView.isDrawing()) return;
        TiltApplyTask task = new TiltApplyTask(this, this, false, render);
        task.start();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Unlike onClick, back is not gated by busy or readiness. The exit task starts before the
        // default back handling.
        cancelEdit();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (!busy) {
            busy = true;
        } else return;
        // The early returns clear busy, so a click during loading or drawing does not block later
        // clicks.
        if (!tiltView.initialized || !ready) {
            this.busy = false;
            return;
        }
        if (tiltView.isDrawing()) {
            this.busy = false;
            return;
        }
        System.gc();
        switch (v.getId()) {
            case R.id.img_adjust_titlebar_left:
                cancelEdit();
                break;
            case R.id.img_adjust_titlebar_right:
                saveImage();
                break;
            case R.id.img_adjust_titlebar_more:
                openHelp();
                break;
            case R.id.blur_img_temp_guidance:
                // Dismissing the hint clears busy at once, while save and cancel leave it set.
                hintView.setVisibility(View.GONE);
                this.busy = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;
        setContentView(R.layout.activity_tilt);
        System.gc();
        MixpanelTracker.getInstance().setSampled(true);
        editControl = MyData.getEditControl(this, EditControl.EditType.TILT);
        initViews();
        // The fade-out runnable first runs here, on its own thread after initViews, and
        // prepareTilt can start it again.
        new Thread(new TiltFadeOutRunnable(this)).start();
    }

    @Override
    public void onDestroy() {
        try {
            // If onCreate returned early, tiltView is null. The resulting exception is caught and
            // super.onDestroy still runs.
            tiltView.release();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until the first restore has run, every key returns false without reaching the
        // superclass.
        if (firstLoad) {
            return false;
        } else return super.onKeyDown(keyCode, event);
    }
}
