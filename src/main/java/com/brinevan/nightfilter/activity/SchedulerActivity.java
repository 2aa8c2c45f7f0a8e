/*
 * Preference screen for the filter schedule, loaded from R.xml.scheduler. It takes the scheduler,
 * settings and filter controller from the application's components and listens for
 * shared-preference changes. updateSchedule refreshes the start and end entries and, when
 * scheduling is on, applies the time window to the filter controller. The change handler calls it
 * first, then sets or cancels the matching alarms. The listener is registered at the end of
 * onCreate and removed in onDestroy.
 */
package com.brinevan.nightfilter.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.FilterController;
import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;
import com.brinevan.nightfilter.application.Scheduler;

/**
 * Activity for showing the Scheduler UI.
 */
public class SchedulerActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
        private Scheduler scheduler;
        private FilterSettings settings;
        private FilterController filterController;
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // All three components must be set before updateSchedule runs below, because it
                // reads settings and may call the filter controller.
                scheduler = ((NightFilterApplication) getApplication()).getAppComponents().getScheduler();
                settings = ((NightFilterApplication) getApplication()).getAppComponents().getSettings();
                filterController = ((NightFilterApplication) getApplication()).getAppComponents().getFilterController();
                
                addPreferencesFromResource(R.xml.scheduler);
                
                findPreference(getString(R.string.alarmsRebootWarningKey)).setSummary(
                                getString(R.string.alarmsGetClearedOnReboot, getString(R.string.app_name)));
                
                updateSchedule();
                
                // Registering after the first updateSchedule call means only later edits reach
                // onSharedPreferenceChanged.
                PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        } // end onCreate
        
        
        private void updateSchedule() {
                boolean isSchedulerEnabled = settings.isSchedulerEnabled();
                long scheduledStartTime = settings.getSchedulerStart();
                long scheduledEndTime = settings.getSchedulerEnd();
                
                // enable/disable UI components and apply the schedule if needed
                findPreference(getString(R.string.scheduler_start_key)).setEnabled(isSchedulerEnabled);
                findPreference(getString(R.string.scheduler_end_key)).setEnabled(isSchedulerEnabled);
                
                // Stored times are read as epoch milliseconds and shown in 12-hour form with an
                // AM/PM marker, e.g. 9:05 PM.
                CharSequence startTime = DateFormat.format("h:mm aa", scheduledStartTime);
                CharSequence endTime = DateFormat.format("h:mm aa", scheduledEndTime);
                findPreference(getString(R.string.scheduler_start_key)).setSummary(startTime);
                findPreference(getString(R.string.scheduler_end_key)).setSummary(endTime);
                
                
                // With scheduling off, nothing is applied here; the start and end entries are only
                // disabled.
                if (isSchedulerEnabled) {
                        filterController.applySchedule(scheduledStartTime, scheduledEndTime);
                }
        } // end updateSchedule
        
        
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Only the three scheduler keys are handled; a null key or any other key is
                // ignored.
                if (key != null && key.equals(getString(R.string.scheduler_enabled_key))) {
                        updateSchedule();
                        // Turning scheduling on sets both the start and stop alarms from the saved
                        // times; turning it off cancels them through scheduler.cancel.
                        if (settings.isSchedulerEnabled()) {
                                scheduler.scheduleStart(settings.getSchedulerStart());
                                scheduler.scheduleStop(settings.getSchedulerEnd());
                        } else {
                                scheduler.cancel();
                        }
                        
                } else if (key != null && key.equals(getString(R.string.scheduler_start_key))) {
                        updateSchedule();
                        // A changed start time reschedules only the start alarm, and this happens
                        // whether or not scheduling is enabled.
                        scheduler.scheduleStart(settings.getSchedulerStart());
                        
                } else if (key != null && key.equals(getString(R.string.scheduler_end_key))) {
                        updateSchedule();
                        scheduler.scheduleStop(settings.getSchedulerEnd());
                }
        } // end onSharedPreferenceChanged
        
        
        @Override
        protected void onDestroy() {
                super.onDestroy();
                
                // Pairs with the registration in onCreate, so the listener is dropped together
                // with the activity.
                PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        }
}
