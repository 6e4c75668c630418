/*
 * Acts on an image path chosen in AlbumActivity. If the activity was opened to return a path, the
 * path goes back as RESULT_OK under RESULT_IMG_PATH and the activity finishes; otherwise the path
 * is sent to EditActivity with a fade transition.
 */
package com.elrovio.album;

import android.app.Activity;
import android.content.Intent;

import com.elrovio.edit.EditActivity;
import com.elrovio.pomelo.BaseCloseActivity;
import com.elrovio.pomelo.R;
import com.mt.mtxx.operate.MyData;

class ImageSelectCallback implements PathSelectListener {
    final AlbumActivity activity;

    ImageSelectCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSelected(String path) {
        if (activity.returnPathAsResult) {
            MyData.clearEditControl();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("RESULT_IMG_PATH", path);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } else {
            MyData.clearEditControl();
            Intent intent = new Intent();
            intent.putExtra("extra_edit_image_filepath", path);
            // The editor is named by class with this activity as context, so the intent is
            // explicit and starts inside this app.
            intent.setClassName(activity, EditActivity.class.getName());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            // Sent after the editor starts, to the receivers that BaseCloseActivity registers.
            activity.sendBroadcast(new Intent(BaseCloseActivity.CLOSE_ACTIVITY_ACTION));
        }
    }
}
