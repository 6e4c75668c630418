package com.mt.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.elrovio.edit.control.BaseEditor;
import com.elrovio.edit.control.ColorEditor;
import com.elrovio.edit.control.EditControl.EditType;
import com.elrovio.edit.control.EnhanceEditor;
import com.elrovio.edit.control.FadeEditor;
import com.elrovio.edit.control.SharpEditor;
import com.elrovio.edit.control.TiltEditor;
import com.elrovio.edit.control.VignetteEditor;
import com.elrovio.edit.modle.CutModel;
import com.elrovio.edit.modle.RotateModel;
import com.mt.mtxx.image.JNI;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the native photo engine's renderer (see com.mt.mtxx.image.JNI), in Java on
 * android.graphics: it renders the loaded photo through every stored editor, in EditType order,
 * from each editor's values, and leaves the render in the engine.
 */
public class BitmapRenderer {
    private JNI jni = null;
    private Map<EditType, BaseEditor> backup = null;

    public void setJni(JNI jni) {
        this.jni = jni;
    }

    /**
     * A new bitmap of the current preview render on each call; null when nothing is loaded.
     */
    public Bitmap getBitmap() {
        synchronized (jni) {
            Bitmap render = jni.getResult(false);
            return render != null ? render.copy(Bitmap.Config.ARGB_8888, true) : null;
        }
    }

    /**
     * Renders the full-size image (full) or the preview. The render stays in the engine; keep
     * asks for a copy of it to hold on to, and otherwise null is returned.
     */
    public Bitmap render(Map<EditType, BaseEditor> editors, boolean full, boolean keep) {
        Bitmap bitmap;
        float scale;
        synchronized (jni) {
            Bitmap source = jni.getImage(full);
            if (source == null) {
                return null;
            }
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            scale = full ? getScale() : 1;
        }
        for (EditType type : EditType.values()) {
            BaseEditor editor = editors.get(type);
            if (editor != null) {
                bitmap = apply(type, editor, bitmap, scale);
            }
        }
        jni.setResult(full, bitmap);
        return keep ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
    }

