/*
 * Keeps one editor per EditType in a map and hands that map to a BitmapRenderer, which draws the
 * image loaded through the JNI object. selectEditType picks the working editor, either stored or
 * newly created, and keeps typeEditor as the state to restore. The setters change or replace the
 * working editor and store it in the map, and revertEditor puts typeEditor back or drops the type.
 * initWithJni must run before anything that uses jni or the renderer. hasSaved and savedOnce
 * decide through canEdit whether saveImage may write again.
 */
package com.elrovio.edit.control;

import android.content.Context;
import android.graphics.Bitmap;

import com.elrovio.compat.CompatUtil;
import com.elrovio.config.DeviceUtils;
import com.elrovio.edit.modle.CutModel;
import com.elrovio.edit.modle.RotateModel;
import com.elrovio.utils.BitmapUtil;
import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MyData;
import com.mt.render.BitmapRenderer;

import java.util.HashMap;
import java.util.Map;

public class EditControl {
    /**
     * Matches the nine EditType constants and sizes both the map and the array returned by
     * getEditedFlags.
     */
    private static final int EDIT_TYPE_COUNT = 9;
    private Context context;
    private EditType currentType;
    /**
     * Edits that take part in rendering, keyed by type; put replaces, so there is at most one
     * editor per type.
     */
    private Map<EditType, BaseEditor> editors = null;
    /**
     * Editor of the open tool; most tilt setters, the cut, rotate and effect setters and the tilt
     * getters cast it, so the matching type must be selected first or the cast throws
     * ClassCastException.
     */
    private BaseEditor currentEditor = null;
    /**
     * Restore point captured by selectEditType and used by revertEditor; null when the type had no
     * stored edit and is not TILT.
     */
    private BaseEditor typeEditor = null;
    JNI jni = null;

    private int previewWidth;
    private int previewHeight;
    private int maxSize;
    /**
     * Set by each successful saveImage and cleared by confirmEdits, renderAndReset and release;
     * while edits exist it blocks another save.
     */
    private boolean hasSaved = false;
    /**
     * Set only by a save made while the map is empty, so an unedited image can be saved just once.
     */
    private boolean savedOnce = false;
    private Bitmap previewBitmap = null;

    private BitmapRenderer bitmapRenderer = new BitmapRenderer();

    public EditControl(Context context) {
        editors = new HashMap<EditType, BaseEditor>(EDIT_TYPE_COUNT);
        // Used as both the maximum width and the maximum height when initWithJni loads the image.
        maxSize = DeviceUtils.getMaxImageSize(context);
        initSize(context);
    }

    private boolean hasEditors() {
        // True when there is no map or the map holds at least one edit; canEdit and saveImage use
        // it to tell the edited and unedited cases apart.
        return editors == null || !editors.isEmpty();
    }

    private void initSize(Context context) {
        previewWidth = 800;
        previewHeight = 800;
    }

    public CutModel getCutModel() {
        // Returns null, not an empty model, when no cut edit is stored.
        CutEditor cutEditor = (CutEditor) editors.get(EditType.CUT);
        return cutEditor != null ? cutEditor.getCropModel() : null;
    }

    public boolean[] getEditedFlags() {
        // Index order follows EditType's declaration order, with ROTATE at 0 and FADE at 8; a flag
        // is true when the map holds an editor for that type, whether or not that editor reports
        // hasEdit.
        boolean[] flags = new boolean[EDIT_TYPE_COUNT];
        BaseEditor editor = editors.get(EditType.ROTATE);
        if (editor != null) flags[0] = true;

        editor = editors.get(EditType.CUT);
        if (editor != null) flags[1] = true;

        editor = editors.get(EditType.SHARP);
        if (editor != null) flags[2] = true;

        editor = editors.get(EditType.ENHANCE);
        if (editor != null) flags[3] = true;

        editor = editors.get(EditType.COLOR);
        if (editor != null) flags[4] = true;

        editor = editors.get(EditType.EFFECT);
        if (editor != null) flags[5] = true;

        editor = editors.get(EditType.VIGNETTE);
        if (editor != null) flags[6] = true;

        editor = editors.get(EditType.TILT);
        if (editor != null) flags[7] = true;

        editor = editors.get(EditType.FADE);
        if (editor != null) flags[8] = true;

        return flags;
    }

