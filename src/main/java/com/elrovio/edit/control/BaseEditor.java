/*
 * Base for the per-type editors that EditControl keeps: each one holds a Context, must report
 * hasEdit and must expose its model, while the bitmap hooks return null or do nothing unless
 * overridden.
 */
package com.elrovio.edit.control;

import android.content.Context;
import android.graphics.Bitmap;

import com.elrovio.edit.modle.EditModel;

public abstract class BaseEditor {
    protected Context context;

    protected BaseEditor(Context context) {
        this.context = context;
    }

    protected Bitmap getOriginalBitmap(){
        return  null;
    }

    protected Bitmap getResultBitmap(){
        return null;
    }

    protected void applyBitmap(Bitmap bitmap){
    }

    abstract boolean hasEdit();

    public abstract EditModel getModel();
}
