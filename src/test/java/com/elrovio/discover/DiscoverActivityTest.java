/*
 * Robolectric tests run the discover feed and subject screens against the server that
 * StubServerRule provides. The first test follows the feed from fetch to its cached JSON and
 * image, then opens Street's items in SubjectActivity. The second checks the retry dialog after a
 * failed fetch. The third checks that image tasks still return a bitmap after the list they were
 * made for shrinks.
 */
package com.elrovio.discover;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * stubs/server/data/discover/: discover.json lists Street (join offered) and Portrait; each lists
 * its items.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theFeedIsFetchedShownAndCachedAndARowOpensItsItems() throws Exception {
        final DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        // Fetching is asynchronous, so waitFor polls until both feed entries have arrived.
        waitFor(() -> activity.entities.size() == 2);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // A null convertView makes the adapter build a fresh row to read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Street", ((TextView) row.findViewById(R.id.discover_title)).getText().toString());
        // The feed JSON is cached under the discover folder. The row image is stored there as well
        // but arrives later, so the test waits for it.
        final File cache = new File(StoragePaths.getDiscoverDir(), "discover.json");
        assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("\"Portrait\""));
        waitFor(() -> new File(StoragePaths.getDiscoverDir(), "street.png").isFile());

        list.performItemClick(row, 0, 0);
        Intent items = shadowOf(activity).getNextStartedActivity();
        // The item address is handed over as a full URL under DISCOVER_JSON, and the subject
        // screen is started from that exact intent.
        assertEquals(StubServerRule.BASE_URL + "discover/street.json", items.getStringExtra("DISCOVER_JSON"));
        final SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, items).setup().get();
        waitFor(() -> subject.entities.size() == 2);
        assertEquals("Street", ((TextView) subject.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, subject.findViewById(R.id.btn_join).getVisibility());
        // The subject's items are cached in a file named after the subject.
        assertTrue(new File(StoragePaths.getSubjectDir(), "Street.json").isFile());
    }

    /** The latest alert dialog unless it is a progress dialog. */
    private static AlertDialog retryDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the latest alert dialog can be the loading
        // spinner. Returning null in that case makes waitFor keep waiting for the real retry
        // dialog.
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    @Test
    public void aServerErrorOffersTheRetryDialog() throws Exception {
        final DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        waitFor(() -> activity.entities.size() == 2);
        // This address is expected to fail and bring up the retry dialog.
        activity.loadFromServer(StubServerRule.BASE_URL + "discover/missing.json");
        waitFor(() -> retryDialog() != null);
        final AlertDialog retry = retryDialog();
        assertEquals(activity.getString(R.string.poor_network), shadowOf(retry).getMessage().toString());

        // trying again fetches the same address, and fails again
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Comparing object identity tells the dialog from the second failure apart from the first.
        waitFor(() -> retryDialog() != null && retryDialog() != retry);
    }

    @Test
    public void anImageTaskStillLoadsItsRowAfterAShorterListReplacesTheRows() throws Exception {
        final DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        waitFor(() -> activity.entities.size() == 2);
        String pic = activity.entities.get(1).getPic();
        // The task is made for row 1, and the activity's list is then replaced with a new
        // one-entry list. loadBitmap must still return the picture for an index that no longer
        // exists.
        DiscoverImageTask task = new DiscoverImageTask(activity.adapter, pic, 1, new DiscoverViewHolder(activity), 0);
        activity.entities = new ArrayList<>(activity.entities.subList(0, 1));
        assertNotNull(task.loadBitmap(pic));

        // The subject screen is started from hand-built extras instead of a feed click, then
        // checked the same way.
        Intent items = new Intent().putExtra("DISCOVER_NAME", "Street").putExtra("DISCOVER_JSON", StubServerRule.BASE_URL + "discover/street.json");
        final SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, items).setup().get();
        waitFor(() -> subject.entities.size() == 2);
        pic = subject.entities.get(1).getPic();
        SubjectImageTask subjectTask = new SubjectImageTask(subject.adapter, pic, 1, new SubjectViewHolder(subject), 0);
        subject.entities = new ArrayList<>(subject.entities.subList(0, 1));
        assertNotNull(subjectTask.loadBitmap(pic));
    }
}
