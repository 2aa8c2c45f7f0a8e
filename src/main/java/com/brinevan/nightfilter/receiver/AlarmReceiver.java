/*
 * Starts or stops the filter when a broadcast carries the START_FILTER or STOP_FILTER action,
 * using the FilterController held by the application object. A null intent, null action or any
 * other action does nothing.
 */
package com.brinevan.nightfilter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevan.nightfilter.application.FilterController;
import com.brinevan.nightfilter.application.NightFilterApplication;

public class AlarmReceiver extends BroadcastReceiver {
    @SuppressWarnings("unused")
    private static final String TAG = AlarmReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        final FilterController filterController = ((NightFilterApplication) context.getApplicationContext()).getAppComponents().getFilterController();

        if (intent != null && intent.getAction() != null && intent.getAction().equals("START_FILTER")) {
            // The running checks make repeated alarms harmless: start is only issued when the
            // filter is off, stop only when it is on.
            if (!filterController.isFilterRunning()) {
                filterController.startFilter();
            }
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("STOP_FILTER")) {
            if (filterController.isFilterRunning()) {
                filterController.stopFilter();
            }
        }
    }
}
