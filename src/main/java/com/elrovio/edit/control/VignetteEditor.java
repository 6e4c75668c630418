package com.elrovio.edit.control;

import android.content.Context;

import com.elrovio.edit.modle.EditModel;

public class VignetteEditor extends BaseEditor {
    /**
     * 0 is no vignette. The screen gives 11..50: the lower the level, the smaller the bright
     * middle and the darker the corners.
     */
    private int value = 0;

    protected VignetteEditor(Context context) {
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
