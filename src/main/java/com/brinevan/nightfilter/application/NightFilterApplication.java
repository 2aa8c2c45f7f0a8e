/*
 * Sets up the app's components when the process starts and brings the alarms and the filter in
 * line with the stored schedule settings. Subclasses supply the components. getAppComponents
 * returns null in the :background process, where no components are built.
 */
package com.brinevan.nightfilter.application;

import android.app.ActivityManager;
import android.app.Application;

public abstract class NightFilterApplication extends Application {
    private AppComponents appComponents;

    @Override
    public void onCreate() {
        super.onCreate();

        // Components are only set up outside the :background process.
        if (!getCurrentProcessName().contains(":background")) {
            appComponents = createAppComponents();
            applyStartupState();
        }
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        // When no process entry matches, the name is empty, which does not contain ":background",
        // so the components are still built.
        return "";
    }

    protected abstract AppComponents createAppComponents();

    public final AppComponents getAppComponents() {
        return appComponents;
    }

    private void applyStartupState() {
        // Alarms are set before applySchedule, so later transitions still fire while the current
        // state is applied now. With the scheduler off, both alarms are cancelled but a running
        // filter is left on.
        if (appComponents.getSettings().isSchedulerEnabled()) {
            long startTimeMillis = appComponents.getSettings().getSchedulerStart();
            long endTimeMillis = appComponents.getSettings().getSchedulerEnd();

            appComponents.getScheduler().scheduleStart(startTimeMillis);
            appComponents.getScheduler().scheduleStop(endTimeMillis);

            appComponents.getFilterController().applySchedule(startTimeMillis, endTimeMillis);
        } else {
            appComponents.getScheduler().cancel();
        }
    }
}
