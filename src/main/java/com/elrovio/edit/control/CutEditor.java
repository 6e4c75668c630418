/*
 * Crop edit that wraps a CutModel, and it counts as an edit only once the model has a crop
 * rectangle. The static helpers turn a rectangle given in fractions of the image into pixel
 * coordinates.
 */
package com.elrovio.edit.control;

import android.content.Context;
import android.graphics.RectF;

import com.elrovio.edit.modle.CutModel;
import com.elrovio.edit.modle.EditModel;

public class CutEditor extends BaseEditor {
    private CutModel model = new CutModel();

    protected CutEditor(Context context) {
        super(context);
    }

    /**
     * Example: fractions (0.1, 0.2, 0.9, 0.8) on a 1000x500 image give (100, 100, 900, 400);
     * computeCropPoints does the same math into an array.
     */
    public static RectF scaleRect(RectF rect, int width, int height) {
        RectF result = new RectF();
        result.left = rect.left * width;
        result.top = rect.top * height;
        result.right = rect.right * width;
        result.bottom = rect.bottom * height;
        return result;
    }

    /**
     * Reads elements 0 to 3 as left, top, right, bottom, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static RectF rectFromArray(float[] array) {
        return new RectF(array[0], array[1], array[2], array[3]);
    }

    private float[] computeCropPoints(RectF rect, int[] cropSize) {
        float left = (float) cropSize[0] * rect.left;
        float top = (float) cropSize[1] * rect.top;
        float right = (float) cropSize[0] * rect.right;
        float bottom = (float) cropSize[1] * rect.bottom;
        return new float[]{left, top, right, bottom};
    }

    public void setModel(CutModel model) {
        this.model = model;
    }

    @Override
    boolean hasEdit() {
        return model.getCropRect() != null;
    }

    @Override
    public EditModel getModel() {
        return model;
    }

    /**
     * Returns the same object as getModel, typed as CutModel.
     */
    public CutModel getCropModel() {
        return model;
    }
}