    // 应该在编辑该项时获取
    public int getTiltFeatherSize() {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        return tiltEditor.getFeatherSize();
    }

    public int saveImage(String path, int quality) {
        int result;
        // Example without edits: the first call finds savedOnce false, writes the file and sets
        // savedOnce, so a second call returns 1 without touching jni. When edits exist, hasSaved
        // alone decides.
        if (canEdit()) {
            result = jni.saveImageWithPath(path, quality, 90);
            hasSaved = true;
            if (!hasEditors() && !savedOnce) {
                savedOnce = true;
            }
        } else {
            result = 1;
        }
        return result;
    }

    public int initImage(String fileName, int expWidth, int expHeight, int maxWidth, int maxHeight) {
        String display = CompatUtil.toDisplayString(fileName);
        int exifOrientation = 0;
        try {
            // The display string is parsed as the EXIF orientation; if it is not an integer, the
            // exception is printed and orientation 0 is passed on.
            exifOrientation = Integer.valueOf(display);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jni.initImageWithPath(fileName, exifOrientation, expWidth, expHeight, maxWidth, maxHeight);
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setTiltAngle(float angle) {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        tiltEditor.setAngle(angle);
        // Storing the editor under TILT makes the in-progress tilt part of the next render, and
        // the other tilt setters below do the same.
        editors.put(EditType.TILT, currentEditor);
    }

    public void setTiltOffset(float dx, float dy) {
        // Unlike the angle setter, the offset and range setters read the stored tilt edit and do
        // nothing when none exists yet.
        TiltEditor tiltEditor = (TiltEditor) editors.get(EditType.TILT);
        if (tiltEditor != null) {
            tiltEditor.setOffsetX(dx);
            tiltEditor.setOffsetY(dy);
        }
    }

    public void setColorValue(int colorValue) {
        // A new ColorEditor is built on each call, so the typeEditor captured at selection keeps
        // the earlier value for revertEditor; the enhance, vignette, sharp and fade setters follow
        // the same pattern. The context comes from the last selectEditType call.
        currentEditor = new ColorEditor(context);
        ((ColorEditor) currentEditor).setValue(colorValue);
        editors.put(EditType.COLOR, currentEditor);
    }

    public void setTiltRange(int x, int y) {
        TiltEditor tiltEditor = (TiltEditor) editors.get(EditType.TILT);
        if (tiltEditor != null) {
            tiltEditor.setRange(x, y);
        }
    }

    public void setEnhanceValues(int brightness, int contrast, int saturation) {
        currentEditor = new EnhanceEditor(context);
        ((EnhanceEditor) currentEditor).setValues(brightness, contrast, saturation);
        editors.put(EditType.ENHANCE, currentEditor);
    }

    public void selectEditType(Context context, EditType type) {
        this.context = context;
        currentType = type;
        // Tilt setters change the editor in place, so TILT gets a separate copy of the stored edit
        // as its restore point; for the other types, typeEditor is the stored instance itself.
        if (EditType.TILT == currentType) {
            typeEditor = new TiltEditor(context);
            TiltEditor existing = (TiltEditor) editors.get(EditType.TILT);
            if (existing != null) {
                ((TiltEditor) typeEditor).copyFrom(existing);
            }
        }else {
            typeEditor = editors.get(currentType);
        }

        // Each case reuses the stored editor or creates a blank one. A new editor enters the map
        // only when a setter stores it, so opening a tool adds no edit by itself.
        switch (type) {
            case ROTATE:
                currentEditor = editors.get(EditType.ROTATE);
                if (currentEditor == null) {
                    currentEditor = new RotateEditor(context);
                }
                break;
            case CUT:
                currentEditor = editors.get(EditType.CUT);
                if (currentEditor == null) {
                    currentEditor = new CutEditor(context);
                }
                break;
            case COLOR:
                currentEditor = editors.get(EditType.COLOR);
                if (currentEditor == null) {
                    currentEditor = new ColorEditor(context);
                }
                break;
            case EFFECT:
                currentEditor = editors.get(EditType.EFFECT);
                if (currentEditor == null) {
                    currentEditor = new EffectEditor(context);
                }
                break;
            case ENHANCE:
                currentEditor = editors.get(EditType.ENHANCE);
                if (currentEditor == null) {
                    currentEditor = new EnhanceEditor(context);
                }
                break;
            case SHARP:
                currentEditor = editors.get(EditType.SHARP);
                if (currentEditor == null) {
                    currentEditor = new SharpEditor(context);
                }
                break;
            case TILT:
                currentEditor = editors.get(EditType.TILT);
                if (currentEditor == null) {
                    currentEditor = new TiltEditor(context);
                }
                break;
            case VIGNETTE:
                currentEditor = editors.get(EditType.VIGNETTE);
                if (currentEditor == null) {
                    currentEditor = new VignetteEditor(context);
                }
                break;
            case FADE:
                currentEditor = editors.get(EditType.FADE);
                if (currentEditor == null) {
                    currentEditor = new FadeEditor(context);
                }
                break;
        }
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        this.previewBitmap = bitmap;
    }

    public void setCutModel(CutModel model) {
        CutEditor cutEditor = (CutEditor) currentEditor;
        cutEditor.setModel(model);
        editors.put(EditType.CUT, currentEditor);
    }

    public void setRotateModel(RotateModel model) {
        RotateEditor rotateEditor = (RotateEditor) currentEditor;
        rotateEditor.setModel(model);
        editors.put(EditType.ROTATE, currentEditor);
    }

    public void initWithJni(JNI jni) {
        // jni must be set before initImage, which loads MyData.strPicPath through it at the
        // 800x800 preview size capped at maxSize; the renderer then gets the same jni, and the
        // first preview is read from it.
        this.jni = jni;

        initImage(MyData.strPicPath, previewWidth, previewHeight, maxSize, maxSize);

        bitmapRenderer.setJni(jni);
        previewBitmap = getRenderedBitmap();
    }

    public void applyEdits(boolean full) {
        // The bitmap returned by render is discarded here; renderPreview makes the same call with
        // true as the third argument and keeps the result as previewBitmap.
        bitmapRenderer.render(editors, full, false);
    }

    public void setTiltPoints(int pointsX[], int pointsY[], float rotation) {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        tiltEditor.setPoints(pointsX, pointsY, rotation);
        editors.put(EditType.TILT, currentEditor);
    }

    public Bitmap getRenderedBitmap() {
        return bitmapRenderer.getBitmap();
    }

    public void setTiltZoom(float tiltZoom) {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        tiltEditor.setZoom(tiltZoom);
        editors.put(EditType.TILT, currentEditor);
    }

    /**
     * Stores the tilt's inner radius, which getTiltRadius reads back.
     */
    public void setTiltRadius(float radius) {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        tiltEditor.setRadius(radius);
        editors.put(EditType.TILT, currentEditor);
    }

    public void setVignetteValue(int vignetteValue) {
        currentEditor = new VignetteEditor(context);
        ((VignetteEditor) currentEditor).setValue(vignetteValue);
        editors.put(EditType.VIGNETTE, currentEditor);
    }

    public void setTiltShift(int pMid, int pEdge) {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        tiltEditor.setShift(pMid, pEdge);
        editors.put(EditType.TILT, currentEditor);
    }

    public void setRenderBitmap(Bitmap bitmap) {
        bitmapRenderer.setBitmap(bitmap);
    }

    public void renderPreview(boolean full) {
        previewBitmap = bitmapRenderer.render(editors, full, true);
    }

    public void release() {
        hasSaved = false;
        savedOnce = false;
        BitmapUtil.recycle(previewBitmap);
        // jni is dereferenced here, so initWithJni must have run first.
        jni.ReleaseControlMemory();
    }

    public void setSharpValue(float pValue) {
        currentEditor = new SharpEditor(context);
        ((SharpEditor) currentEditor).setValue(pValue);
        editors.put(EditType.SHARP, currentEditor);
    }

    public void setTiltIndex(int pIndex) {
        TiltEditor editor = (TiltEditor) currentEditor;
        editor.setIndex(pIndex);
        editors.put(EditType.TILT, currentEditor);
    }

    public void setTiltOrigin(int pOrigin, int pCenter) {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        tiltEditor.setOrigin(pOrigin, pCenter);
        editors.put(EditType.TILT, currentEditor);
    }

    public void revertEditor(boolean render) {
        // On cancel, a snapshot that still has an edit goes back under the current type; otherwise
        // the type is removed. For example, a color tool opened with no stored color edit has a
        // null typeEditor, so cancelling drops whatever setColorValue stored.
        if (typeEditor != null && typeEditor.hasEdit()) {
            editors.put(currentType, typeEditor);
        } else {
            editors.remove(currentType);
        }

        if (render) {
            applyEdits(false);
        }
    }

    public void setEffectValue(float pValue) {
        ((EffectEditor) currentEditor).setValue(pValue);
        editors.put(EditType.EFFECT, currentEditor);
    }

    public void setFadeValue(int value) {
        currentEditor = new FadeEditor(context);
        ((FadeEditor) currentEditor).setValue(value);
        editors.put(EditType.FADE, currentEditor);
    }

    // 是否需要保存图像
    public boolean canSave() {
        // Uses the same test as hasEditors plus no save since hasSaved was last cleared: true only
        // when there is something to save and it has not been written yet.
        return (editors == null || !editors.isEmpty()) && !hasSaved;
    }

    public void setEffectIndex(int pIndex) {
        ((EffectEditor) currentEditor).setIndex(pIndex);
        editors.put(EditType.EFFECT, currentEditor);
    }

    public boolean canEdit() {
        // With no edits, only one save is allowed. With edits, saving once blocks further saves
        // until confirmEdits or renderAndReset clears hasSaved.
        boolean ret = true;
        if (!hasEditors()) {
            // 没有编辑对象时，只允许保存一次
            ret = !savedOnce;
        } else {
            // 当有编辑对象，但已经保存过(即hasSaved为true)一次后，不能继续编辑
            ret = !hasSaved;
        }
        return ret;
    }

    public void backupEdits() {
        // Hands the live map to the renderer; restoreEdits is the matching call that gives the map
        // back to it.
        bitmapRenderer.backup(editors);
    }

    public void setTiltFeather(int pFeatherSize) {
        TiltEditor tiltEditor = (TiltEditor) currentEditor;
        tiltEditor.setFeather(pFeatherSize);
        editors.put(EditType.TILT, currentEditor);
    }

    public void restoreEdits() {
        bitmapRenderer.restore(editors);
    }

    public boolean hasCutImage() {
        BaseEditor editor = editors.get(EditType.CUT);
        if (editor != null) {
            // The cast holds because only CutEditor instances are stored under CUT, and a cut
            // counts only when its model has a crop rectangle.
            CutModel model = (CutModel) editor.getModel();
            return model != null && model.getCropRect() != null;
        } else {
            return false;
        }
    }

    public boolean hasRotate() {
        BaseEditor editor = editors.get(EditType.ROTATE);
        // && binds tighter than ||, so this reads as (rotate editor with an edit) or
        // hasCutImage(): with no ROTATE entry but a crop rectangle set, the result is still true.
        return editor != null && ((RotateEditor)editor).hasEdit() || hasCutImage();
    }


    public float getScaleFactor() {
        return bitmapRenderer.getScale();
    }

    public void removeCurrentEditor() {
        editors.remove(currentType);
    }

    /**
     * Renders without the selected tool's own edit, so its screen starts from the image before
     * it. revertEditor puts the edit back on cancel.
     */
    public void prepare() {
        removeCurrentEditor();
        applyEdits(false);
    }

    public void confirmEdits() {
        // Renders the map and allows saving again after changes; renderAndReset does the same
        // through renderPreview, which also refreshes previewBitmap.
        applyEdits(false);
        hasSaved = false;
    }

    public void renderAndReset() {
        renderPreview(false);
        hasSaved = false;
    }

    public int getColorValue() {
        BaseEditor editor = editors.get(EditType.COLOR);
        // Defaults when no edit is stored: color 6, vignette 0, enhance 6 for each value, tilt
        // index 0, fade 6 and sharp 50.
        return editor != null ? ((ColorEditor) editor).getValue() : 6;
    }

    public int getVignetteValue() {
        BaseEditor editor = editors.get(EditType.VIGNETTE);
        return editor != null ? ((VignetteEditor) editor).getValue() : 0;
    }

    public int[] getEnhanceValues() {
        int result[] = new int[]{6, 6, 6};
        BaseEditor editor = editors.get(EditType.ENHANCE);
        if (editor != null) {
            result[0] = ((EnhanceEditor) editor).getBrightness();
            result[1] = ((EnhanceEditor) editor).getContrast();
            result[2] = ((EnhanceEditor) editor).getSaturation();
        }
        return result;
    }

    public int getTiltIndex() {
        BaseEditor editor = editors.get(EditType.TILT);
        return editor != null ? ((TiltEditor) editor).getIndex() : 0;
    }

    public float getTiltAngle() {
        // The tilt getters read currentEditor, so they reflect unsaved changes of the open tilt
        // tool but need TILT to be selected.
        return ((TiltEditor) currentEditor).getAngle();
    }

    public float getTiltZoom() {
        return ((TiltEditor) currentEditor).getZoom();
    }

    public float getTiltRadius() {
        return ((TiltEditor) currentEditor).getRadius();
    }

    public float[] getTiltPoints() {
        TiltEditor tiltEditor = (TiltEditor) editors.get(EditType.TILT);
        // Null when no tilt edit is stored; otherwise a two-element array holding the point's x
        // and y.
        if (tiltEditor == null) return null;
        return new float[]{tiltEditor.getPointX(), tiltEditor.getPointY()};
    }

    public int getFadeValue() {
        BaseEditor editor = editors.get(EditType.FADE);
        return editor != null ? ((FadeEditor) editor).getValue() : 6;
    }

    public boolean hasFade() {
        return editors.get(EditType.FADE) != null;
    }

    public int getSharpValue() {
        BaseEditor editor = editors.get(EditType.SHARP);
        // The stored value is scaled by 100 and truncated, so a stored 0.375 reads back as 37.
        return editor != null ? (int) (100 * ((SharpEditor) editor).getValue()) : 50;
    }

    public boolean hasSharp() {
        return editors.get(EditType.SHARP) != null;
    }

    public RotateModel getRotateModel() {
        BaseEditor editor = editors.get(EditType.ROTATE);
        return editor != null ? (RotateModel) ((RotateEditor) editor).getModel() : null;
    }

    /**
     * getEditedFlags hardcodes indices 0 to 8 in this order, so reordering the constants must be
     * mirrored there.
     */
    public enum EditType {
        ROTATE,
        CUT,
        SHARP,
        ENHANCE,
        COLOR,
        EFFECT,
        VIGNETTE,
        TILT,
        FADE
    }
}
