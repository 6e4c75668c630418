/*
 * Binds DiscoverActivity.entities to list rows and reads the activity's list on every call, so a
 * list swapped in by the apply task shows after notifyDataSetChanged. Each row shows the entry's
 * title and a picture. The picture comes from BitmapLoader's cache, or else from a
 * DiscoverImageTask queued with the row's holder and its current stamp. thumbSize is taken from
 * ScreenUtil once at construction, and the image task decodes to that size.
 */
package com.elrovio.discover;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.utils.BitmapLoadTask;
import com.elrovio.utils.BitmapLoader;
import com.elrovio.utils.ScreenUtil;

class DiscoverAdapter extends BaseAdapter {

    final DiscoverActivity activity;

    public DiscoverAdapter(DiscoverActivity activity) {
        this.activity = activity;
        thumbSize = ScreenUtil.getThumbSize(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return activity.entities != null ? activity.entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiscoverViewHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row reuses its tag's holder,
        // so the stamp keeps counting across binds.
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.discover_item,
                    null);
            holder = new DiscoverViewHolder(activity);
            holder.image = (ImageView)convertView.findViewById(R.id.discover_image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.title = (TextView)convertView.findViewById(R.id.discover_title);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverViewHolder)convertView.getTag();
        }

        holder.title.setText(activity.entities.get(position).getTitle());

        // The lock makes the stamp bump here and the stamp check in onBitmapLoaded exclusive.
        // Example: the row bound for position 3 gets stamp 5, and its task keeps 5. The row is
        // recycled for position 9 and gets stamp 6. When the task for 3 finishes, it sees 5 ≠ 6
        // and drops its bitmap.
        synchronized (holder) {
            Bitmap bitmap = BitmapLoader.getCachedBitmap(activity.entities.get(position).getPic());

            // Each bind gets a new stamp, one past the last. A task keeps the stamp it started
            // with, and on a mismatch its bitmap is dropped.
            holder.timestamp++;

            // Even on a cache hit the stamp has already moved on, so any task still pending for
            // this row's earlier position is ignored.
            if(bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                long timestamp = holder.timestamp;
                BitmapLoadTask task = new DiscoverImageTask(this,
                        activity.entities.get(position).getPic(), position, holder,
                        timestamp);
                BitmapLoader.load(task);
            }

            return convertView;
        }
    }

    /**
     * Field initializers run before the constructor body, so the value set in the constructor
     * stands.
     */
    int thumbSize = 0;
}
