/*
 * Binds SubjectActivity.entities to rows and reads the activity's list on every call. Each row
 * shows the username and a picture from BitmapLoader's cache, or else one loaded by a
 * SubjectImageTask that keeps the holder's current stamp. A cache hit also dismisses the
 * activity's spinner if it is still showing, so rows with ready pictures end the wait before the
 * network load finishes. That dismissal leaves the progressDialog field set, so a later
 * dismissProgress finds the dialog not showing and does nothing.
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

class SubjectAdapter extends BaseAdapter {

    final SubjectActivity activity;

    public SubjectAdapter(SubjectActivity activity) {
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
        SubjectViewHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row reuses its tag's holder
        // and its running stamp.
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.subject_item,
                    null);
            holder = new SubjectViewHolder(activity);
            holder.image = (ImageView)convertView.findViewById(R.id.subject_image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.title = (TextView)convertView.findViewById(R.id.subject_name);
            convertView.setTag(holder);
        } else {
            holder = (SubjectViewHolder)convertView.getTag();
        }

        holder.title.setText(activity.entities.get(position).getUsername());

        // The lock orders the stamp bump against the check in onBitmapLoaded. Example: the row for
        // position 2 holds stamp 4, and its task keeps 4. After a rebind the stamp is 5, so that
        // task's bitmap is dropped.
        synchronized (holder) {
            Bitmap bitmap = BitmapLoader.getCachedBitmap(activity.entities.get(position).getPic());

            // Each bind gets a new stamp, one past the last. A task keeps the stamp it started
            // with, and on a mismatch its bitmap is dropped.
            holder.timestamp++;

            if(bitmap != null) {
                holder.image.setImageBitmap(bitmap);
                if (activity.progressDialog != null && activity.progressDialog.isShowing()){
                	activity.progressDialog.dismiss();
                }
                    
            } else {
                long timestamp = holder.timestamp;
                BitmapLoadTask task = new SubjectImageTask(this,
                        activity.entities.get(position).getPic(), position, holder,
                        timestamp);
                BitmapLoader.load(task);
            }
            return convertView;
        }
    }

    /**
     * Field initializers run before the constructor body, so the size set in the constructor
     * stands.
     */
    int thumbSize = 0;
}
