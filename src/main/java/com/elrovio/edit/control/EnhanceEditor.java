/*
 * Keeps three slider levels that each start at the neutral 6 and reports an edit as soon as any
 * one of them moves away from it. getModel gives no model.
 */
package com.elrovio.edit.control;

import android.content.Context;

import com.elrovio.edit.modle.EditModel;

public class EnhanceEditor extends BaseEditor {
    /**
     * Each value runs 0..12; 6 leaves the image as it is.
     */
    private int brightness = 6;
    private int contrast = 6;
    private int saturation = 6;

    protected EnhanceEditor(Context context) {
        super(context);
    }

    /**
     * All three levels are replaced together and none is range-checked, so the caller must keep
     * each within 0..12.
     */
    public void setValues(int brightness, int contrast, int saturation) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
    }

    @Override
    boolean hasEdit() {
        // Example: the levels 6, 6, 7 give true; only 6, 6, 6 gives false.
        return brightness != 6 || contrast != 6 || saturation != 6;
    }

    @Override
    public EditModel getModel() {
        return null;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getSaturation() {
        return saturation;
    }
}
