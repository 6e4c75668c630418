/*
 * Runs each tool screen through open(), which starts it with no extras, waits 1000 ms of looper
 * time and then waits for worker tasks. setUp writes the photo and records the render before any
 * tool runs. Each test runs its tool twice. The first time it moves the control and cancels, then
 * compares every pixel with that record. The second time it moves the same control and confirms,
 * then checks the value stored on the shared control and that the saved JPEG differs from the
 * photo. The screens share one control through MyData, which tearDown clears.
 */
package com.elrovio.edit;

import static com.elrovio.edit.EditTestSupport.control;
import static com.elrovio.edit.EditTestSupport.difference;
import static com.elrovio.edit.EditTestSupport.open;
import static com.elrovio.edit.EditTestSupport.pixels;
import static com.elrovio.edit.EditTestSupport.readPhoto;
import static com.elrovio.edit.EditTestSupport.saveAndRead;
import static com.elrovio.edit.EditTestSupport.settle;
import static com.elrovio.edit.EditTestSupport.settleTasks;
import static com.elrovio.edit.EditTestSupport.usePhoto;
import static com.elrovio.testing.TestSupport.waitFor;
import static com.elrovio.edit.EditTestSupport.waitForFinish;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.elrovio.edit.widget.MiddleSeekBar;
import com.mt.mtxx.operate.MyData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Each tool through its screen: moving its control and cancelling leaves the photo as it was;
 * moving it and confirming puts the change in the saved photo.
 */
