package com.elrovio.analytics;

import android.content.Context;

import com.elrovio.pomelo.AppConfig;
import com.elrovio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SamplingConfigFetcherTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Tracking waits for the server's switch. A new rate or switch makes the device draw again
     * (at rate 1 every draw passes); an unchanged config keeps the stored draw.
     */
    @Test
    public void serverSwitchAndRateDecideTracking() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // AppConfig keeps its store in a static field: an earlier test's values go with it
        java.lang.reflect.Field prefs = AppConfig.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        MixpanelTracker.getInstance().flushEvents(context);
        assertEquals(MixpanelPrefs.STATE_RESET, AppConfig.getPostMixpanelState(context));

        AppConfig.setPostMixpanelState(context, MixpanelPrefs.STATE_SKIPPED);
        new SamplingConfigFetcher().fetchSampling(context);
        assertTrue(AppConfig.isMixpanelSwitchOn(context));
        assertEquals(1.0f, AppConfig.getMixpanelSamplingRate(context), 0f);
        assertEquals(MixpanelPrefs.STATE_SENT, AppConfig.getPostMixpanelState(context));

        AppConfig.setPostMixpanelState(context, MixpanelPrefs.STATE_SKIPPED);
        new SamplingConfigFetcher().fetchSampling(context);
        assertEquals(MixpanelPrefs.STATE_SKIPPED, AppConfig.getPostMixpanelState(context));
    }
}
