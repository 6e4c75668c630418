/*
 * Supplies the rows of the bucket list by reading BucketListFragment's buckets list directly, so
 * the fragment must call notifyDataSetChanged after changing that list. Each row shows the bucket
 * name and an image loaded by Glide from the bucket's path, with the same default drawable as
 * placeholder and error image.
 */
package com.elrovio.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovio.album.media.AlbumInfo;
import com.elrovio.pomelo.R;
import com.elrovio.utils.ScreenUtil;

import java.io.File;

class BucketListAdapter extends BaseAdapter {
    final BucketListFragment fragment;
    private int thumbWidth = 0;

    public BucketListAdapter(BucketListFragment fragment) {
        this.fragment = fragment;
        thumbWidth = (ScreenUtil.getScreenWidth(fragment.getActivity()));
    }

    public int getCount() {
        if (fragment.buckets != null) {
            return fragment.buckets.size();
        }

        return 0;
    }

    public Object getItem(int position) {
        return fragment.buckets.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their BucketViewHolder in the view tag, so inflating and findViewById
        // run once per row view.
        View view = convertView;
        BucketViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.album_bucket_item, null);
            holder = new BucketViewHolder(fragment);
            holder.cover = (ImageView) view.findViewById(R.id.bucketCover);

            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.titleView = (TextView) view.findViewById(R.id.bucketTitle);
            view.setTag(holder);
        } else {
            holder = (BucketViewHolder) view.getTag();
        }

        final AlbumInfo info = fragment.buckets.get(position);
        holder.titleView.setText(info.getBucketName());
        // A bucket with no cover path gets the parent folder of its path and that file's
        // modification time; reloadData later compares stored times against the cover path to
        // decide whether to rescan.
        if (fragment.buckets.get(position).getCoverPath() == null) {
            File coverImage = new File(fragment.buckets.get(position).getPath());
            fragment.buckets.get(position).setCoverPath(coverImage.getParent());
            fragment.buckets.get(position).setDateModified(coverImage.lastModified());
        }

        // Loading starts on every bind, and Glide replaces any earlier request for the same
        // ImageView, so a recycled row shows the placeholder until its new image arrives.
        Glide.with(fragment.getActivity())
                .load(fragment.buckets.get(position).getPath())
                .placeholder(R.drawable.hieditor_xiangche_default_picture)
                .error(R.drawable.hieditor_xiangche_default_picture)
                .into(holder.cover);
        return view;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public boolean hasStableIds() {
        return true;
    }
}
