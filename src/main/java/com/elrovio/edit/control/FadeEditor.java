package com.elrovio.edit.control;

import android.content.Context;

import com.elrovio.edit.modle.EditModel;

public class FadeEditor extends BaseEditor {
    /**
     * Fade level 0..12; 0 leaves the image as it is, 6 is the screen's default.
     */
    private int value = 6;

    protected FadeEditor(Context context) {
        super(context);
    }

    public void setValue(int value) {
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

    public int getValue() {
        return value;
    }
}
