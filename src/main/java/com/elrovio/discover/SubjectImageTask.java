/*
 * Loads the image for one subject row; SubjectAdapter creates it with the row's holder and the
 * stamp current at bind time. loadBitmap downloads the picture into the subject directory, records
 * the saved path on the entity, and decodes it at the adapter's thumbnail size. onBitmapLoaded
 * touches the holder's image only while the holder still carries the task's stamp.
 */
package com.elrovio.discover;

import android.graphics.Bitmap;

import com.elrovio.discover.entity.SubjectEntity;
import com.elrovio.pomelo.netdialog.ImageDownloader;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.BitmapLoadTask;
import com.elrovio.utils.BitmapUtil;

class SubjectImageTask extends BitmapLoadTask {

    final SubjectAdapter adapter;
    final int position;
    final SubjectViewHolder holder;
    final long timestamp;
    /** The row's entity when the task was made; a list swapped in later leaves it as it is. */
    final SubjectEntity entity;

    SubjectImageTask(SubjectAdapter adapter, String url, int position,
             SubjectViewHolder holder, long timestamp) {
        super(url);
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.timestamp = timestamp;
        this.entity = adapter.activity.entities.get(position);
    }

    @Override
    public Bitmap loadBitmap(String url) {
        String dir = StoragePaths.getSubjectDir();
        String fileName = ImageDownloader.download(url, dir);
        // The path is the directory, a slash and the name that download returns; for example, "/s"
        // and "b.png" give "/s/b.png".
        String destPath = new StringBuilder().append(dir)
                .append("/").append(fileName).toString();
        entity.setFilePath(destPath);
        return BitmapUtil.decodeBitmap(destPath, adapter.thumbSize, adapter.thumbSize,
                Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // The holder was rebound to another row in the meantime
        synchronized (holder) {
            if(timestamp != holder.timestamp) {
                return;
            }
        }

        // A null bitmap on a row that is still current shows bg_color, so a recycled row does not
        // keep the previous row's picture.
        if(bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageResource(R.drawable.bg_color);
        }
    }
}
