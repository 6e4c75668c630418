/*
 * Calls HomeKeyReceiver directly, without registering it. A close-system-dialogs broadcast
 * refreshes the given Refreshable only when its reason is "homekey".
 */
package com.elrovio.pomelo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyReceiverTest {
    private int refreshes;

    /** Only the home key refreshes the screen that registered the receiver. */
    @Test
    public void homeKeyRefreshesTheScreen() {
        HomeKeyReceiver receiver = new HomeKeyReceiver();
        receiver.setActivity(new Refreshable() {
            @Override
            public void refresh() {
                refreshes++;
            }
        });
        // putExtra returns the same intent, so the later call replaces the reason on it;
        // "recentapps" must leave the count at one.
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        assertEquals(1, refreshes);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent.putExtra("reason", "recentapps"));
        assertEquals(1, refreshes);
    }
}