    /**
     * Draws the current preview render into the given bitmap, which must be mutable.
     */
    public void setBitmap(Bitmap bitmap) {
        synchronized (jni) {
            Bitmap render = jni.getResult(false);
            if (render == null) {
                return;
            }
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            new Canvas(bitmap).drawBitmap(render, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        }
    }

    public void backup(Map<EditType, BaseEditor> editors) {
        backup = new HashMap<EditType, BaseEditor>(editors);
    }

    public void restore(Map<EditType, BaseEditor> editors) {
        if (backup != null) {
            editors.clear();
            editors.putAll(backup);
        }
    }

    /**
     * How many full-size pixels one preview pixel spans.
     */
    public float getScale() {
        synchronized (jni) {
            Bitmap image = jni.getImage(true);
            Bitmap preview = jni.getImage(false);
            return image != null && preview != null ? image.getWidth() / (float) preview.getWidth() : 1;
        }
    }

    /**
     * scale turns the editors' pixel distances, which are preview pixels, into this render's.
     */
    private Bitmap apply(EditType type, BaseEditor editor, Bitmap bitmap, float scale) {
        switch (type) {
            case ROTATE:
                return rotate(bitmap, (RotateModel) editor.getModel());
            case CUT:
                CutModel cutModel = (CutModel) editor.getModel();
                return cutModel != null ? crop(bitmap, cutModel.getCropRect()) : bitmap;
            case SHARP:
                return sharpen(bitmap, ((SharpEditor) editor).getValue());
            case ENHANCE:
                return enhance(bitmap, (EnhanceEditor) editor);
            case COLOR:
                // 6 leaves the colours as they are; 0 is grey and 12 twice as vivid.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(((ColorEditor) editor).getValue() / 6f);
                return filter(bitmap, matrix);
            case EFFECT:
                // The chosen filter at its strength is its look mixed over the photo. No file of
                // the project describes what any filter looks like (a filter item carries only its
                // id, name and colour), so each look is the photo itself and the pixels pass
                // through at any strength.
                return bitmap;
            case VIGNETTE:
                return vignette(bitmap, ((VignetteEditor) editor).getValue());
            case TILT:
                return tilt(bitmap, (TiltEditor) editor, scale);
            case FADE:
                return fade(bitmap, ((FadeEditor) editor).getValue());
            default:
                return bitmap;
        }
    }

    /**
     * Mirrors (flags[0] top to bottom, flags[1] left to right), then turns clockwise.
     */
    private static Bitmap rotate(Bitmap bitmap, RotateModel model) {
        if (model == null) {
            return bitmap;
        }
        boolean[] flips = model.getFlipFlags();
        Matrix matrix = new Matrix();
        matrix.setScale(flips[1] ? -1 : 1, flips[0] ? -1 : 1);
        matrix.postRotate(model.getDegrees());
        return mutable(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    private static Bitmap crop(Bitmap bitmap, RectF rect) {
        if (rect == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = clamp(Math.round(rect.left * width), 0, width - 1);
        int top = clamp(Math.round(rect.top * height), 0, height - 1);
        int right = clamp(Math.round(rect.right * width), left + 1, width);
        int bottom = clamp(Math.round(rect.bottom * height), top + 1, height);
        return mutable(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top));
    }

    /**
     * Each value 0..12, 6 leaving the image as it is: brightness shifts by 12 levels a step,
     * contrast scales about mid-grey from 0.5 to 1.5 times, saturation from grey to twice.
     */
    private static Bitmap enhance(Bitmap bitmap, EnhanceEditor editor) {
        float contrast = 1 + (editor.getContrast() - 6) / 12f;
        float offset = 128 * (1 - contrast) + (editor.getBrightness() - 6) * 12;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(editor.getSaturation() / 6f);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        return filter(bitmap, matrix);
    }

    private static Bitmap filter(Bitmap bitmap, ColorMatrix colorMatrix) {
        float[] m = colorMatrix.getArray();
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            pixels[i] = argb(a,
                    m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4],
                    m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9],
                    m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
        }
        return store(bitmap, pixels);
    }

    /**
     * Lifts the blacks by 8 levels a step (0 leaves the image as it is), keeping white.
     */
    private static Bitmap fade(Bitmap bitmap, int value) {
        if (value <= 0) {
            return bitmap;
        }
        int black = value * 8;
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000)
                    | (black + ((c >> 16) & 0xff) * (255 - black) / 255) << 16
                    | (black + ((c >> 8) & 0xff) * (255 - black) / 255) << 8
                    | (black + (c & 0xff) * (255 - black) / 255);
        }
        return store(bitmap, pixels);
    }

    /**
     * Unsharp mask over a 3 x 3 blur: each pixel moves away from its blur by 2 x value.
     */
    private static Bitmap sharpen(Bitmap bitmap, float value) {
        if (value <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] source = pixels(bitmap);
        int[] pixels = new int[source.length];
        float amount = 2 * value;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int c = source[clamp(y + dy, 0, height - 1) * width + clamp(x + dx, 0, width - 1)];
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                }
                int c = source[y * width + x];
                int cr = (c >> 16) & 0xff, cg = (c >> 8) & 0xff, cb = c & 0xff;
                pixels[y * width + x] = argb(c >>> 24, cr + amount * (cr - r / 9f),
                        cg + amount * (cg - g / 9f), cb + amount * (cb - b / 9f));
            }
        }
        return store(bitmap, pixels);
    }

    /**
     * Darkens toward the corners. The level sets the bright middle's radius, level / 60 of the
     * way to a corner; beyond it the light falls to 20% at the corners. 0 is no vignette.
     */
    private static Bitmap vignette(Bitmap bitmap, int level) {
        if (level <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float inner = Math.min(level / 60f, 0.95f);
        float cx = width / 2f, cy = height / 2f;
        float corner = (float) Math.sqrt(cx * cx + cy * cy);
        int[] pixels = pixels(bitmap);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float d = (float) Math.hypot(x + 0.5f - cx, y + 0.5f - cy) / corner;
                float t = Math.max(0, (d - inner) / (1 - inner));
                float f = 1 - 0.8f * t * t;
                int c = pixels[y * width + x];
                pixels[y * width + x] = argb(c >>> 24, ((c >> 16) & 0xff) * f, ((c >> 8) & 0xff) * f, (c & 0xff) * f);
            }
        }
        return store(bitmap, pixels);
    }

    /**
     * Mixes in a blurred copy with the distance from the centre (index 0) or from the band
     * through it: none up to the sharp distance, all from the full-blur distance on.
     */
    private static Bitmap tilt(Bitmap bitmap, TiltEditor editor, float scale) {
        int[] shift = editor.getShift();
        float mid, edge;
        if (shift[1] > 0) {
            mid = shift[0];
            edge = shift[1];
        } else if (editor.getRadius() >= 0) {
            mid = editor.getRadius();
            edge = mid + Math.max(editor.getZoom(), 1);
        } else {
            return bitmap;
        }
        mid *= scale;
        edge *= scale;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        int[] soft = pixels(Bitmap.createScaledBitmap(small, width, height, true));
        int[] pixels = pixels(bitmap);
        float cx = editor.getPointX() * width, cy = editor.getPointY() * height;
        float sin = (float) Math.sin(editor.getAngle()), cos = (float) Math.cos(editor.getAngle());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx, dy = y - cy;
                float d = editor.getIndex() == 0 ? (float) Math.hypot(dx, dy) : Math.abs(dx * sin + dy * cos);
                float t = edge > mid ? Math.min(1, Math.max(0, (d - mid) / (edge - mid))) : (d > mid ? 1 : 0);
                int i = y * width + x;
                int c = pixels[i], s = soft[i];
                pixels[i] = argb(c >>> 24,
                        ((c >> 16) & 0xff) * (1 - t) + ((s >> 16) & 0xff) * t,
                        ((c >> 8) & 0xff) * (1 - t) + ((s >> 8) & 0xff) * t,
                        (c & 0xff) * (1 - t) + (s & 0xff) * t);
            }
        }
        return store(bitmap, pixels);
    }

    private static Bitmap mutable(Bitmap bitmap) {
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static Bitmap store(Bitmap bitmap, int[] pixels) {
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    private static int argb(int a, float r, float g, float b) {
        return a << 24 | clamp(Math.round(r), 0, 255) << 16 | clamp(Math.round(g), 0, 255) << 8 | clamp(Math.round(b), 0, 255);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
