/*
 * Callbacks for choosing a material by position and for the add control.
 */
package com.elrovio.pomelo.widget;

import com.elrovio.material.Material;

public interface OnMaterialSelectListener {
    public void onMaterialSelected(int position, Material material);

    public void onAddClick();
}
