package com.mt.render;

import android.graphics.Bitmap;

import com.mt.mtxx.image.JNI;

/**
 * Stands in for the native photo engine's one-bitmap renderer (see com.mt.mtxx.image.JNI), in
 * Java. Its one user, ColorEditor, hands it no colour value, so it changes no pixels: the colour
 * is rendered by BitmapRenderer from ColorEditor.getValue().
 */
public class FilterRenderer {
    private JNI jni = null;
    private Bitmap result = null;

    public void setJni(JNI jni) {
        this.jni = jni;
    }

    public void apply(Bitmap bitmap) {
        result = bitmap;
    }

    /**
     * The bitmap given to apply, or else a copy of the engine's current preview render.
     */
    public Bitmap getResult() {
        if (result != null) {
            return result;
        }
        synchronized (jni) {
            Bitmap render = jni.getResult(false);
            return render != null ? render.copy(Bitmap.Config.ARGB_8888, true) : null;
        }
    }
}
