/*
 * Tests UpdateChecker against the server's update.json. check turns the asynchronous callback into
 * a blocking call. The first test gets the 1.1 offer for the device language and checks the
 * 48-hour spacing of checks. The second expects no offer for two other languages.
 */
package com.elrovio.download;

import android.content.Context;

import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * stubs/server/data/download/update.json offers 1.1 (from 1.0 up) per language; the app is 1.0.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private static final String URL = StubServerRule.BASE_URL + "download/update.json";
    private final Context context = RuntimeEnvironment.getApplication();

    /** The answer of one check: an UpdateInfo, a null one (no update), or the error text. */
    private Object check(String language) throws InterruptedException {
        // Each answer is wrapped in an array because ArrayBlockingQueue rejects null elements, and
        // a null UpdateInfo means no update.
        final BlockingQueue<Object[]> answer = new ArrayBlockingQueue<Object[]>(1);
        new UpdateChecker().checkUpdateAsync(context, URL, language, new UpdateCallback() {
            @Override
            public void onUpdateInfo(UpdateInfo info) {
                answer.add(new Object[]{info});
            }

            @Override
            public void onUpdateError(String error) {
                // The error comes back as text, so a caller expecting an UpdateInfo fails on the
                // cast, and assertNull fails on it too.
                answer.add(new Object[]{"error: " + error});
            }
        });
        // poll returns null after 10 s with no answer, and indexing that null throws, which fails
        // the test.
        return answer.poll(10, TimeUnit.SECONDS)[0];
    }

    @Test
    public void aNewerVersionIsOfferedOnceWithin48Hours() throws Exception {
        String language = LanguageHelper.getLanguageCode(context);
        assertTrue(UpdateChecker.shouldCheckUpdate(context, language, false));
        UpdateInfo info = (UpdateInfo) check(language);
        assertEquals("1.1", info.getVersion());
        assertEquals(2, info.getContent().length);
        assertTrue(UpdateChecker.hasNewVersion(context, language));

        // the home screen offers it and marks the time (MainActivity.checkUpdate)
        UpdatePrefs.saveUpdateTime(context, language);
        assertFalse(UpdateChecker.shouldCheckUpdate(context, language, false));
        // Backdates the stored check time by 49 h (176,400,000 ms), past the 48-hour window.
        // commit writes synchronously, so the next call sees the new time.
        context.getSharedPreferences("update_config", Context.MODE_PRIVATE).edit()
                .putLong(UpdatePrefs.UPDATE_TIME_KEY + language, System.currentTimeMillis() - 49 * 60 * 60 * 1000L)
                .commit();
        assertTrue(UpdateChecker.shouldCheckUpdate(context, language, false));
    }

    @Test
    public void anOlderServerVersionOrAnotherLanguageOffersNothing() throws Exception {
        // Both languages must return the no-update answer, not an error text.
        assertNull(check("ja"));
        assertFalse(UpdateChecker.hasNewVersion(context, "ja"));
        assertNull(check("pt"));
    }
}
