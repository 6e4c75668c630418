/*
 * Posts one reminder notification when a PUSH_NOTIFICATION broadcast arrives and ignores any other
 * action. A tap starts WelcomeActivity the way a launcher would, and auto-cancel then removes the
 * notification. Because NOTIFICATION_ID is fixed, a new reminder replaces one still on screen.
 */
package com.elrovio.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elrovio.pomelo.R;
import com.elrovio.pomelo.WelcomeActivity;

/**
 * The weekly reminder set by LocalPushScheduler: a notification that opens the app.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_NOTIFICATION.equals(intent.getAction())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = new Intent(context, WelcomeActivity.class);
        open.setAction(Intent.ACTION_MAIN);
        open.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_IMMUTABLE stops whoever fires the intent from changing it. With request code 0 and
        // the same intent, a matching PendingIntent that already exists is returned.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // From API 26 a notification is only shown with a channel. Creating the same id on each
        // reminder does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        // getNotification is the builder's older name for build.
        manager.notify(NOTIFICATION_ID, builder.getNotification());
    }
}
