/*
 * Sends system broadcasts to the application and idles the main looper so that the app's receivers
 * run. Boot completed schedules the weekly reminder alarm, and firing that alarm posts a
 * notification. The install referrer is handed to conversion tracking. The close action finishes a
 * BaseCloseActivity.
 */
package com.elrovio.pomelo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elrovio.compat.LocalPushScheduler;
import com.google.ads.conversiontracking.ConversionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void afterABootTheWeeklyReminderIsSetForWhatIsLeftOfItsWeekAndEndsInANotification() throws Exception {
        long day = 24 * 3600 * 1000L;
        // The start time is saved as milliseconds, as a string, two days back, so five days of the
        // seven-day week remain.
        LocalPushScheduler.saveStartTime(app, String.valueOf(System.currentTimeMillis() - 2 * day));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long left = alarm.triggerAtTime - System.currentTimeMillis();
        // The alarm is due in what is left of the week: at most five days, and less by no more
        // than a minute of time that has passed during the test.
        assertTrue(left > 5 * day - 60000 && left <= 5 * day);

        // Sending the alarm's PendingIntent delivers what the alarm would. After the looper idles,
        // the first notification must carry the reminder text.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.notification_text), String.valueOf(
                shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void theInstallReferrerReachesConversionTracking() {
        // The referrer's conv parameter is 777, the id that getReferrer is then asked for.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "conv=777&gclid=boot"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ConversionUtils.getReferrer(app, "777"));
    }

    @Test
    public void aScreenClosesOnTheCloseBroadcast() {
        // The screen is set up before the broadcast is sent, so it is alive to receive it.
        BaseCloseActivity screen = Robolectric.buildActivity(BaseCloseActivity.class).setup().get();
        app.sendBroadcast(new Intent(BaseCloseActivity.CLOSE_ACTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
