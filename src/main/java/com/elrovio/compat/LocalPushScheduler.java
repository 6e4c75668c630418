/*
 * Schedules a broadcast to NotificationBroadcastReceiver with action PUSH_NOTIFICATION about a
 * week out, and keeps the start time in a preferences store so the alarm can be set again later. A
 * call with reInit false picks a fire time and saves the current time in milliseconds as a string.
 * A call with reInit true reads that value back and sets the alarm for what is left of seven days.
 * Both paths use request code 0 and the same intent, so each set replaces an alarm already pending
 * for it.
 */
package com.elrovio.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elrovio.push.NotificationBroadcastReceiver;
import com.elrovio.utils.PreferenceStore;

import java.util.Calendar;

public class LocalPushScheduler {

    private static PreferenceStore prefs;

    public static String getStartTime(Context context) {
        String startTime = null;
        if (context != null)
            startTime = getPrefs(context).getString("start_time", null);
        return startTime;
    }

    public static void saveStartTime(Context context, String startTimeStr) {
        if (context != null)
            getPrefs(context).putString("start_time", startTimeStr);
    }

    public static void schedulePush(Context context,boolean reInit) {
        int minute;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, NotificationBroadcastReceiver.class);
        alarmIntent.setAction("PUSH_NOTIFICATION");
        if (!reInit) {
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            int currentTimeByMinute = currentHour * 60 + currentMinute;
            //次日零点后再过6天21小时（以分钟计）
            int delayTimeByMinute = 6 * 24 * 60 + 21 * 60;
            // Gives the minutes from now to 21:00 seven days ahead: 24*60 minus the current minute
            // of day reaches next midnight, then six days 21 hours are added. Example at 10:30:
            // 1440 - 630 + 9900 = 10710 minutes. The current seconds are kept, so the alarm falls
            // within that minute.
            minute = 23 * 60 + 60 - currentTimeByMinute + delayTimeByMinute;
            calendar.add(Calendar.SECOND, minute * 60);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            //存储开始推送的时间
            saveStartTime(context, String.valueOf((System.currentTimeMillis())));
        } else {
            // With no saved start time, nothing is scheduled.
            if (getStartTime(context) != null) {
                long startTime = Long.parseLong(getStartTime(context));
                long overTime = System.currentTimeMillis() - startTime;
                //7天 = 604800000毫秒
                long lastTime = 7 * 24 * 60 * 60 * 1000 - overTime;
                Log.d("lsc","startTime:"+startTime);
                Log.d("lsc","overTime:"+overTime);
                Log.d("lsc","lastTime:"+lastTime);
                // Once seven days have passed, the alarm fires one second from now. Otherwise the
                // remainder is added in seconds: a start two days ago leaves 432000 seconds.
                if (lastTime <= 0) {
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.add(Calendar.SECOND, 1);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                } else {
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.add(Calendar.SECOND, (int) lastTime/ 1000);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                }
            }

        }
    }

    /**
     * Built once from the first context passed and reused after that.
     */
    private static synchronized PreferenceStore getPrefs(Context context) {
        if (prefs == null) {
            prefs = new PreferenceStore(context, "LocalPushUtils");
        }
        return prefs;
    }
}
