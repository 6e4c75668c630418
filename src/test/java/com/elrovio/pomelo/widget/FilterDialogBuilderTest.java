/*
 * Checks the update button of the PromptDialog built by FilterDialogBuilder. Under the default
 * locale it starts a VIEW intent for R.string.market_url and dismisses. Under Locale.CHINA it
 * queues one DownloadManager request for R.string.downloadapk_url from a background thread, which
 * then posts a toast. The bytes the server returns at that address must match the local copy of
 * the APK.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elrovio.pomelo.R;
import com.elrovio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogBuilderTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private PromptDialog clickUpdate(Activity activity) {
        // The activity is passed twice, and createDialog takes two strings; the dialog is returned
        // so callers can check it was dismissed.
        PromptDialog dialog = new FilterDialogBuilder(activity, activity).createDialog("update", "dismiss");
        dialog.show();
        // Idling after show lets the layout settle before the update button is looked up and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.hotvipFragment_UpdateButton).performClick();
        return dialog;
    }

    @Test
    public void updateOpensTheMarket() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = clickUpdate(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(activity.getString(R.string.market_url), market.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateInMainlandChinaDownloadsTheApk() throws Exception {
        Locale saved = Locale.getDefault();
        // A mainland region sends the update to a direct download instead of the market, as the
        // language-helper checks on region show.
        Locale.setDefault(Locale.CHINA);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PromptDialog dialog = clickUpdate(activity);
            assertFalse(dialog.isShowing());
            // The download is queued off the UI thread, which then posts its toast.
            for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(R.string.apk_download_startToast), ShadowToast.getTextOfLatestToast());
            ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
            // Exactly one request is queued for the single click.
            assertEquals(1, manager.getRequestCount());
            DownloadManager.Request request = null;
            // The request id is not known here, so ids 0 to 4 are tried and the first one with a
            // request is used.
            for (long id = 0; request == null && id < 5; id++) {
                request = manager.getRequest(id);
            }
            String url = shadowOf(request).getUri().toString();
            assertEquals(activity.getString(R.string.downloadapk_url), url);
            // The server stand-in hands out the APK at that address.
            try (InputStream in = new URL(url).openStream()) {
                byte[] apk = Files.readAllBytes(Paths.get("stubs/server/data/download/companion.apk"));
                ByteArrayOutputStream got = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                // read returns -1 at the end of the stream, and the loop also stops on a
                // zero-length read; each chunk of up to 256 bytes is appended.
                for (int r; (r = in.read(buf)) > 0; ) {
                    got.write(buf, 0, r);
                }
                assertArrayEquals(apk, got.toByteArray());
            }
        } finally {
            Locale.setDefault(saved);
        }
    }
}
