/*
 * Checks how the help pages' fragments count down. Each fragment gets its images, texts and a page
 * indicator, is attached to a fresh activity and then runs on real time while the main looper is
 * drained, so the steps the timers post reach the progress views. The seek-bar test sets a page-0
 * indicator against another page, whose bar must not move. The progress test shows a second
 * fragment type counting down on that other indicator.
 */
package com.elrovio.pomelo.widget;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elrovio.pomelo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpPageFragmentTest {

    private static void show(ClipProgressFragment fragment, int indicator) {
        // setResources takes three drawables, the page indicator and two strings; only the
        // indicator differs between the tests' calls.
        fragment.setResources(R.drawable.help_sharp_1, R.drawable.help_sharp_2, R.drawable.help_sharp_3, indicator,
                R.string.enhance_help_sharp_text_3, R.string.enhance_help_sharp_text_2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views such as seekBar exist as
        // soon as show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The timers run on their own threads and post each step to the main looper. */
    private static void runFor(long millis) throws InterruptedException {
        // Measured on the wall clock, not Robolectric's paused looper clock; each 20 ms sleep is
        // followed by idling the looper, so posted steps run in batches at most about 20 ms late.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlyTheFirstPageCountsDownOnItsOwn() throws Exception {
        SeekBarFragment first = new SeekBarFragment();
        // Page 0's indicator, by the number the editor's help pager passes.
        show(first, 0x7f02017e);
        SeekBarFragment other = new SeekBarFragment();
        show(other, R.drawable.preference_btn_ok1);
        // Read before runFor, so the second page's bar can be shown to stay exactly where it
        // started.
        int untouched = other.seekBar.getProgress();
        runFor(1400);
        assertTrue(first.seekBar.getProgress() < 50);
        assertEquals(untouched, other.seekBar.getProgress());
        first.cancelTasks();
    }

    @Test
    public void progressPageCountsDownOnItsBar() throws Exception {
        ProgressFragment fragment = new ProgressFragment();
        show(fragment, R.drawable.preference_btn_ok1);
        runFor(1400);
        assertTrue(fragment.progressBar.getProgress() < 50);
        fragment.cancelTasks();
    }
}
