/*
 * Drives EditActivity under Robolectric on the small photo that usePhoto writes. Each test starts
 * the screen, waits for its editBitmap, then taps views or calls listeners directly. It then
 * checks the intents the screen starts, the dialogs and toasts it shows, and the state of the
 * shared edit control. That control is held process-wide by MyData, so setUp writes the photo and
 * clears the compare-tutorial flag before each test, and tearDown drops the control after it.
 * Renders and saves run off the main thread, so waits go through settle and settleTasks, which
 * step the main looper while worker threads run. Some tests also sleep in real time, because the
 * screens throttle clicks by wall clock.
 */
package com.elrovio.edit;

import static com.elrovio.edit.EditTestSupport.control;
import static com.elrovio.edit.EditTestSupport.settle;
import static com.elrovio.edit.EditTestSupport.settleTasks;
import static com.elrovio.edit.EditTestSupport.usePhoto;
import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.material.Material;
import com.elrovio.material.MaterialCenterActivity;
import com.elrovio.material.MaterialConfig;
import com.elrovio.material.MaterialDownloadActivity;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.share.SaveAndShareActivity;
import com.elrovio.utils.AssetPath;
import com.mt.mtxx.operate.MyData;
import com.renvozo.parser.FilterParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /** Materials in the bundled list: Vintage is free, Freeze is sold. */
    private static final int VINTAGE = 0;
    private static final int FREEZE = 2;

    /**
     * Path of the JPEG that usePhoto writes in setUp; start passes it as the image-path extra.
     */
    private String photo;

    @Before
    public void setUp() throws Exception {
        // usePhoto also marks external storage as mounted, registers its stats and sets
        // MyData.strPicPath to the same path.
        photo = usePhoto();
        // The first-run compare tutorial would hold the buttons for four seconds.
        AppConfig.setCourseForEditShown(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        // Drops the shared edit control held by MyData, so edits and flags set in one test are not
        // read by the next.
        MyData.clearEditControl();
    }

    /** Opens the photo with the given material's filters in the panel, as the material screen does. */
    private EditActivity start(int materialId) throws Exception {
        // Both extras are set, the path and the material whose filters fill the panel.
        Intent intent = new Intent().putExtra(EditActivity.EXTRA_EDIT_IMAGE_FILEPATH, photo)
                .putExtra(EditActivity.EXTRA_EDIT_MATERIAL_ID, materialId);
        // setup() takes the screen through create, start and resume; the poll then waits until
        // editBitmap is set, since every test reads it or taps views that work on the loaded
        // photo.
        final EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.editBitmap != null;
            }
        });
        return activity;
    }

    /** Taps the material's second filter in the panel; returns it. */
    private static FilterItem pickSecondFilter(EditActivity activity, int materialId) throws Exception {
        // get(materialId) takes the entry at that position in the bundled list, which is why
        // VINTAGE is 0 and FREEZE is 2.
        Material material = FilterParser.parseMaterials(AssetPath.open(activity,
                "real_filter/effects/Materials/materials.xml")).get(materialId);
        // Each material's filters sit in a directory named after it; get(1) takes the second
        // filter, so the material must list at least two.
        FilterItem item = FilterParser.parseFilters(AssetPath.open(activity,
                "real_filter/effects/" + material.getName() + "/filter.xml")).get(1);
        // The material is attached to the item because later asserts read it back through
        // getMaterial(), for its lock state and its name.
        item.setMaterial(material);
        // The fragment's selection callback is called directly with position 1, instead of tapping
        // a strip cell.
        activity.filterFragment.onFilterSelected(1, false, item);
        // Waits for the filter's render task to end and for what it posted to run.
        settleTasks();
        return item;
    }

    /**
     * The tap on Next comes after 400 ms of looper time; settleTasks then lets the save work and
     * its posts finish, so a started intent or a shown dialog can be read right away.
     */
    private static void next(EditActivity activity) throws Exception {
        settle(400);
        activity.findViewById(R.id.iv_next_step).performClick();
        settleTasks();
    }

    @Test
    public void filterIsAppliedAndTheSaveGoesToTheShareScreen() throws Exception {
        EditActivity activity = start(VINTAGE);
        FilterItem filter = pickSecondFilter(activity, VINTAGE);
        // Picking a filter sets the control's edited flag at index 5.
        assertTrue(control().getEditedFlags()[5]);

        next(activity);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        Bundle extras = share.getExtras();
        // The share screen is told to save, and is given the last filter's name and a target path
        // whose parent directory already exists.
        assertTrue(extras.getBoolean("EXTRA_NEED_SAVE_PIC"));
        assertEquals(filter.getName(), extras.getString("EXTRA_LAST_FILTER_NAME"));
        File saveTo = new File(extras.getString("EXTRA_SAVE_PIC_PATH"));
        assertTrue(saveTo.getParentFile().isDirectory());
    }

    @Test
    public void toolOpensForItsResultAndTheResultIsShown() throws Exception {
        EditActivity activity = start(VINTAGE);
        settle(400);
        // Tapping the fade entry starts FadeActivity; the 300 ms settle lets the start go through
        // before the next started intent is read.
        activity.findViewById(R.id.ll_edit_bottom_fade).performClick();
        settle(300);
        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals(FadeActivity.class.getName(), tool.getComponent().getClassName());

        // The tool's work is stood in for by setting fade to 12 and confirming on the shared
        // control; receiveResult then hands RESULT_OK to the editor as the returning tool would.
        control().setFadeValue(12);
        control().confirmEdits();
        shadowOf(activity).receiveResult(tool, Activity.RESULT_OK, new Intent());
        settle(300);
        // After the result, flag index 8 is set and the editor's bitmap no longer matches the
        // control's preview bitmap.
        assertTrue(control().getEditedFlags()[8]);
        assertFalse(activity.editBitmap.sameAs(control().getPreviewBitmap()));
        // The tool buttons take clicks again, 300 ms (wall clock) after the last one.
        Thread.sleep(300);
        // A second tool opening proves that the click throttle released after the real-time sleep.
        activity.findViewById(R.id.ll_edit_bottom_color).performClick();
        settle(300);
        assertEquals(ColorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressShowsTheOriginalUntilReleased() throws Exception {
        EditActivity activity = start(VINTAGE);
        View photo = activity.findViewById(R.id.iv_photo_bg);
        ImageView shown = (ImageView) activity.findViewById(R.id.iv_photo);
        // Both events share one down time; the up is stamped 600 ms after the down.
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The press is held for 600 ms of looper time; while it is held, the photo view shows the
        // control's preview bitmap, the very same object.
        settle(600);
        assertSame(control().getPreviewBitmap(), ((BitmapDrawable) shown.getDrawable()).getBitmap());
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 10, 10, 0));
        // On release the view goes straight back to editBitmap, with no settle needed.
        assertSame(activity.editBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void lockedMaterialIsNotSavedAndItsPurchaseEndsUnpaid() throws Exception {
        EditActivity activity = start(FREEZE);
        FilterItem locked = pickSecondFilter(activity, FREEZE);

        next(activity);
        // A locked filter blocks the save: no activity starts, and an unlock dialog shows instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(unlock);
        assertTrue(unlock.isShowing());

        // The Buy button shows only to the app's own package, a check that stays in force here: its
        // listener is run as the button would run it.
        new EditDialogClickListener(activity).onClick(unlock, DialogInterface.BUTTON_NEUTRAL);
        settle(300);
        // Once the purchase runs, the material is still locked, and Freeze is absent from the
        // unlocked list, which may be null when nothing is unlocked.
        assertTrue(locked.getMaterial().isLock());
        String[] unlocked = MaterialConfig.getUnlockedMaterials(activity);
        assertTrue(unlocked == null || !Arrays.asList(unlocked).contains("Freeze"));

        unlock.dismiss();
        // The real-time wait clears the click throttle before the second Next.
        Thread.sleep(300);
        next(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The second Next builds and shows a new dialog rather than reshowing the first.
        assertNotSame(unlock, again);
        assertTrue(again.isShowing());
    }

    /** The editor's More, Freeze followed and used in the download screen, back to the editor. */
    @Test
    public void aPackUnlockedInTheDownloadScreenIsSavedWithItsFilter() throws Exception {
        EditActivity editor = start(VINTAGE);
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.filter_list);
        // Scrolling to the end lays out the More cell as the strip's last child.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        settle(100);
        strip.getChildAt(strip.getChildCount() - 1).performClick(); // More, at the strip's end
        // More starts MaterialCenterActivity for a result; its intent is reused to build that
        // screen, so the chain runs as on a device.
        IntentForResult more = shadowOf(editor).getNextStartedActivityForResult();
        MaterialCenterActivity centre = Robolectric.buildActivity(MaterialCenterActivity.class, more.intent).setup().get();
        ((ListView) centre.findViewById(2131558595)).performItemClick(null, 1, 1); // Freeze
        // The list click starts the download screen for a result, and that intent builds the
        // screen in turn.
        IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        ActivityController<MaterialDownloadActivity> download =
                Robolectric.buildActivity(MaterialDownloadActivity.class, pick.intent).setup();
        View button = download.get().findViewById(R.id.download_button);
        button.performClick(); // Follow
        // Follow opens a dialog; its positive button is pressed to go ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // After the pause and resume, the lock label is polled until it reads the use notice,
        // which means the pack is unlocked and the button now means Use.
        download.pause().resume();
        TextView label = (TextView) download.get().findViewById(R.id.download_lock_text);
        waitFor(() -> label.getText().toString().equals(editor.getString(R.string.ui_use_notice)));
        button.performClick(); // Use
        // Results are passed back by hand: the download screen's result intent goes to the centre,
        // then the centre's code and intent go to the editor under the More request.
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(download.get()).getResultIntent());
        shadowOf(editor).receiveResult(more.intent, shadowOf(centre).getResultCode(), shadowOf(centre).getResultIntent());
        settle(100);

        // The strip's third child is tapped; the asserts below expect it to hold a Freeze filter
        // after the return.
        strip.getChildAt(2).performClick();
        settleTasks();
        next(editor);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(new ComponentName(editor, SaveAndShareActivity.class), share.getComponent());
        // With the pack unlocked, Next reaches the share screen and carries the selected Freeze
        // filter's name.
        assertEquals("Freeze", editor.selectedFilter.getMaterial().getName());
        assertEquals(editor.selectedFilter.getName(), share.getStringExtra("EXTRA_LAST_FILTER_NAME"));
    }

    @Test
    public void aReturnAfterThePhotoIsGoneClosesTheScreen() throws Exception {
        // Only the path extra is given; no material id.
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra(EditActivity.EXTRA_EDIT_IMAGE_FILEPATH, photo)).setup();
        settleTasks();
        editor.pause();
        // The picture path is cleared while the screen is paused, so it finds the photo gone when
        // it resumes and ends itself.
        MyData.strPicPath = null;
        editor.resume().pause();
        assertTrue(editor.get().isFinishing());
    }

    @Test
    public void missingPhotoClosesTheScreensWithTheirToast() throws Exception {
        // With no picture path, the tool screen is finishing straight after setup and shows the
        // no-photos toast.
        MyData.strPicPath = null;
        FadeActivity tool = Robolectric.buildActivity(FadeActivity.class, new Intent()).setup().get();
        assertTrue(tool.isFinishing());
        assertTrue(ShadowToast.showedToast(tool.getString(R.string.no_photos)));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, new Intent()).setup().get();
        // The editor is given 500 ms of looper time before its finishing state and exit toast are
        // checked.
        settle(500);
        assertTrue(editor.isFinishing());
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.edit_exit)));
    }
}
