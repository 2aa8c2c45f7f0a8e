/*
 * Drives the filter through FilterService. Starting or updating sends a start-service intent that
 * carries every filter parameter as extras, stopping stops the service, and preview changes go out
 * as broadcasts limited to this app's package. A full start reads all values from the shared
 * FilterSettings, while an update takes opacity, softkey dimming and brightness from the caller
 * and everything else from settings. Whether the filter runs is answered by scanning running
 * services, and applySchedule picks start or stop from the current time.
 */
package com.brinevan.nightfilter.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import com.brinevan.nightfilter.service.FilterService;

public class FilterServiceController implements FilterController {

    private final ActivityManager activityManager;

    private final Context context;
    private final FilterSettings settings;

    public FilterServiceController(Context context, FilterSettings settings) {
        this.context = context;
        this.settings = settings;

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void startFilter() {
        startFilterService(settings.getOpacity(),
                settings.getRed(), settings.getGreen(), settings.getBlue(), settings.getColorScale(),
                settings.getFilterStatusBar(), settings.getFilterNavigationBar(), settings.getUseInvisibleIcon(),
                settings.getDimSoftkeys(), settings.getOverrideBrightness(), settings.getBrightness());
    }

    @Override
    public boolean isFilterRunning() {
        // Running state comes from the system's list of running services rather than a field, so
        // it stays correct when the service was started or stopped by other code.
        for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (FilterService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void stopFilter() {
        Intent intent = new Intent(context, FilterService.class);
        context.stopService(intent);
    }

    @Override
    public void updateFilter(float opacity, boolean dimSoftkeys, boolean overrideBrightness, float brightness) {
        // Colour, scale and bar options still come from stored settings, so only the four passed
        // values can differ from what startFilter would send.
        startFilterService(opacity, settings.getRed(), settings.getGreen(),
                settings.getBlue(), settings.getColorScale(),
                settings.getFilterStatusBar(), settings.getFilterNavigationBar(),
                settings.getUseInvisibleIcon(),
                dimSoftkeys, overrideBrightness, brightness);
    }

    private void startFilterService(float opacity, int red, int green, int blue,
                                    ColorScale colorScale, boolean filterStatusBar,
                                    boolean filterNavigationBar, boolean useInvisibleIcon,
                                    boolean dimSoftkeys, boolean overrideBrightness, float brightness) {
        Intent intent = new Intent(context, FilterService.class);
        intent.putExtra("EXTRA_OPACITY", opacity);
        intent.putExtra("EXTRA_RED", red);
        intent.putExtra("EXTRA_GREEN", green);
        intent.putExtra("EXTRA_BLUE", blue);
        intent.putExtra("EXTRA_COLOR_SCALE", colorScale);
        intent.putExtra("EXTRA_FILTER_STATUS_BAR", filterStatusBar);
        intent.putExtra("EXTRA_FILTER_NAVIGATION_BAR", filterNavigationBar);
        intent.putExtra("EXTRA_DIM_SOFTKEYS", dimSoftkeys);
        intent.putExtra("EXTRA_INVISIBLE_ICON", useInvisibleIcon);
        intent.putExtra("EXTRA_OVERRIDE_BRIGHTNESS", overrideBrightness);
        intent.putExtra("EXTRA_BRIGHTNESS", brightness);
        // startService serves both the first start and later updates; a service that is already
        // running receives each new intent instead of a second instance being created.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    @Override
    public void applySchedule(long startTimeMillis, long endTimeMillis) {
        long currentTimeMillis = System.currentTimeMillis();

        // Both times are epoch millis on today's date. Start before end is a same-day window,
        // inclusive at both ends: with 08:00 to 18:00, 12:00 starts the filter and 19:00 stops it.
        if (startTimeMillis < endTimeMillis) {
            if (currentTimeMillis >= startTimeMillis && currentTimeMillis <= endTimeMillis) {
                startFilter();
            } else {
                stopFilter();
            }
        } else if (startTimeMillis > endTimeMillis) {
            if (currentTimeMillis >= startTimeMillis || currentTimeMillis <= endTimeMillis) {
                startFilter();
            } else {
                stopFilter();
            }
        }
    }

    @Override
    public void updatePreviewLocation(Rect boundingRect) {
        // Sent as a package-limited broadcast rather than a service intent, so only receivers
        // registered in this app react.
        Intent intent = new Intent("ACTION_UPDATE_PREVIEW_LOCATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_NEW_LOCATION_RECT", boundingRect);
        context.sendBroadcast(intent);
    }

    @Override
    public void hidePreview() {
        Intent intent = new Intent("ACTION_HIDE_PREVIEW");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
