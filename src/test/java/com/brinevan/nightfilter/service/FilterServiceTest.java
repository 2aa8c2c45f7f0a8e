/*
 * Robolectric tests for FilterService, its FilterOverlay and the intents FilterController sends.
 * `startService` has the controller queue a start intent and builds the service from that very
 * intent, so the service sees exactly what the controller sends. Overlays are read from the shadow
 * window manager and drawn onto RecordingCanvas, which logs each fill and clip as text so drawing
 * can be compared as strings. The remaining tests cover the notification and its disable action,
 * preview-hole broadcasts, overlay colour scaling and window flags, and the controller's extras.
 */
package com.brinevan.nightfilter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.activity.ConfigActivity;
import com.brinevan.nightfilter.application.ColorScale;
import com.brinevan.nightfilter.application.FilterController;
import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The filter: FilterService started as FilterServiceController starts it, its overlay, notification
 * and preview hole.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterServiceTest {
    /** Records the colours and clips a view draws with. */
    static class RecordingCanvas extends Canvas {
        /**
         * Calls in the order drawn. Colours are logged with `Integer.toHexString`, which drops
         * leading zeros, so a clear fill is logged as "0".
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void drawColor(int color) {
            calls.add(Integer.toHexString(color));
        }

        @Override
        public void drawColor(int color, PorterDuff.Mode mode) {
            calls.add(Integer.toHexString(color) + " " + mode);
        }

        @Override
        public boolean clipRect(Rect rect) {
            // Rects are logged in short form, e.g. "[10,20][30,40]"; returning true reports a
            // non-empty clip.
            calls.add(rect.toShortString());
            return true;
        }
    }

    private Application app;
    private FilterSettings settings;
    private FilterController controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = ((NightFilterApplication) app).getAppComponents().getSettings();
        controller = ((NightFilterApplication) app).getAppComponents().getFilterController();
    }

    private ServiceController<FilterService> startService() {
        // `startFilter` queues the intent; the service is created and sent that intent as start id
        // 1, then the looper is idled so the overlay gets added.
        controller.startFilter();
        ServiceController<FilterService> service = Robolectric.buildService(FilterService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle();
        return service;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> overlays() {
        // The views that the overlay has added to the window manager.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private List<String> drawn() {
        RecordingCanvas canvas = new RecordingCanvas();
        // Draws the first overlay view, which these tests expect to be the only one.
        overlays().get(0).draw(canvas);
        return canvas.calls;
    }

    @Test
    public void startedWithSettingsShowsTheOverlayInItsColourAndAnOngoingNotification() {
        settings.setRed(200);
        settings.setOpacity(0.5f);
        FilterService service = startService().get();

        // In hex, 7f is 127 and 64 is 100; green and blue are 0 in this setup.
        assertEquals(1, overlays().size());
        // Alpha 127; red 200 halved by the default proportionate scaling.
        assertEquals("[7f640000]", drawn().toString());

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The ongoing flag keeps the notification from being swiped away. Its content opens
        // ConfigActivity, and its first action is "disable".
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.stat_filter_active, notification.getSmallIcon().getResId());
        assertEquals("Night Filter is on", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ConfigActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(app.getString(R.string.disable), notification.actions[0].title.toString());
    }

    @Test
    public void invisibleIconOptionShowsTheInvisibleStatusIcon() {
        settings.setUseInvisibleIcon(true);
        FilterService service = startService().get();
        assertEquals(R.drawable.stat_filter_active_invisible,
                shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
    }

    @Test
    public void disableActionStopsTheServiceAndTakesTheOverlayAway() {
        ServiceController<FilterService> service = startService();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The disable action targets FilterService itself.
        Intent disable = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(FilterService.class.getName(), disable.getComponent().getClassName());

        // Delivered as start id 2, the disable intent makes the service stop itself. Destroying it
        // then removes the overlay and leaves the foreground state.
        service.withIntent(disable).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void previewHoleFollowsBroadcastsAddressedToThisPackage() {
        startService();
        // The preview location travels as a broadcast. The overlay fills its colour, clips to the
        // rect and clears the clip with colour 0 in SRC mode, which leaves a clear hole.
        controller.updatePreviewLocation(new Rect(10, 20, 30, 40));
        idle();
        assertEquals("[7f000000, [10,20][30,40], 0 SRC]", drawn().toString());

        // Broadcast without a target package; the overlay ignores it and the hole stays where it
        // was.
        Intent unaddressed = new Intent("ACTION_UPDATE_PREVIEW_LOCATION")
                .putExtra("EXTRA_NEW_LOCATION_RECT", new Rect(0, 0, 5, 5));
        app.sendBroadcast(unaddressed);
        idle();
        assertEquals("[7f000000, [10,20][30,40], 0 SRC]", drawn().toString());

        // Hiding the preview drops the clip and the clear, leaving only the fill.
        controller.hidePreview();
        idle();
        assertEquals("[7f000000]", drawn().toString());
    }

    /**
     * The overlay last shown by `showOverlay`; it is hidden before a new one is shown, so
     * `overlays().get(0)` is always the newest.
     */
    private FilterOverlay shown;

    private WindowManager.LayoutParams showOverlay(float opacity, ColorScale colorScale, boolean filterStatusBar,
                                                   boolean filterNavigationBar, boolean dimSoftkeys,
                                                   boolean overrideBrightness) {
        if (shown != null) {
            shown.hide();
        }
        shown = new FilterOverlay(app);
        // Colour 200, 100, 50 with a brightness of 0.3, and the remaining options as given.
        shown.updateOverlay(opacity, 200, 100, 50, colorScale, filterStatusBar,
                filterNavigationBar, dimSoftkeys, overrideBrightness, 0.3f);
        return (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
    }

    @Test
    public void overlayScalesItsColourWithOpacityOnlyWhenAsked() {
        // FIXED scales only the alpha: 0.5 gives 7f, and the colour keeps c8 64 32 (200, 100, 50).
        showOverlay(0.5f, ColorScale.FIXED, true, false, false, false);
        assertEquals("[7fc86432]", drawn().toString());
        // Proportionate scaling also halves the colour: 100, 50, 25 give 64 32 19.
        showOverlay(0.5f, ColorScale.PROPORTIONATE_TO_OPACITY, true, false, false, false);
        assertEquals("[7f643219]", drawn().toString());
        // An intent without the colour scale extra leaves the colour as it is.
        showOverlay(0.5f, null, true, false, false, false);
        assertEquals("[7fc86432]", drawn().toString());
    }

    @Test
    public void overlayFlagsFollowTheBarOptionsAndBrightness() {
        // Filtering both bars sets LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS and uses a square window
        // of positive size. Overriding brightness sets both screen and button brightness to 0.3.
        WindowManager.LayoutParams params = showOverlay(0.5f, null, true, true, false, true);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) != 0);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        assertTrue(params.width > 0);
        assertEquals(params.width, params.height);
        assertEquals(0.3f, params.screenBrightness, 0.001f);
        assertEquals(0.3f, params.buttonBrightness, 0.001f);

        // With no bars filtered, the flags are clear and the width is MATCH_PARENT. Without the
        // brightness override the screen keeps BRIGHTNESS_OVERRIDE_NONE, and dimmed softkeys set
        // button brightness to 0.
        params = showOverlay(0.5f, null, false, false, true, false);
        assertFalse((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) != 0);
        assertFalse((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, params.screenBrightness, 0.001f);
        assertEquals(0f, params.buttonBrightness, 0.001f);
    }

    @Test
    public void controllerSendsTheSettingsAsExtrasAndUpdateOverridesTheFourGiven() {
        settings.setOpacity(0.4f);
        settings.setRed(1);
        settings.setGreen(2);
        settings.setBlue(3);
        settings.setColorScale(ColorScale.FIXED);
        settings.setFilterStatusBar(false);
        settings.setFilterNavigationBar(true);
        settings.setBrightness(0.2f);
        controller.startFilter();
        Intent intent = shadowOf(app).getNextStartedService();
        // The start intent is limited to this app's package, and every setting travels as a named
        // extra.
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals(0.4f, intent.getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        assertEquals(3, intent.getIntExtra("EXTRA_BLUE", 0));
        assertEquals(ColorScale.FIXED, intent.getSerializableExtra("EXTRA_COLOR_SCALE"));
        assertFalse(intent.getBooleanExtra("EXTRA_FILTER_STATUS_BAR", true));
        assertTrue(intent.getBooleanExtra("EXTRA_FILTER_NAVIGATION_BAR", false));
        assertEquals(0.2f, intent.getFloatExtra("EXTRA_BRIGHTNESS", 0), 0.001f);

        // `updateFilter` replaces opacity, dimmed softkeys, brightness override and brightness,
        // and takes the other extras from settings (green is still 2).
        controller.updateFilter(0.9f, true, true, 0.05f);
        intent = shadowOf(app).getNextStartedService();
        assertEquals(0.9f, intent.getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        assertTrue(intent.getBooleanExtra("EXTRA_DIM_SOFTKEYS", false));
        assertTrue(intent.getBooleanExtra("EXTRA_OVERRIDE_BRIGHTNESS", false));
        assertEquals(0.05f, intent.getFloatExtra("EXTRA_BRIGHTNESS", 0), 0.001f);
        assertEquals(2, intent.getIntExtra("EXTRA_GREEN", 0));
        // Each controller call queued exactly one service start.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
