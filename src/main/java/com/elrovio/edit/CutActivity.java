/*
 * Crop screen for the current picture. It takes the CUT EditControl, shows the rendered bitmap,
 * and after 100 ms hands the bars, the image and the bitmap to CutEntranceRunnable. The crop is
 * kept in cropValues as fractions of the source bitmap, and applyCropRect turns it into a CutModel
 * on the EditControl, scaling the tilt range to match. Helper listeners, runnables and tasks
 * receive this activity and drive it through its package-private methods. Leaving the screen runs
 * CutCancelTask or revertAndFinish, depending on whether startCrop found an existing cut.
 */
package com.elrovio.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrovio.edit.control.CutEditor;
import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.control.EditControl.EditType;
import com.elrovio.edit.modle.CutModel;
import com.elrovio.edit.widget.EditCutView;
import com.elrovio.utils.DeviceUtil;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;
import com.mt.mtxx.operate.MyData;

import java.util.HashMap;
import java.util.Map;

public class CutActivity extends EditBaseActivity {
    EditCutView cutView;
    Bitmap sourceBitmap;
    Bitmap cutBitmap;
    EditControl editControl;
    private ImageView previewImage;
    private RadioGroup ratioGroup;
    public int pendingIndex = -1;

    /**
     * Holds left, right, top, bottom, width and height, each as a fraction of the source bitmap.
     * Width equals right minus left, and height equals bottom minus top.
     */
    private float cropValues[] = null;
    /**
     * While this is false, applyCropRect first folds the cut view's current rectangle into
     * cropValues.
     */
    private boolean cropFlag = false;

    boolean cropping = false;
    boolean busy = false;
    private Handler handler = new Handler();
    /**
     * Set only by startCrop, from whether the editor already has a cut image.
     */
    private boolean modified = false;
    /**
     * Selects which ratio label logRatioEvent sends; 0 to 6 have labels.
     */
    int ratioIndex = 0;

    /**
     * The dialog cannot be cancelled by Back or by an outside touch. showPreview and loadBitmap
     * dismiss it if it is showing.
     */
    Dialog progressDialog;

    final void startExitAnimation() {
        handler.post(new CutExitAnimator(this));
    }

