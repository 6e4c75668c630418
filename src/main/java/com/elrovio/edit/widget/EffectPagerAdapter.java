/*
 * Serves the image views in showView.imageViews as ViewPager pages, and each view is its own page
 * key. instantiateItem adds a view to the container and returns it, isViewFromObject compares by
 * identity, and destroyItem removes the view again. The page count is the array length.
 */
package com.elrovio.edit.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class EffectPagerAdapter extends PagerAdapter {
    final EditEffectShowView showView;
    EffectPagerAdapter(EditEffectShowView showView){
        this.showView = showView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(showView.imageViews[position]);

        return showView.imageViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view==obj;
    }

    @Override
    public int getCount() {
        return showView.imageViews.length;
    }
}
