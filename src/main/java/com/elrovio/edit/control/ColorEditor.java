/*
 * Color edit that holds an integer level starting at 6. hasEdit reports a change once the level
 * differs from 6. Both bitmap methods run a new FilterRenderer on the JNI object taken from
 * MyData.mOptMiddle.
 */
package com.elrovio.edit.control;

import android.content.Context;
import android.graphics.Bitmap;

import com.elrovio.edit.modle.EditModel;
import com.mt.mtxx.operate.MyData;
import com.mt.render.FilterRenderer;

public class ColorEditor extends BaseEditor {
    private int value = 6;
    private boolean changed = false;

    protected ColorEditor(Context context) {
        super(context);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        FilterRenderer renderer = new FilterRenderer();
        renderer.setJni(MyData.mOptMiddle.getJNI(context));
        renderer.apply(bitmap);
    }

    @Override
    boolean hasEdit() {
        // changed never resets: after setValue(5), a hasEdit call, then setValue(6), hasEdit still
        // returns true.
        if (value != 6) {changed = true;}
        return changed;
    }

    @Override
    public EditModel getModel() {
        return null;
    }

    @Override
    public Bitmap getResultBitmap() {
        FilterRenderer renderer = new FilterRenderer();
        renderer.setJni(MyData.mOptMiddle.getJNI(context));
        return renderer.getResult();
    }

    public int getValue(){
        return value;
    }

}
