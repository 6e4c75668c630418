/*
 * Stores the sharpen strength; hasEdit is true for any value but exactly 0, so the 0.5 default
 * counts as an edit before the user moves anything.
 */
package com.elrovio.edit.control;

import android.content.Context;

import com.elrovio.edit.modle.EditModel;

public class SharpEditor extends BaseEditor {
    /**
     * Strength 0..1; 0 leaves the image as it is. 0.5 is the screen's default.
     */
    private float value = 0.5f;

    protected SharpEditor(Context context) {
        super(context);
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    boolean hasEdit() {
        return value != 0;
    }

    @Override
    public EditModel getModel() {
        return null;
    }

    public float getValue() {
        return value;
    }
}
