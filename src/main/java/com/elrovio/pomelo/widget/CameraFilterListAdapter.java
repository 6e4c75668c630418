/*
 * RecyclerView adapter that draws each FilterItem of the owning CameraFilterListView: an asset
 * icon, the name on the item's color, an optional new mark, and a beacon on the selected position.
 * Every item view shares the owner's click and touch listeners. Each bound view is tagged with its
 * position, and CameraFilterItemClickListener uses that tag to find the item.
 */
package com.elrovio.pomelo.widget;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.R;
import com.elrovio.utils.BitmapUtil;

class CameraFilterListAdapter extends RecyclerView.Adapter {
    final CameraFilterListView owner;


    CameraFilterListAdapter(CameraFilterListView parent) {
        this.owner = parent;
    }

    public int getItemCount() {
        return this.owner.filters.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params of the item root are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(this.owner.getContext()).inflate(this.owner.listItemRes, null, false);
        view.setOnClickListener(this.owner.clickListener);
        view.setOnTouchListener(this.owner.touchListener);
        return new CameraFilterViewHolder(this, view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View listItem = holder.itemView;
        FilterItem item = this.owner.filters.get(position);
        // The asset path is built from the owner's filterKey and the item id. For example, key k
        // and id 7 give real_filter/effects/k/icon/7.
        Bitmap bitmap = BitmapUtil.loadAssetBitmap(this.owner.getContext(), "real_filter/effects/" + this.owner.filterKey + "/icon/" + item.getId());
        ((ImageView) listItem.findViewById(R.id.filter_item_img)).setImageBitmap(bitmap);
        TextView textView = listItem.findViewById(R.id.filter_item_name);
        textView.setText(item.getName());
        // When needShowNew is false, the new-mark visibility is not touched, so a recycled view
        // keeps whatever an earlier bind set.
        if (this.owner.needShowNew) {
            // Only item 3 shows the new mark, and its view is stored on the owner. Other items
            // hide it (GONE).
            if (3 == position && AppConfig.isNewFilterNeeded(this.owner.getContext())) {
                this.owner.newMark = listItem.findViewById(R.id.filter_item_newmark);
                this.owner.newMark.setVisibility(View.VISIBLE);
            } else {
                listItem.findViewById(R.id.filter_item_newmark).setVisibility(View.GONE);
            }
        }
        textView.setBackgroundColor(item.getColor());
        ImageView beacon = listItem.findViewById(R.id.filter_item_beacon);
        // Item 0 gets resource 0, which clears the beacon image. Every other item uses
        // default_img.
        if (position == 0) {
            beacon.setImageResource(0);
        } else {
            beacon.setImageResource(R.drawable.default_img);
        }
        // Only the item at owner.position shows the beacon, tinted with its color. Other items are
        // INVISIBLE, so they keep their space.
        if (this.owner.position == position) {
            beacon.setVisibility(View.VISIBLE);
            beacon.setBackgroundColor(item.getColor());
            beacon.setAlpha(0.95f);
        } else {
            beacon.setVisibility(View.INVISIBLE);
        }
        // The tag is reset on every bind because recycled views move between positions. The click
        // listener casts it back to Integer.
        listItem.setTag(Integer.valueOf(position));
    }

    public long getItemId(int position) {
        return position;
    }
}
