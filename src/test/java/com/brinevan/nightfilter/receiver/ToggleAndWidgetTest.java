/*
 * Robolectric tests for ToggleActivity and the two home-screen widgets. ToggleActivity starts
 * FilterService when FilterRunning reports it stopped, stops it when running, and finishes either
 * way. Each widget provider's toggle button must open ToggleActivity. The HomeScreen shadow passes
 * an update addressed to a provider on to every widget of that provider that the shadow created,
 * so the test can click a real button in a widget's views.
 */
package com.brinevan.nightfilter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.RemoteViews;

import com.brinevan.nightfilter.FilterRunning;
import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.activity.ToggleActivity;
import com.brinevan.nightfilter.service.FilterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The toggle and the two home-screen widgets that open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToggleAndWidgetTest.HomeScreen.class)
public class ToggleAndWidgetTest {
    /** Plays the home screen: an update for a provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the widget ids created for the provider and updates each of them with the
            // same views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toggleStartsAStoppedFilterAndStopsARunningOne() {
        // With the filter not marked as running, toggling starts FilterService, stops nothing and
        // finishes the screen.
        Activity toggle = Robolectric.buildActivity(ToggleActivity.class).create().get();
        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService());
        assertTrue(toggle.isFinishing());

        // Marked as running, the next toggle stops the service and starts nothing.
        FilterRunning.set(true);
        Robolectric.buildActivity(ToggleActivity.class).create();
        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void widgetUpdateBindsEachToggleButtonToTheToggle() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates one widget of each provider; the provider's update binds the toggle button, and
        // HomeScreen delivers those views to the widget.
        int iconAndText = widgets.createWidget(WidgetReceiverIconAndTextWidget.class, R.layout.widget);
        int iconOnly = widgets.createWidget(WidgetReceiverIconWidget.class, R.layout.widget_icon_only);
        for (int id : new int[]{iconAndText, iconOnly}) {
            // Clicking fires the button's PendingIntent; after idling, the activity started must
            // be ToggleActivity.
            widgets.getViewFor(id).findViewById(R.id.toggleButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ToggleActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