@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {

    /**
     * Pixels of the control's render before any tool, read in setUp right after the photo is
     * written.
     */
    private int[] original;

    @Before
    public void setUp() throws Exception {
        usePhoto();
        original = pixels(control().getRenderedBitmap());
    }

    @After
    public void tearDown() {
        MyData.clearEditControl();
    }

    /** Drops the slider at progress and lets the render run. */
    private static void release(Activity activity, int seekBarId, int progress) throws Exception {
        SeekBar bar = (SeekBar) activity.findViewById(seekBarId);
        // setProgress does not call onStopTrackingTouch, which starts the render, so the activity
        // is called directly; the cast needs the screen itself to be the seek-bar listener.
        bar.setProgress(progress);
        ((SeekBar.OnSeekBarChangeListener) activity).onStopTrackingTouch(bar);
        settleTasks();
    }

    private static void finishWith(Activity activity, int button, int resultCode) throws Exception {
        // The click must both finish the screen and set the expected result code; waitForFinish
        // polls until the screen is finishing.
        activity.findViewById(button).performClick();
        waitForFinish(activity);
        assertEquals(resultCode, shadowOf(activity).getResultCode());
    }

    private void assertUnchanged() {
        // Exact equality, not a tolerance: a cancel must leave the render bit for bit as it was.
        assertArrayEquals(original, pixels(control().getRenderedBitmap()));
    }

    private static void assertSavedChanged() {
        // The threshold is on the mean per-channel difference; on the 64 x 48 photo that is 3072
        // pixels x 3 channels, so a total of more than 18432 levels of change is needed.
        assertTrue(difference(pixels(saveAndRead()), pixels(readPhoto())) > 2);
    }

    @Test
    public void fade() throws Exception {
        FadeActivity screen = open(FadeActivity.class);
        release(screen, R.id.seekbar, 100);
        finishWith(screen, R.id.button_cancel, Activity.RESULT_CANCELED);
        assertUnchanged();

        screen = open(FadeActivity.class);
        release(screen, R.id.seekbar, 100);
        finishWith(screen, R.id.preview, Activity.RESULT_OK);
        // Slider progress 100 is stored as a fade value of 12, the same value the activity test
        // sets by hand.
        assertEquals(12, control().getFadeValue());
        assertSavedChanged();
    }

    @Test
    public void sharpen() throws Exception {
        SharpActivity screen = open(SharpActivity.class);
        release(screen, R.id.seekbar_activity_sharp, 100);
        finishWith(screen, R.id.img_adjust_titlebar_left, Activity.RESULT_CANCELED);
        assertUnchanged();

        screen = open(SharpActivity.class);
        release(screen, R.id.seekbar_activity_sharp, 100);
        finishWith(screen, R.id.img_adjust_titlebar_right, Activity.RESULT_OK);
        // Sharpen stores the slider's 100 unchanged.
        assertEquals(100, control().getSharpValue());
        assertSavedChanged();
    }

    @Test
    public void vignette() throws Exception {
        VignetteActivity screen = open(VignetteActivity.class);
        release(screen, R.id.vignette_progress, 100);
        finishWith(screen, R.id.back_button, Activity.RESULT_CANCELED);
        assertUnchanged();

        screen = open(VignetteActivity.class);
        release(screen, R.id.vignette_progress, 100);
        finishWith(screen, R.id.save_button, Activity.RESULT_OK);
        // Vignette stores the slider's 100 as 11.
        assertEquals(11, control().getVignetteValue());
        assertSavedChanged();
    }

    @Test
    public void color() throws Exception {
        ColorActivity screen = open(ColorActivity.class);
        release(screen, R.id.progress_seekbar, 100);
        finishWith(screen, R.id.back_btn, Activity.RESULT_CANCELED);
        assertUnchanged();

        screen = open(ColorActivity.class);
        release(screen, R.id.progress_seekbar, 100);
        finishWith(screen, R.id.done_btn, Activity.RESULT_OK);
        // Colour stores the slider's 100 as 12.
        assertEquals(12, control().getColorValue());
        assertSavedChanged();
    }

    /** Drags the brightness bar to its right end: each step shows, the release renders. */
    private static void dragBrightness(EnhanceActivity screen) throws Exception {
        MiddleSeekBar bar = (MiddleSeekBar) screen.findViewById(R.id.second_seekbar);
        long now = SystemClock.uptimeMillis();
        // The drag runs at mid-height, from the bar's centre to its last pixel.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() - 1, y, 0));
        // The move alone brings brightnessValue to 100; only the up event starts the render that
        // settleTasks waits for.
        assertEquals(100, screen.brightnessValue);
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() - 1, y, 0));
        settleTasks();
    }

    @Test
    public void enhance() throws Exception {
        EnhanceActivity screen = open(EnhanceActivity.class);
        dragBrightness(screen);
        finishWith(screen, R.id.button_cancel, Activity.RESULT_CANCELED);
        assertUnchanged();

        screen = open(EnhanceActivity.class);
        dragBrightness(screen);
        finishWith(screen, R.id.preview, Activity.RESULT_OK);
        // A brightness of 100 on the bar is stored as 12 in the first enhance value.
        assertEquals(12, control().getEnhanceValues()[0]);
        assertSavedChanged();
    }

    private static CutActivity openCut() throws Exception {
        final CutActivity screen = open(CutActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cut view stays hidden until the screen is ready, so ratio clicks before then
                // would be lost.
                return screen.cutView.getVisibility() == View.VISIBLE;
            }
        });
        // Each run begins by tapping radio_ratio_1, so both runs start from the same ratio choice.
        screen.findViewById(R.id.radio_ratio_1).performClick();
        return screen;
    }

    @Test
    public void cut() throws Exception {
        CutActivity screen = openCut();
        finishWith(screen, R.id.back_btn, Activity.RESULT_CANCELED);
        assertUnchanged();

        // 16:9 on the 64 x 48 photo: the full width, 36 high.
        screen = openCut();
        // 16:9 is wider than the photo's 4:3, so the width stays 64 and the height becomes 64 x 9
        // / 16 = 36.
        screen.findViewById(R.id.radio_ratio_16h9).performClick();
        finishWith(screen, R.id.done_btn, Activity.RESULT_OK);
        Bitmap saved = saveAndRead();
        assertEquals(64, saved.getWidth());
        assertEquals(36, saved.getHeight());
    }

    @Test
    public void cutTellsOfUnmountedStorage() throws Exception {
        // Storage is marked unmounted before the screen opens; the toast text is compared exactly.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        open(CutActivity.class);
        assertEquals("The storage card is not available.", ShadowToast.getTextOfLatestToast());
    }

    private static RotateActivity openRotateAndTurn() throws Exception {
        final RotateActivity screen = open(RotateActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rotateView is null until the screen has set it up, and clicks before then would
                // not turn.
                return screen.rotateView != null;
            }
        });
        screen.findViewById(R.id.btn_rotate_right90).performClick();
        // Clicks are taken again 500 ms after the last one.
        settle(600);
        return screen;
    }

    @Test
    public void rotate() throws Exception {
        RotateActivity screen = openRotateAndTurn();
        finishWith(screen, R.id.img_adjust_titlebar_left, Activity.RESULT_CANCELED);
        assertUnchanged();

        screen = openRotateAndTurn();
        finishWith(screen, R.id.img_adjust_titlebar_right, Activity.RESULT_OK);
        Bitmap saved = saveAndRead();
        // A quarter turn swaps the 64 x 48 photo to 48 wide and 64 high.
        assertEquals(48, saved.getWidth());
        assertEquals(64, saved.getHeight());
    }

    private static TiltActivity openTiltAndNarrow() throws Exception {
        final TiltActivity screen = open(TiltActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the screen is ready, the tilt view is initialized and no tilt is
                // pending before changing the strength.
                return screen.ready && screen.tiltView.initialized && !screen.pendingTilt;
            }
        });
        settleTasks();
        // The strength bar's progress is set and its stop-tracking callback called directly, as in
        // release.
        screen.strengthBar.setProgress(10);
        screen.onStopTrackingTouch(screen.strengthBar);
        // The render starts 100 ms after the release.
        settle(200);
        settleTasks();
        return screen;
    }

    @Test
    public void tilt() throws Exception {
        TiltActivity screen = openTiltAndNarrow();
        finishWith(screen, R.id.img_adjust_titlebar_left, Activity.RESULT_CANCELED);
        assertUnchanged();

        screen = openTiltAndNarrow();
        finishWith(screen, R.id.img_adjust_titlebar_right, Activity.RESULT_OK);
        // Strength 10 is stored as a tilt radius of exactly 15, with a delta of 0.
        assertEquals(15f, control().getTiltRadius(), 0f);
        assertSavedChanged();
    }
}
