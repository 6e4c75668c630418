/*
 * Tests the feedback form against the server that StubServerRule starts. Empty fields must be
 * refused with a dialog naming the problem, and a full form must be posted and close the screen.
 * The dialog check walks the latest dialog's view tree for a TextView whose whole text matches,
 * and SettingActivityTest reuses it.
 */
package com.elrovio.setting;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.testing.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Whether the dialog on top shows a view with this text. */
    static boolean latestDialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so an earlier dismissed dialog does not
        // satisfy the check.
        return dialog != null && dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that stops at the first match; the match is on the complete text, so a
     * substring is not enough.
     */
    private static boolean holdsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEmptyContentOrContactIsRefusedWithItsMessage() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.feedback_submit_button);
        // Content made only of spaces is refused like empty content, with the fb_content message.
        activity.contentEdit.setText("   ");
        activity.contactEdit.setText("me@app.example");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialogShows(activity.getString(R.string.fb_content)));

        activity.contentEdit.setText("A tilt-shift slider, please");
        activity.contactEdit.setText("");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialogShows(activity.getString(R.string.no_feedback)));
        // No progress dialog was created, so neither refused form started sending.
        assertNull(activity.progressDialog);
    }

    @Test
    public void aFullFormReachesTheFeedbackServerAndClosesTheScreen() throws Exception {
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // nanoTime makes the content unique, so the request read back from the server is the one
        // this run sent.
        String content = "More filters, please " + System.nanoTime();
        activity.contentEdit.setText(content);
        activity.contactEdit.setText("me@app.example");
        activity.findViewById(R.id.feedback_submit_button).performClick();
        // Waiting for the screen to finish gives the background request time to reach the server
        // before the recorded request is read.
        waitFor(activity::isFinishing);

        JSONObject fields = new JSONObject(StubServerRule.lastReceived("feedbacks/create.json")).getJSONObject("fields");
        assertEquals(content, fields.getString("content"));
        assertEquals("me@app.example", fields.getString("contact"));
        assertEquals("pomelo_android", fields.getString("soft"));
    }
}
