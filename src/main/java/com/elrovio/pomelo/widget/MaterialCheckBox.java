/*
 * A CheckBox that adds no behaviour; the two-argument constructor lets layouts inflate it.
 */
package com.elrovio.pomelo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The settings screens' on/off box.
 */
public class MaterialCheckBox extends CheckBox {
    public MaterialCheckBox(Context context) {
        super(context);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
