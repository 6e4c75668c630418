/*
 * Builds one zoomable image page per entry of the fragment's photos list, which it reads on every
 * call. Each page loads its path through Glide, whose listener hides the fragment's progress bar,
 * and a single tap toggles the toolbar. refresh must follow any change to the list.
 */
package com.elrovio.album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elrovio.pomelo.widget.ExtendedViewPager;
import com.elrovio.pomelo.widget.TouchImageView;
import com.elrovio.utils.ScreenUtil;

    class PhotoPagerAdapter extends PagerAdapter {


        final PhotoViewerFragment fragment;

        /**
         * Last position seen by setPrimaryItem; -1 matches no real position, so the first call
         * always counts as a change.
         */
        private int currentPosition = -1;

        PhotoPagerAdapter(PhotoViewerFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public Object instantiateItem(View container, int position) {

            TouchImageView item = new TouchImageView(fragment.getActivity());
            item.setImageResource(R.drawable.el_default);
            item.setMode(fragment.firstInGallery);
            item.setOnSingleTapUpListener(new PhotoTapListener(this));
            item.setMaxHeight(ScreenUtil.getScreenHeight(fragment.getActivity()));
            item.setMaxWidth(ScreenUtil.getScreenWidth(fragment.getActivity()));

            // The mask drawable serves as both placeholder and error image, replacing el_default
            // once the request starts.
            Glide.with(fragment.getActivity()).load(fragment.photos.get(position).getPath()).asBitmap().placeholder(R.drawable.mask_default).error(R.drawable.mask_default).listener(new PhotoLoadListener(this)).into(item);

            ((ViewPager) container).addView(item);

            return item;

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        /**
         * Redraws the pages after the fragment's photos list has been refilled.
         */
        void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash.
            return fragment.photos == null ? 0 : fragment.photos.size();
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls setPrimaryItem repeatedly for the same page; this check resets zoom
            // only on a real change, such as moving from page 2 to 3, and only if a current view
            // exists.
            if (currentPosition != position) {
                ExtendedViewPager pager = (ExtendedViewPager) container;
                if (pager.getCurrentView() != null) {
                    pager.getCurrentView().resetZoom();

                }
                currentPosition = position;
            }
        }
    }
