package com.elrovio.edit.control;

import android.content.Context;

import com.elrovio.edit.modle.EditModel;
import com.elrovio.edit.modle.RotateModel;

public class RotateEditor extends BaseEditor {
    /**
     * null until the rotate screen stores one, which means no edit.
     */
    private RotateModel model = null;

    protected RotateEditor(Context context) {
        super(context);
    }

    public void setModel(RotateModel model) {
        this.model = model;
    }

    @Override
    boolean hasEdit() {
        // A whole number of turns with no mirror leaves the image as it was.
        return model != null && (model.getDegrees() % 360 != 0
                || model.getFlipFlags()[0] || model.getFlipFlags()[1]);
    }

    @Override
    public EditModel getModel() {
        return model;
    }
}
