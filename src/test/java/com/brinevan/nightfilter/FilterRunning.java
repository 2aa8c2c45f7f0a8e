/*
 * Test helper that makes Robolectric's ActivityManager report FilterService as running or not
 * running, so code that checks the running-service list sees the state a test chose.
 */
package com.brinevan.nightfilter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.brinevan.nightfilter.service.FilterService;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric lists no running services of its own: this sets whether FilterService is among them.
 */
public final class FilterRunning {
    public static void set(boolean running) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // Only the component is filled in, naming FilterService within the test application's
        // package.
        info.service = new ComponentName(app, FilterService.class);
        // setServices sets the shadow's whole list, so passing false leaves an empty list and
        // drops any entry set earlier.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(
                running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }
}
