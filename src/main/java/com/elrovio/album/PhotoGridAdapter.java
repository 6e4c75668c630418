/*
 * Supplies the thumbnail grid cells for PhotoGridFragment, reading its imageList in place. Each
 * cell holds a thumbnail whose height is a quarter of the screen width, loaded by Glide from the
 * item's path, with a check mark shown when the item's Uri is in the shared SelectedPhotos
 * selection.
 */
package com.elrovio.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elrovio.pomelo.R;
import com.elrovio.utils.ScreenUtil;

class PhotoGridAdapter extends BaseAdapter {
    final PhotoGridFragment owner;
    private int thumbHeight = 0;
    private RelativeLayout.LayoutParams thumbLayoutParams;

    public PhotoGridAdapter(PhotoGridFragment owner) {
        this.owner = owner;
        // four thumbnails per row
        thumbHeight = ((ScreenUtil.getScreenWidth(owner.getActivity())) / 4);
        // One LayoutParams object is shared by every thumbnail; on a 1080-pixel-wide screen each
        // is full cell width and 270 pixels tall.
        thumbLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, thumbHeight);
    }

    public int getCount() {
        if (owner.imageList != null) {
            return owner.imageList.size();
        }

        return 0;
    }

    public Object getItem(int position) {
        return owner.imageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PhotoGridHolder holder;

        if (view == null) {
            view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.album_photo_item, null);
            holder = new PhotoGridHolder(owner);
            holder.checkMark = (ImageView) view.findViewById(R.id.itemCheckBox);
            holder.thumbView = (ImageView) view.findViewById(R.id.thumbView);
            holder.thumbView.setLayoutParams(thumbLayoutParams);

            holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            view.setTag(holder);
        } else {
            holder = (PhotoGridHolder) view.getTag();
        }
        // The height is rechecked on every bind and the shared params restored if anything else
        // changed them.
        if (holder.thumbView.getLayoutParams().height != thumbHeight) {
            holder.thumbView.setLayoutParams(thumbLayoutParams);
        }
        // Glide replaces any pending load for the same ImageView, so a fast scroll does not leave
        // a stale image in a recycled cell.
        Glide.with(owner.getActivity())
                .load(owner.imageList.get(position).getPath())
                .placeholder(R.drawable.hieditor_xiangche_default_picture)
                .error(R.drawable.hieditor_xiangche_default_picture)
                .into(holder.thumbView);


        // The check mark is set on each bind, not only at inflate, because a recycled cell may
        // still show the previous item's state; isSelected matches by Uri equality.
        if (position < owner.imageList.size()) {
            if (SelectedPhotos.getInstance().isSelected(owner.imageList.get(position).getUri())) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public boolean hasStableIds() {
        return true;
    }
}
