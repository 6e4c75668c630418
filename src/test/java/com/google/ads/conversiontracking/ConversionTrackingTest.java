/*
 * Drives the install-referrer and conversion-ping paths against the local stub server. A referrer
 * intent is handed to the receiver and stored in shared preferences, then read back or attached to
 * a ping. Each ping is fetched back from the stub server under its own path, and its parameters
 * are found by name in the answer's fields object.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.content.Intent;

import com.elrovio.testing.StubServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConversionTrackingTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointPingsAtTheStubServer() {
        // Set before every test, so that pings go to the stub server's pagead/conversion/ path.
        System.setProperty(PingTask.PING_URL_PROPERTY, StubServerRule.BASE_URL + "pagead/conversion/");
    }

    @Test
    public void installReferrerIsStoredAndReadBack() {
        receiveReferrer("conv=111&gclid=click1");
        ExpiringReferrer referrer = ConversionUtils.getReferrer(context, "111");
        assertEquals("click1", referrer.clickId);
        assertEquals("conv=111&gclid=click1", referrer.referrerValue);
    }

    @Test
    public void emptyReferrerStoresNothing() {
        receiveReferrer("");
        // An empty referrer must leave the conversion preferences file with no entries at all.
        assertTrue(context.getSharedPreferences(ConversionUtils.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void conversionPingCarriesItsParametersAndTheStoredReferrer() throws Exception {
        // A fresh id on every run keeps the ping path unique, so lastReceived cannot pick up a
        // ping left by an earlier test, or by another build using the same server.
        String id = "c" + System.nanoTime();
        receiveReferrer("conv=" + id + "&gclid=click2");
        GoogleConversionReporter.reportConversion(context, id, "app_start", "0.00", false);
        JSONObject fields = pingFields(id);
        assertEquals("app_start", fields.getString("category"));
        assertEquals("0.00", fields.getString("label"));
        assertEquals("click2", fields.getString("gclid"));
        assertEquals(context.getPackageName(), fields.getString("bundleid"));
    }

    @Test
    public void customEventPingGoesWithoutAdvertisingIdWhenNoServiceAnswers() throws Exception {
        String id = "e" + System.nanoTime();
        CustomEventReporter.reportEvent(context, id);
        JSONObject fields = pingFields(id);
        assertEquals(context.getPackageName(), fields.getString("bundleid"));
        // No advertising-id service answers under Robolectric, so the ping must still be sent,
        // just without the rdid field.
        assertFalse(fields.has("rdid"));
    }

    private void receiveReferrer(String referrer) {
        // Calls the receiver directly with the Play Store referrer broadcast, carrying the
        // referrer string as its extra.
        new InstallReceiver().onReceive(context,
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
    }

    private static JSONObject pingFields(String conversionId) throws Exception {
        return new JSONObject(StubServerRule.lastReceived("pagead/conversion/" + conversionId + "/")).getJSONObject("fields");
    }
}
