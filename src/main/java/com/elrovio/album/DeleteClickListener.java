/*
 * Confirms deletion of the photo at the fragment's current position: it deletes the file, drops
 * its MediaStore row, reloads the photos, and shows a toast when totalCount is 1 or the file is
 * already gone.
 */
package com.elrovio.album;

import android.content.DialogInterface;

import com.elrovio.album.media.MediaStoreHelper;
import com.elrovio.utils.ToastUtil;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener {

    final PhotoViewerFragment fragment;

    DeleteClickListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reset before the file check, so both branches leave the fragment no longer busy.
        fragment.busy = false;
        File file = new File(fragment.photos.get(fragment.currentPosition).getPath());
        if (file.exists()) {
            file.delete();
            MediaStoreHelper.deleteImageByPath(fragment.getActivity(), fragment.photos.get(fragment.currentPosition).getPath());
            fragment.loadPhotos();
            //没有图了
            if (fragment.totalCount - 1 == 0) {
                ToastUtil.show(fragment.getActivity(), R.string.no_photo);
            }
        } else {
            ToastUtil.show(fragment.getActivity(), R.string._delete_photo_failure_text);
        }
    }
}
