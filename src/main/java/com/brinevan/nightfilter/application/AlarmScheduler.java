/*
 * Turns absolute start and stop times into daily repeating wake-up alarms that broadcast to
 * AlarmReceiver, and cancels both together. The constructor builds one PendingIntent per action up
 * front. scheduleStart and scheduleStop both go through a shared helper that pushes a past time
 * forward by a day. cancel can only remove alarms it matches, and holding the same PendingIntents
 * in fields gives it exactly the ones that were scheduled.
 */
package com.brinevan.nightfilter.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brinevan.nightfilter.receiver.AlarmReceiver;

/**
 * Schedules the filter's start and stop using AlarmManager.
 * <p>
 * At the registered times, an alarm will wake the device and start/stop the filter. Note that the
 * device will always be woken up when these alarms are triggered.
 */
public class AlarmScheduler implements Scheduler {
    private static final String tag = AlarmScheduler.class.getName();

    private final AlarmManager alarmManager;
    private final PendingIntent startIntent;
    private final PendingIntent stopIntent;

    public AlarmScheduler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent startIntentTemp = new Intent(context, AlarmReceiver.class);
        startIntentTemp.setAction("START_FILTER");

        Intent stopIntentTemp = new Intent(context, AlarmReceiver.class);
        stopIntentTemp.setAction("STOP_FILTER");

        // Both use request code 0, but the actions differ, so the intents are not equal and the
        // system keeps two separate PendingIntents; one alarm never replaces the other.
        startIntent = PendingIntent.getBroadcast(context, 0, startIntentTemp, PendingIntent.FLAG_UPDATE_CURRENT);
        stopIntent = PendingIntent.getBroadcast(context, 0, stopIntentTemp, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void scheduleStart(long millisFromEpoch) {
        scheduleAlarm(millisFromEpoch, startIntent);
    }

    @Override
    public void scheduleStop(long millisFromEpoch) {
        scheduleAlarm(millisFromEpoch, stopIntent);
    }

    private void scheduleAlarm(long timeOfDayMillis, PendingIntent intent) {
        long currentTimeMillis = System.currentTimeMillis();
        long millisFromEpoch = timeOfDayMillis;

        // A time that has already passed today moves one day ahead, e.g. 22:00 requested at 23:00
        // first fires tomorrow at 22:00; only a single day is added.
        if (currentTimeMillis > millisFromEpoch) {
            millisFromEpoch += AlarmManager.INTERVAL_DAY;
        }

        // setRepeating on the same PendingIntent replaces any earlier alarm for it, so scheduling
        // again on each app start does not stack alarms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millisFromEpoch, AlarmManager.INTERVAL_DAY, intent);
    }

    @Override
    public void cancel() {
        alarmManager.cancel(startIntent);
        alarmManager.cancel(stopIntent);
    }
}
