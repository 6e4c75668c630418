/*
 * Base for share-comment screens. It inflates the comment layout, binds the header views and the
 * input field, and loads the picture named by the share extra into a rounded thumbnail and a
 * full-screen preview dialog. Subclasses supply setupViews and shareWithText; both are called with
 * the views already bound. The loaded bitmap is recycled in onDestroy.
 */
package com.elrovio.share;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.pomelo.BaseActivity;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.TextLimitUtil;

public abstract class ShareActivityFrame extends BaseActivity {
    /**
     * Shown as the counter's denominator, e.g. 0/140 before any input.
     */
    protected int maxLength = 140;

    protected TextView titleView;
    protected ImageView picView;
    protected TextView countView;
    protected EditText inputEdit;

    protected Bitmap bitmap;
    protected Dialog previewDialog;

    protected String picPath;

    protected abstract void setupViews();

    protected abstract void shareWithText(String text, String picPath);

    private void loadPreview() {
        try {
            bitmap = BitmapUtil.loadBitmap(picPath, 800, 800);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The thumbnail is 50 dp square with 8 dp corners, e.g. 150 by 150 px with 24 px
                // corners at density 3.
                Bitmap thumb = BitmapUtil.createRoundedBitmap(bitmap, (int) (50.0F * ScreenUtil.getDensity(this)),
                        (int) (50.0F * ScreenUtil.getDensity(this)),
                        (int) (8.0F * ScreenUtil.getDensity(this)), false);
                picView.setImageBitmap(thumb);
                previewDialog = new Dialog(this, R.style.PreviewStyle);
                previewDialog.setContentView(R.layout.layout_full_screen_preview);
                ImageView previewImageView = previewDialog
                        .findViewById(R.id.full_screen_image);
                try {
                    // Replaces bitmap with the result fitted to the screen size; if that runs out
                    // of memory, the assignment is skipped and the unscaled bitmap stays.
                    bitmap = BitmapUtil.scaleToFit(bitmap, ScreenUtil.getScreenWidth(this),
                            ScreenUtil.getScreenHeight(this), true);
                } catch (OutOfMemoryError e) {
                    // ignore..
                }

                // Checked again because bitmap now holds the scaleToFit result.
                if (bitmap != null && !bitmap.isRecycled()) {
                    previewImageView.setImageBitmap(bitmap);
                }
                previewImageView.setOnClickListener(new DismissPopupClickListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory outside the scaling step closes the screen; other exceptions
            // are only logged.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Shows the empty counter against the limit; subclasses may change the limit here.
     */
    protected void showCharLimit() {
        countView.setText("0/" + maxLength);
    }

    protected int countChars(String text) {
        return TextLimitUtil.getLength(text);
    }

    protected void bindViews() {
        titleView = findViewById(R.id.share_comment_header_title);
        picView = findViewById(R.id.share_comment_header_pic);
        countView = findViewById(R.id.share_comment_header_count);
        inputEdit = findViewById(R.id.share_comment_input);
        inputEdit.addTextChangedListener(new CharLimitTextWatcher(this));
        // Must be read before loadPreview, which loads the bitmap from this path.
        picPath = getIntent().getStringExtra(ShareBaseActivity.EXTRA_SHARE_PIC_PATH);

        ShareFrameClickListener listener = new ShareFrameClickListener(this);
        findViewById(R.id.share_comment_header_back).setOnClickListener(listener);
        findViewById(R.id.share_comment_header_share).setOnClickListener(listener);
        picView.setOnClickListener(listener);

        // Runs before setupViews and showCharLimit, so subclasses see picView and, when loading
        // succeeded, bitmap already set.
        loadPreview();

        setupViews();
        showCharLimit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_comment);

        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the bitmap field, which holds the screen-fitted bitmap when scaling succeeded.
        BitmapUtil.recycle(bitmap);
    }
}
