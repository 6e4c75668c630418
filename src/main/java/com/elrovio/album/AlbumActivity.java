package com.elrovio.album;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrovio.album.util.ImageCacheParams;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.share.ShareBaseActivity;

/**
 * The album: the bucket list, then a bucket's photos in the viewer. With "FirstInGallery" it
 * opens straight on the app's own photos. A chosen photo goes back as RESULT_IMG_PATH unless the
 * caller sets "NeedReturnResult" to false; then it opens in the editor.
 */
public class AlbumActivity extends ShareBaseActivity implements BucketListHost {
    /**
     * Read by ImageSelectCallback. Callers that want the path back, such as the material screen,
     * leave the extra out, so it defaults to true.
     */
    boolean returnPathAsResult = true;
    private RelativeLayout bottomBar;
    private ImageView nextButton;
    private ImageCacheParams cacheParams = new ImageCacheParams();

    public RelativeLayout getBottomBar() {
        return bottomBar;
    }

    public ImageView getNextButton() {
        return nextButton;
    }

    @Override
    public ImageCacheParams getCacheParams() {
        return cacheParams;
    }

    /**
     * Opens the bucket's photos from the first one. Back returns to the bucket list.
     */
    @Override
    public void onBucketClick(String bucketId, String bucketName, String coverPath) {
        PhotoViewerFragment viewer = new PhotoViewerFragment();
        viewer.openPhoto(bucketId, coverPath, 0, false, new ImageSelectCallback(this));
        getFragmentManager().beginTransaction().replace(R.id.album_container, viewer)
                .addToBackStack(null).commit();
    }

    /**
     * A viewer recreated after a restart gets its callback again here.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PhotoViewerFragment) {
            ((PhotoViewerFragment) fragment).setCallback(new ImageSelectCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        returnPathAsResult = getIntent().getBooleanExtra("NeedReturnResult", true);
        bottomBar = (RelativeLayout) findViewById(R.id.album_bottom_bar);
        nextButton = (ImageView) findViewById(R.id.nextToggle);

        // After a restart the fragment manager brings the shown fragment back by itself.
        if (savedInstanceState == null) {
            Fragment first;
            if (getIntent().getBooleanExtra("FirstInGallery", false)) {
                PhotoViewerFragment viewer = new PhotoViewerFragment();
                viewer.openPhotoFromStart(StoragePaths.getPhotoDir(), true, new ImageSelectCallback(this));
                first = viewer;
            } else {
                first = new BucketListFragment();
            }
            getFragmentManager().beginTransaction().add(R.id.album_container, first).commit();
        }
    }
}
