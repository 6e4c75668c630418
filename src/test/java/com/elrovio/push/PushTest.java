/*
 * Runs the push flow through the home screen against the server that StubServerRule starts. One
 * test shows the server's text push in a dialog, follows its button to the web screen and checks
 * that nothing stays pending. One shows the picture push in a popup under a Chinese locale. One
 * broadcasts a push payload to the receiver, waits for it to be stored, and then sees the home
 * screen show it. Dialogs and started activities are read back through Robolectric's shadows.
 */
package com.elrovio.push;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.elrovio.pomelo.StartTest;
import com.elrovio.pomelo.WebActivity;
import com.elrovio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import static com.elrovio.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * This application's shadow records the activities the screens start, which the tests read
     * back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** stubs/server/data/pomelo/push.json: a push message, a newer version, 42 posts. */
    @Test
    public void theServerPushShowsOnceAndOpensItsPage() throws Exception {
        StartTest.startHome(false);
        waitFor(() -> messageShown("Ten new filters are in the material centre."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8731/pomelo/news.html", web.getStringExtra("url"));
        // Loading again after the dialog finds no pending push, so the same message is not shown a
        // second time.
        assertNull(new PushLoader().load(app, "Pomelo", "en").getPendingPushInfo());
    }

    /** In Chinese the server's push is a picture: it shows in a popup, and a tap opens its link. */
    @Test
    public void aPicturePushShowsInAPopup() throws Exception {
        Locale locale = Locale.getDefault();
        // Changed for this test only; the finally block restores the default locale so later tests
        // do not run in Chinese.
        Locale.setDefault(Locale.CHINA);
        try {
            StartTest.startHome(false);
            waitFor(() -> shadowOf(app).getLatestPopupWindow() instanceof PushDialogHelper);
            PushDialogHelper popup = (PushDialogHelper) shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().performClick();
            assertFalse(popup.isShowing());
            // Unlike the dialog's web screen, the popup's link arrives as the intent's data, not
            // as a url extra.
            assertEquals("http://127.0.0.1:8731/pomelo/news.html", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aPushPayloadShowsItsDialogOnTheHomeScreen() throws Exception {
        PushStatistics.reportClick(app, 501);
        Intent push = new Intent(app, PushGetuiReceiver.class).putExtra("action", 10001)
                .putExtra("payload", "{\"id\":7,\"type\":1,\"title\":\"Hello\",\"message\":\"A payload push\",\"url\":\"http://127.0.0.1:8731/pomelo/news.html\"}".getBytes("UTF-8"));
        app.sendBroadcast(push);
        // The broadcast may be handled off the test thread, so the test waits until the receiver
        // has stored the payload in the pending_push preferences before opening the home screen.
        waitFor(() -> app.getSharedPreferences("pending_push", 0).contains("payload"));

        StartTest.startHome(false);
        waitFor(() -> messageShown("A payload push"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8731/pomelo/news.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    private static boolean messageShown(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into the text null, so a dialog without a message
        // yields false instead of throwing.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }
}