    final void finishWithResult(int resultCode) {
        // The 150 ms delay lets the exit animation posted just before it start first.
        handler.postDelayed(new CutFinishRunnable(this, resultCode), 150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished the screen because no picture path is set.
        if (isFinishing()) return;
        setContentView(R.layout.cut_activity_layout);
        System.gc();

        editControl = MyData.getEditControl(this, EditType.CUT);
        initViews();
        progressDialog = new Dialog(this, R.style.ProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.dialog_progress_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        showPreview();
    }

    private void showPreview() {
        Bitmap previewBitmap = editControl.getRenderedBitmap();
        // The dialog is dismissed before finishing so that it does not outlive the closing screen.
        if (previewBitmap == null) {
            if( progressDialog != null && progressDialog.isShowing() ){
                progressDialog.dismiss();
            }
            showErrorAndFinish();
            return;
        }
        ImageView previewImage = (ImageView) findViewById(R.id.iv_show_pic);
        previewImage.setImageBitmap(previewBitmap);

        View titleBar = findViewById(R.id.title_bar);
        View actionBar = findViewById(R.id.layout_menus);
        titleBar.setVisibility(View.INVISIBLE);
        actionBar.setVisibility(View.INVISIBLE);
        // The bars stay hidden until this runnable runs 100 ms later.
        handler.postDelayed(new CutEntranceRunnable(this, titleBar, previewImage, previewBitmap, actionBar), 100);
    }

    /**
     * Moves and scales view from the full preview toward the crop layout over 300 ms.
     * fillAfter keeps the end state, and CutAnimationListener handles the end. The box height is
     * the screen height minus 135 dp and its width the screen width minus 20 dp. The image area
     * height is the screen height minus 206 dp.
     */
    final void playEntryAnimation(Context context, View view, int width, int height) {
        int imageBoxY, imageBoxX;
        int imageBottomY;
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int screenWidth = ScreenUtil.getScreenWidth(this);

        imageBoxY = screenHeight - ScreenUtil.dipToPx(context, 135.0F);
        imageBoxX = screenWidth - ScreenUtil.dipToPx(context, 20.0F);

        imageBottomY = screenHeight - ScreenUtil.dipToPx(context, 206.0F);
        
        int blockWidth = screenWidth - ScreenUtil.dipToPx(context, 20.0F);

        float scale = 1;
        AnimationSet setAnim = new AnimationSet(true);
        setAnim.setAnimationListener(new CutAnimationListener(this));
        setAnim.setFillAfter(true);
        setAnim.setDuration(300);

        CutModel cutModel = editControl.getCutModel();
        RectF rectF = null;
        if( null != cutModel ){
            RectF rect = cutModel.getRect();
            rectF = new RectF(rect);
        }
        
        if (rectF != null){
            // This chooses the bounding dimension. On a 1080x1920 screen at 3x density, blockWidth
            // is 1020 and imageBottomY is 1302, a ratio of 0.78. A 1000x2000 image has a ratio of
            // 0.5, so it is height-bound, and a rect 651 px tall gives a scale of 651/1302 = 0.5.
            if ((float) blockWidth / imageBottomY > (float) width / height){
                scale = (rectF.bottom - rectF.top) / imageBottomY;
            }
            else {
                scale = (rectF.right - rectF.left) / blockWidth;
            }
            
            float translateX = 0;
            float translateY = 0;
            
            // The distance from the screen centre to the rect centre, divided by scale. A rect
            // from 100 to 500 on a 1080 screen gives (600-1080)/2 = -240, which becomes -480 at a
            // scale of 0.5.
            translateX = ((rectF.left + rectF.right - screenWidth) / 2) / scale;
            // Half the gap between the box height and the image area height, in integer pixels.
            // With 1515 and 1302 this is 757-651 = 106, which becomes 212 at a scale of 0.5.
            translateY = ((imageBoxY / 2 - imageBottomY / 2)) / scale;
            TranslateAnimation animationTranslate = new TranslateAnimation(0, translateX,0,translateY);              
            setAnim.addAnimation(animationTranslate);
        }
        else
        {
            // With no cut model, only portrait images scale. The scale starts at box height over
            // area height, switches to width-bound when the image is wider than the box, and
            // returns to 1 when the image is wider than the block area. For example, 1000x1500 on
            // the screen above gives 1515/1302 ≈ 1.16.
            if (height > width)
            {
                scale = (float) imageBoxY / imageBottomY;
                if ((float) width / height > (float) imageBoxX/ (float) imageBoxY) {
                    scale = (float) (imageBoxX * height) / (float) (imageBottomY * width);
                }
                if ((float) width / height > (float) blockWidth / (float) imageBottomY) {
                    scale = 1.0f;
                }
            }
            float translateY = (imageBoxY / 2 - imageBottomY / 2) / scale;
            TranslateAnimation animationTranslate = new TranslateAnimation(0, 0, 0, translateY);
            setAnim.addAnimation(animationTranslate);
        }

        // Scaling is about the view's centre and is added only when it changes the size.
        if (scale != 1.0f)
        {
            ScaleAnimation animationScale = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            setAnim.addAnimation(animationScale);
        }
        view.startAnimation(setAnim);
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tab_title);
        titleText.setText(R.string.cut_image);

        findViewById(R.id.done_btn).setOnClickListener(new CutDoneClickListener(this));
        findViewById(R.id.back_btn).setOnClickListener(new CutBackClickListener(this));
        findViewById(R.id.help_btn).setVisibility(View.GONE);
        cutView = (EditCutView) findViewById(R.id.cut_view);
        previewImage = (ImageView) findViewById(R.id.myspinner);
        ratioGroup = (RadioGroup) findViewById(R.id.ratio_group);
        ratioGroup.setOnCheckedChangeListener(new CutRatioListener(this));
        // Starts as the whole image: left 0, right 1, top 0, bottom 1, full width and full height.
        cropValues = new float[] { 0, 1, 0, 1, 1, 1 };
    }

    public void runSaveTask(){
        new CutApplyTask( this , this, false).start();
    }

    final void startCrop() {
        // An existing cut is reloaded on a background thread by CutUpdateRunnable. Otherwise
        // CutCleanupRunnable is posted to the main thread. The result also decides what
        // cancelEdit does.
        modified = editControl.hasCutImage();
        if (modified) {
            new Thread(new CutUpdateRunnable(this)).start();
            return;
        }
        postShowCutView();
    }

    /**
     * Expects a rendered bitmap. Without one, it dismisses the dialog, shows a toast and closes.
     * Otherwise cutBitmap starts as the same bitmap as sourceBitmap, and the cut view is sized to
     * it using the editor's scale factor.
     */
    final void loadBitmap() {
        sourceBitmap = editControl.getRenderedBitmap();
        if (sourceBitmap == null) {
            if( progressDialog != null && progressDialog.isShowing() ){
                progressDialog.dismiss();
            }
            ToastUtil.showToast(this, R.string.no_photos);
            finish();
        } else {
            cutBitmap = sourceBitmap;
            previewImage.setImageBitmap(sourceBitmap);
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            cutView.setBitmapSize(bitmapWidth, bitmapHeight, editControl.getScaleFactor());
            // postInvalidate schedules the redraw on the UI thread and can be called from any
            // thread.
            cutView.postInvalidate();
        }
    }

    final void postShowCutView() {
        handler.post(new CutCleanupRunnable(this));
    }
    
    /**
     * Requires sourceBitmap and cutBitmap from loadBitmap, since both are dereferenced.
     */
    final void applyCropRect() {
        if (!isCropDone()) {
            updateCropValues();
        }

        float rect[] = new float[4];
        float cutNormalizedArray[] = new float[4];
        rect[0] = sourceBitmap.getWidth() * cropValues[0];
        rect[1] = sourceBitmap.getHeight() * cropValues[2];
        rect[2] = sourceBitmap.getWidth() * cropValues[1];
        rect[3] = sourceBitmap.getHeight() * cropValues[3];

        // Reorders cropValues' left, right, top and bottom into left, top, right, bottom for
        // rectFromArray.
        cutNormalizedArray[0] = cropValues[0];
        cutNormalizedArray[1] = cropValues[2];
        cutNormalizedArray[2] = cropValues[1];
        cutNormalizedArray[3] = cropValues[3];
        
        float cutWidth  = sourceBitmap.getWidth() * cropValues[4];
        float cutHeight = sourceBitmap.getHeight() * cropValues[5];

        // Tilt points are fractions of the cut size. For example, a cut 800 px wide with a tilt of
        // 0.5 gives 400.
        float tiltRemain[] = editControl.getTiltPoints();
        if (tiltRemain != null) {
            editControl.setTiltRange((int)(cutWidth*tiltRemain[0]), (int)(cutHeight*tiltRemain[1]));
        }

        CutModel cutModel = new CutModel(cutView.getCutViewRect(), CutEditor.rectFromArray(cutNormalizedArray));
        editControl.setCutModel(cutModel);
    }

    /**
     * Composes the view's selection, in cutBitmap pixels, with the existing crop. Starting from
     * the whole image, a 1000 px bitmap with a selection from 100 to 900 gives left 0.1, right 0.9
     * and width 0.8. A second pass with the same selection would move left to 0.1 + 0.1×0.8 =
     * 0.18.
     */
    private void updateCropValues() {
        RectF cv = cutView.getRealRect();
        cropValues[0] += (cv.left / cutBitmap.getWidth()) * cropValues[4];
        cropValues[1] -= (1 - (cv.right / cutBitmap.getWidth())) * cropValues[4];
        cropValues[2] += (cv.top / cutBitmap.getHeight()) * cropValues[5];
        cropValues[3] -= (1 - (cv.bottom / cutBitmap.getHeight())) * cropValues[5];

        cropValues[4] = cropValues[1] - cropValues[0];
        cropValues[5] = cropValues[3] - cropValues[2];
    }

    private boolean isCropDone() {
        return cropFlag;
    }

    final void logRatioEvent() {
        Map<String, String> params = new HashMap<>();
        // An index outside 0 to 6 still logs the event, but with empty parameters.
        switch (ratioIndex) {
        case 0:
            params.put(getString(R.string.one_image_cut_ratio_key), getString(R.string.one_image_cut_ratio_0));
            break;
        case 1:
            params.put(getString(R.string.one_image_cut_ratio_key), getString(R.string.one_image_cut_ratio_1));
            break;
        case 2:
            params.put(getString(R.string.one_image_cut_ratio_key), getString(R.string.one_image_cut_ratio_2));
            break;
        case 3:
            params.put(getString(R.string.one_image_cut_ratio_key), getString(R.string.one_image_cut_ratio_3));
            break;
        case 4:
            params.put(getString(R.string.one_image_cut_ratio_key), getString(R.string.one_image_cut_ratio_4));
            break;
        case 5:
            params.put(getString(R.string.one_image_cut_ratio_key), getString(R.string.one_image_cut_ratio_5));
            break;
        case 6:
            params.put(getString(R.string.one_image_cut_ratio_key), getString(R.string.one_image_cut_ratio_6));
            break;
        default:
            break;
        }
        FlurryAgent.logEvent(getString(R.string.one_image_cut_ratio), params);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * modified is set only by startCrop. Before that, exiting reverts without a render directly.
     */
    public void cancelEdit(){
        if( modified ){
            new CutCancelTask(this, this, false).start();
        }else{
            revertAndFinish(false);
        }
    }

    /**
     * Exceptions are swallowed so a failed revert does not crash the exit. The screen finishes
     * with RESULT_CANCELED 150 ms later.
     */
    final void revertAndFinish(final boolean render){
        try {
            // render is passed straight to the editor. The exit animation and the delayed finish
            // are posted only if the revert did not throw.
            editControl.revertEditor(render);
            startExitAnimation();
            finishWithResult(RESULT_CANCELED);

            FlurryAgent.logEvent(getString(R.string.one_image_cut));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
             System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back goes through cancelEdit and is consumed. Menu is consumed with no action.
        switch (keyCode){
        case KeyEvent.KEYCODE_MENU:
            break;
        case KeyEvent.KEYCODE_BACK:
            cancelEdit();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
        // Menu reaches this line and is consumed with no action.
        return true;
    }

    @Override
    protected void onStart(){
        // Below 0 means storage is unavailable, and below 10, in DeviceUtil's unit, means too
        // little space. A missing picture path gets the same error.
        super.onStart();
        long space = DeviceUtil.getAvailableSpace();
        if (space < 0) {
            Log.d("CutActivity", "存储卡不可用！");
            DeviceUtil.showStorageError();
        } else if (space < 10) {
            Log.d("CutActivity", "存储卡剩余空间不足！");
            DeviceUtil.showStorageError();
        } else if( null == MyData.strPicPath ) {
            DeviceUtil.showStorageError();
        }
    };
}
