/*
 * Holds the state shared by ComparePressListener and DelayedPreviewRunnable, which read these
 * package-private fields directly. Construction installs the touch listener on the view.
 */
package com.elrovio.edit.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.elrovio.edit.control.EditControl;

/**
 * 长按imageView一段时间后显示EditControl的预览图，松开后恢复为setOriginalBitmap()设置的图。
 */
public class ImageComparePreviewer {
    Bitmap originalBitmap = null;
    ImageView imageView;
    EditControl control;
    /**
     * new Handler() binds to the constructing thread's Looper, so the previewer must be built on a
     * Looper thread such as the UI thread.
     */
    Handler handler = new Handler();
    Runnable delayedShowRunnable = new DelayedPreviewRunnable(this);
    boolean previewShown = false;

    public ImageComparePreviewer(ImageView imageView, EditControl control) {
        this.imageView = imageView;
        this.control = control;
        this.imageView.setLongClickable(true);
        this.imageView.setOnTouchListener(new ComparePressListener(this));
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }
}
