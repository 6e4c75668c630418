/*
 * Builds one page per filter item: a center-cropped ImageView showing the bundled preview at
 * effects/<material name>/image/<filter id>. Each page object is the view itself, so destroyItem
 * removes that object and isViewFromObject compares by identity.
 */
package com.elrovio.material;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrovio.utils.BitmapUtil;

class MaterialPagerAdapter extends PagerAdapter {

    final MaterialDownloadActivity activity;

    MaterialPagerAdapter(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(this.activity);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(BitmapUtil.loadAssetBitmap(this.activity, "real_filter/effects/" + this.activity.material
                .getName() + "/image/" + this.activity.filterItems.get(position).getId()));
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The count follows filterItems, which onCreate fills before attaching this adapter.
        return this.activity.filterItems.size();
    }
}
