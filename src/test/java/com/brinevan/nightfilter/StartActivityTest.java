package com.brinevan.nightfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brinevan.nightfilter.activity.ConfigActivity;
import com.brinevan.nightfilter.activity.ToggleActivity;
import com.brinevan.nightfilter.application.NightFilterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch job: the launcher starts StartActivity, which opens the config screen, or the toggle
 * when "start auto-activates filter" is on, and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Starts the app as the launcher does and prints the screen it opened (the README's start
     * command runs this test).
     */
    @Test
    public void launcherOpensConfigScreen() throws Exception {
        String opened = launch();
        System.out.println("StartActivity opened " + opened);
        assertEquals(ConfigActivity.class.getName(), opened);
    }

    @Test
    public void startAutoActivatesFilterOpensToggle() throws Exception {
        ((NightFilterApplication) RuntimeEnvironment.getApplication()).getAppComponents().getSettings()
                .setStartAutoActivatesFilter(true);
        assertEquals(ToggleActivity.class.getName(), launch());
    }

    private static String launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
