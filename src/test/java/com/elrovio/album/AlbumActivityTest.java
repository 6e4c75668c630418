/*
 * Robolectric tests drive the album screen against FakeMediaStore, which is refilled before each
 * test with three small JPEGs in two buckets. The tests check the bucket order and the path a pick
 * returns. They also check that a resume reads the buckets again, and that the photo-loading task
 * closes its dialog for a viewer never attached to an activity.
 */
package com.elrovio.album;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.elrovio.album.media.AlbumInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private FakeMediaStore store;
    private String root;

    /**
     * Writes a blank 4×3 RGB image as a real JPEG file, creating any missing folders, and returns
     * the path so it can go straight into store.add.
     */
    public static String jpeg(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return path;
    }

    @Before
    public void fillMediaStore() throws Exception {
        // The "media" authority sends the app's MediaStore queries to this provider. Its inserts
        // number _id and date_modified 1, 2, 3 in order, so c.jpg is the newest photo.
        store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        root = Environment.getExternalStorageDirectory().getPath();
        store.add(jpeg(root + "/Pictures/trip/a.jpg"), "trip", "trip");
        store.add(jpeg(root + "/DCIM/Camera/b.jpg"), "cam", "Camera");
        store.add(jpeg(root + "/DCIM/Camera/c.jpg"), "cam", "Camera");
    }

    @Test
    public void listsFixedFoldersFirstAndReturnsThePickedPhoto() throws Exception {
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.bucketList);
        // Loading is asynchronous, so the test polls. Two rows means one per bucket id: "trip" and
        // "cam".
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Camera is expected first although the trip photo was inserted first.
        assertEquals("Camera", ((AlbumInfo) list.getAdapter().getItem(0)).getBucketName());
        assertEquals("trip", ((AlbumInfo) list.getAdapter().getItem(1)).getBucketName());

        shadowOf(list).performItemClick(0);
        // Idling the main looper runs the fragment change that the click starts, so the viewer can
        // then be found in the container.
        shadowOf(Looper.getMainLooper()).idle();
        final PhotoViewerFragment viewer = (PhotoViewerFragment) activity.getFragmentManager().findFragmentById(R.id.album_container);
        waitFor(() -> viewer.pagerAdapter.getCount() == 2);

        // newest first: the pick on the first page returns c.jpg
        viewer.getView().findViewById(R.id.setButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(root + "/DCIM/Camera/c.jpg", shadowOf(activity).getResultIntent().getStringExtra("RESULT_IMG_PATH"));
    }

    @Test
    public void reloadsTheBucketsAfterAPause() throws Exception {
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.bucketList);
        waitFor(() -> list.getAdapter().getCount() == 2);
        controller.pause();
        // The new photo sits in a third bucket, so the resumed screen must query again to reach
        // three rows.
        store.add(jpeg(root + "/Pictures/party/d.jpg"), "party", "party");
        controller.resume();
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void aViewerLeftBeforeItsPhotosLoadOnlyClosesTheDialog() throws Exception {
        PhotoViewerFragment viewer = new PhotoViewerFragment();
        // The fragment is never attached to an activity. run() is called directly, so the task
        // finishes on the test thread before the assertion.
        viewer.openPhotoFromStart(root + "/DCIM/Camera", true, null);
        ProgressDialog dialog = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        new LoadPhotosTask(viewer, dialog).run();
        assertFalse(dialog.isShowing());
    }
}
