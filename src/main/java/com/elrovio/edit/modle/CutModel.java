package com.elrovio.edit.modle;

import android.graphics.RectF;

/**
 * A crop: the box as it stood on the screen, and the same box as fractions of the image.
 */
public class CutModel extends EditModel {
    /**
     * The crop box in view pixels, used for the return animations.
     */
    private RectF rect;
    /**
     * left, top, right and bottom as fractions (0..1) of the image the crop was drawn on; null
     * means no crop.
     */
    private RectF cropRect;

    public CutModel() {
    }

    public CutModel(RectF rect, RectF cropRect) {
        this.rect = rect;
        this.cropRect = cropRect;
    }

    public RectF getRect() {
        return rect;
    }

    public RectF getCropRect() {
        return cropRect;
    }
}
