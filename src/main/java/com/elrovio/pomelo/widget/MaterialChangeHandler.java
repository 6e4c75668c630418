package com.elrovio.pomelo.widget;

import android.view.View;

import com.elrovio.material.Material;
import com.elrovio.utils.AssetPath;
import com.renvozo.parser.FilterParser;

import java.util.Arrays;
import java.util.List;

/**
 * Loads the picked material's filters into the filter list and swaps the material list for the
 * filter panel.
 */
class MaterialChangeHandler implements OnMaterialSelectListener {
    final FilterFragment fragment;

    MaterialChangeHandler(FilterFragment filterFragment) {
        fragment = filterFragment;
    }

    public void onMaterialSelected(int position, Material material) {
        try {
            List<FilterItem> items = FilterParser.parseFilters(AssetPath.open(fragment.getActivity(),
                    "real_filter/effects/" + material.getName() + "/filter.xml"));
            if (items != null && !items.isEmpty()) {
                for (FilterItem item : items) {
                    item.setMaterial(material);
                }
                // Each material keeps its own strengths, every filter starting at full strength.
                if (!fragment.progressMap.containsKey(position)) {
                    int[] progresses = new int[items.size()];
                    Arrays.fill(progresses, 100);
                    fragment.progressMap.put(position, progresses);
                }
                // The image's own material shows its applied filter; another one starts at
                // position 0, no filter.
                fragment.filterList.setData(fragment.isCurrentMaterial() ? fragment.lastFilterPosition : 0,
                        items, material.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.materialList.setVisibility(View.GONE);
        fragment.filterContainer.setVisibility(View.VISIBLE);
    }

    public void onAddClick() {
        fragment.footerListener.onMoreClick();
    }
}
