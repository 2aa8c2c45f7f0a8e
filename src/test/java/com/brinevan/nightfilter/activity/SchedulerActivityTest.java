/*
 * Robolectric tests for the scheduler preference screen, the alarm scheduler and application
 * start-up. They check which AlarmManager alarms get set and whether FilterService is started or
 * stopped. Each test stores the schedule as "HH:mm" strings placed around the current clock, then
 * drives the screen, `Application.onCreate` or `FilterController` directly. Results are read back
 * from Robolectric shadows: an alarm's action comes from its saved PendingIntent, and started
 * services come from a queue that each read empties by one entry. The main looper is idled after
 * clicks, picks and broadcasts so that posted work runs before the assertions.
 */
package com.brinevan.nightfilter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.brinevan.nightfilter.FilterRunning;
import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.FilterController;
import com.brinevan.nightfilter.application.NightFilterApplication;
import com.brinevan.nightfilter.preference.TimePreference;
import com.brinevan.nightfilter.receiver.AlarmReceiver;
import com.brinevan.nightfilter.service.FilterService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The scheduler screen, its alarms, and the schedule applied at process start.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulerActivityTest {
    /**
     * One hour is 3,600,000 ms. Offsets of one or two hours put the schedule bounds clearly before
     * or after now.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system alarm manager; `getScheduledAlarms` lists the alarms that the code
     * under test has set and not cancelled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Formats a time in the default zone as zero-padded 24-hour "HH:mm", dropping seconds. For
     * example, 7:05 in the morning gives "07:05", the form that `TimePreference.getHour` and
     * `getMinute` parse.
     */
    private static String hhmm(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /** Stores a schedule from start to end, given as offsets from now. */
    private void store(boolean enabled, long startFromNow, long endFromNow) {
        // Both bounds are taken from a single reading of the clock, so start and end stay exactly
        // the given offsets apart.
        long now = System.currentTimeMillis();
        // `commit` writes synchronously, so an activity built or an `onCreate` run on the next
        // line already sees these values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.scheduler_enabled_key), enabled)
                .putString(app.getString(R.string.scheduler_start_key), hhmm(now + startFromNow))
                .putString(app.getString(R.string.scheduler_end_key), hhmm(now + endFromNow))
                .commit();
    }

    private static void click(SchedulerActivity activity, int position) {
        // Clicks the preference at a position in the screen's flat list. In these tests, position
        // 0 toggles the schedule on or off and position 2 opens the end-time picker.
        activity.getPreferenceScreen().onItemClick(null, null, position, 0);
        // Runs the work the click posted to the main looper, such as alarm changes and service
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> alarmActions() {
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The action comes from the intent saved in the alarm's PendingIntent. Sorting makes
            // the result independent of scheduling order, e.g. "[START_FILTER, STOP_FILTER]".
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        Collections.sort(actions);
        return actions;
    }

    private String startedService() {
        // Takes one entry off the started-service queue and returns null when it is empty. A test
        // asserting null therefore also proves that earlier starts were all consumed.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void enablingTheScheduleSetsBothAlarmsAndAppliesTheWindowAndDisablingCancelsThem() {
        // Schedule is off, and the window runs from one hour ago to one hour ahead, so now lies
        // inside it.
        store(false, -HOUR, HOUR);
        SchedulerActivity activity = Robolectric.buildActivity(SchedulerActivity.class).setup().get();
        String startKey = app.getString(R.string.scheduler_start_key);
        // While the schedule is off, the time preferences are greyed out.
        assertFalse(activity.findPreference(startKey).isEnabled());
        // The summary shows the stored time in 12-hour form, e.g. 21:30 is shown as "9:30 PM".
        assertEquals(DateFormat.format("h:mm aa", System.currentTimeMillis() - HOUR).toString(),
                activity.findPreference(startKey).getSummary().toString());
        assertTrue(activity.findPreference(app.getString(R.string.alarmsRebootWarningKey)).getSummary().toString()
                .contains("Night Filter"));

        // Turning the schedule on sets both daily alarms and, because now is inside the window,
        // starts the filter at once.
        click(activity, 0);
        assertTrue(activity.findPreference(startKey).isEnabled());
        assertEquals("[START_FILTER, STOP_FILTER]", alarmActions().toString());
        assertEquals(FilterService.class.getName(), startedService());

        // Turning it off again cancels every alarm and greys the times out.
        click(activity, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(activity.findPreference(startKey).isEnabled());
    }

    @Test
    public void pickingATimeStoresItAsHhMmAndReschedulesThatAlarm() {
        store(true, -HOUR, HOUR);
        SchedulerActivity activity = Robolectric.buildActivity(SchedulerActivity.class).setup().get();
        String endKey = app.getString(R.string.scheduler_end_key);
        // Opens the end-time dialog; the schedule is already on, so the preference accepts clicks.
        click(activity, 2);
        AlertDialog dialog = (AlertDialog) ((TimePreference) activity.findPreference(endKey)).getDialog();
        // The dialog's TimePicker is found by walking its view tree.
        TimePicker picker = find(dialog.getWindow().getDecorView());
        // The picker opens on the stored time.
        assertEquals(TimePreference.getHour(hhmm(System.currentTimeMillis() + HOUR)), (int) picker.getCurrentHour());
        // Picks 7:05.
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        // The positive button saves the picked time; idling lets the resulting reschedule run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("07:05", PreferenceManager.getDefaultSharedPreferences(app).getString(endKey, null));
        assertEquals("7:05 AM", activity.findPreference(endKey).getSummary().toString());
        // Only the stop alarm is present: changing the end time reschedules that alarm alone.
        assertEquals("[STOP_FILTER]", alarmActions().toString());
        Calendar stop = Calendar.getInstance();
        // The stop alarm fires at 07:05 local time, whichever day it lands on.
        stop.setTimeInMillis(alarms.getScheduledAlarms().get(0).triggerAtTime);
        assertEquals(7, stop.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, stop.get(Calendar.MINUTE));
    }

    /**
     * Depth-first search that returns the first TimePicker in the tree, or null if there is none.
     */
    private static TimePicker find(View view) {
        if (view instanceof TimePicker) {
            return (TimePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimePicker picker = find(((ViewGroup) view).getChildAt(i));
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }

    @Test
    public void firedAlarmsStartAndStopTheFilter() {
        // The window lies one to two hours ahead, so now is outside it.
        store(true, HOUR, 2 * HOUR);
        // Start-up applies the schedule; with now outside the window, the filter is stopped.
        app.onCreate();
        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean start = "START_FILTER".equals(shadowOf(alarm.operation).getSavedIntent().getAction());
            // FilterRunning is set to the opposite state so that each alarm has something to do: a
            // start finds the filter stopped, and a stop finds it running.
            FilterRunning.set(!start);
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
            if (start) {
                assertEquals(FilterService.class.getName(), startedService());
            } else {
                assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            }
        }
        // A start for a filter already running does nothing.
        FilterRunning.set(true);
        // Sends START_FILTER straight to AlarmReceiver while the filter is marked as running.
        app.sendBroadcast(new Intent("START_FILTER").setClass(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedService());
    }

    @Test
    public void startUpAppliesTheScheduleOrCancelsTheAlarms() {
        // Enabled, with now inside the window: start-up sets both alarms and starts the filter.
        store(true, -HOUR, HOUR);
        app.onCreate();
        assertEquals("[START_FILTER, STOP_FILTER]", alarmActions().toString());
        assertEquals(FilterService.class.getName(), startedService());

        // Disabled: start-up cancels the alarms and starts nothing.
        store(false, -HOUR, HOUR);
        app.onCreate();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(startedService());
    }

    @Test
    public void applyScheduleRunsTheFilterOnlyInsideSameDayAndOvernightWindows() {
        // `applySchedule` takes the start and end as epoch milliseconds and starts or stops the
        // filter depending on where now falls.
        FilterController controller = ((NightFilterApplication) app).getAppComponents().getFilterController();
        long now = System.currentTimeMillis();
        // Same-day window containing now, so the filter starts.
        controller.applySchedule(now - HOUR, now + HOUR);
        assertEquals(FilterService.class.getName(), startedService());
        // Window entirely ahead of now, so the filter is stopped rather than started.
        controller.applySchedule(now + HOUR, now + 2 * HOUR);
        assertNull(startedService());
        assertTrue(shadowOf(app).getNextStoppedService() != null);
        // Overnight: start later in the day than end.
        controller.applySchedule(now - HOUR, now - 2 * HOUR);
        assertEquals(FilterService.class.getName(), startedService());
        // Start is one hour ahead and end one hour ago; now falls in the gap between end and
        // start, so the filter stops.
        controller.applySchedule(now + HOUR, now - HOUR);
        assertNull(startedService());
        assertTrue(shadowOf(app).getNextStoppedService() != null);
        // Equal bounds leave the filter as it is.
        controller.applySchedule(now, now);
        assertNull(startedService());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void aPastAlarmTimeMovesToTheNextDayAndRepeatsDaily() {
        // Scheduling a start one hour in the past and a stop one hour ahead.
        long now = System.currentTimeMillis();
        ((NightFilterApplication) app).getAppComponents().getScheduler().scheduleStart(now - HOUR);
        ((NightFilterApplication) app).getAppComponents().getScheduler().scheduleStop(now + HOUR);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean start = "START_FILTER".equals(shadowOf(alarm.operation).getSavedIntent().getAction());
            // The past start moves forward one day (86,400,000 ms) to now - HOUR + INTERVAL_DAY,
            // while the future stop keeps its time.
            assertEquals(start ? now - HOUR + AlarmManager.INTERVAL_DAY : now + HOUR, alarm.triggerAtTime);
            // Both alarms repeat daily on wall-clock time and wake the device.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        }
    }

    @Test
    public void timesAreReadFromHhMm() {
        // Hour and minute are read from the two fields of "HH:mm": "07:45" gives 7 and 45, and
        // "22:00" gives 22.
        assertEquals(7, TimePreference.getHour("07:45"));
        assertEquals(45, TimePreference.getMinute("07:45"));
        assertEquals(22, TimePreference.getHour("22:00"));
    }
}
