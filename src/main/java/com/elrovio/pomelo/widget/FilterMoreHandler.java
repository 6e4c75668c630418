/*
 * Opens MaterialCenterActivity with EXTRA_GET_MATERIAL set to true when the filter list's more
 * button is clicked. The request goes through the fragment's startActivityForResult, so the result
 * comes back to that fragment.
 */
package com.elrovio.pomelo.widget;

import android.content.Intent;

import com.elrovio.material.MaterialCenterActivity;

/**
 * Opens the material centre for result 10, which FilterFragment.onActivityResult reads.
 */
class FilterMoreHandler implements OnFilterMoreListener {
    final FilterFragment fragment;

    FilterMoreHandler(FilterFragment filterFragment) {
        fragment = filterFragment;
    }

    public void onMoreClick() {
        Intent intent = new Intent(fragment.getActivity(), MaterialCenterActivity.class);
        intent.putExtra(MaterialCenterActivity.EXTRA_GET_MATERIAL, true);
        fragment.startActivityForResult(intent, 10);
    }
}
