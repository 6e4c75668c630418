/*
 * Holds the chosen filter's strip position and its strength for the edit pipeline, which reads
 * them through the getters; getModel gives no model.
 */
package com.elrovio.edit.control;

import android.content.Context;

import com.elrovio.edit.modle.EditModel;

public class EffectEditor extends BaseEditor {
    /**
     * The filter's strength, 0..1.
     */
    private float value = 1.0f;
    /**
     * The filter's position in the filter strip; 0 is the original photo.
     */
    private int index = 0;

    protected EffectEditor(Context context) {
        super(context);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    boolean hasEdit() {
        // Only the index counts: index 3 at strength 0 still reports an edit, and index 0 at
        // strength 1 reports none.
        return index != 0;
    }

    @Override
    public EditModel getModel() {
        return null;
    }

    public float getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
}
