/*
 * Checks three help screens, each started with Robolectric and read through its fields and views.
 * The tool help, chosen by an extra, shows that tool's title and runs its demo in real time. The
 * enhance help moves its title and page dots when the pager changes page. The colour help places
 * one demo fragment, and still holds exactly one demo view after a full stop and restart.
 */
package com.elrovio.edit;

import static com.elrovio.edit.EditTestSupport.settle;
import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EditHelpScreensTest {

    @Test
    public void toolHelpShowsItsToolAndRunsItsDemo() throws Exception {
        // EXTRA_EDIT_TYPE picks the tool whose help is shown, here fade, and the title is expected
        // to read that tool's name.
        Intent intent = new Intent().putExtra(EditHelpActivity.EXTRA_EDIT_TYPE, EditHelpActivity.HELP_TYPE_FADE);
        final EditHelpActivity help = Robolectric.buildActivity(EditHelpActivity.class, intent).setup().get();
        assertEquals(help.getString(R.string.fade), ((TextView) help.findViewById(R.id.title)).getText().toString());
        // The demo's timers run in real time from one second on.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The poll ends only when both the clip drawable's level and the progress bar's
                // progress are above zero, so the demo has begun moving both.
                return help.clipDrawable.getLevel() > 0 && help.progressBar.getProgress() > 0;
            }
        });
        assertTrue(help.clipDrawable.getLevel() > 0);
        assertTrue(help.progressBar.getProgress() > 0);
        // The right title button closes the help screen.
        help.findViewById(R.id.title_right_btn).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void enhanceHelpPagesMoveTheDotAndTitle() throws Exception {
        EnhanceHelpActivity help = Robolectric.buildActivity(EnhanceHelpActivity.class).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.view_viewpager);
        // Moving to page 1 and settling lets the page-change callback update the title and the
        // dots.
        pager.setCurrentItem(1);
        settle(100);
        assertEquals(help.getString(R.string.enhance_help_title_bright), help.titleView.getText().toString());
        // getCreatedFromResId tells which drawable resource each dot's background came from: the
        // current page's dot uses the "on" drawable and the others use the plain one.
        assertEquals(R.drawable.edit_help_page_dot_on, shadowOf(help.dots[1].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.edit_help_page_dot, shadowOf(help.dots[0].getBackground()).getCreatedFromResId());
    }

    @Test
    public void colorHelpPutsItsDemoOnScreen() throws Exception {
        ColorHelpActivity help = Robolectric.buildActivity(ColorHelpActivity.class).setup().get();
        // The demo fragment is found by the tag "ColorHelpActivity".
        assertNotNull(help.getSupportFragmentManager().findFragmentByTag("ColorHelpActivity"));
        assertEquals(help.getString(R.string.color_help_text), help.descriptionView.getText().toString());
    }

    @Test
    public void colorHelpShowsOneDemoAfterAReturn() throws Exception {
        ActivityController<ColorHelpActivity> help = Robolectric.buildActivity(ColorHelpActivity.class).setup();
        // A full pause, stop, restart and resume cycle, followed by executePendingTransactions,
        // lets any fragment re-add complete before the children are counted; one child means the
        // demo was not added twice.
        help.pause().stop().restart().start().resume();
        help.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, ((ViewGroup) help.get().findViewById(R.id.image_layout)).getChildCount());
    }
}
