/*
 * Foreground service that keeps the filter overlay on screen while running. Each start command
 * either stops the service on ACTION_DISABLE_FILTER or rebuilds the ongoing notification and
 * pushes the intent's extras into the shared FilterOverlay. The preview receiver registered in
 * onCreate reads the overlay field directly, so the overlay is created first and stays until
 * onDestroy hides it.
 */
package com.brinevan.nightfilter.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.activity.ConfigActivity;
import com.brinevan.nightfilter.application.ColorScale;

public class FilterService extends Service {

    /**
     * Package-private so PreviewActionReceiver can reach the overlay.
     */
    FilterOverlay overlay;
    private final BroadcastReceiver previewReceiver = new PreviewActionReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        overlay = new FilterOverlay(this);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE_PREVIEW_LOCATION");
        intentFilter.addAction("ACTION_HIDE_PREVIEW");
        registerReceiver(previewReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Stopping leads to onDestroy, which removes the overlay; START_NOT_STICKY keeps the
        // system from restarting the service for this command.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("ACTION_DISABLE_FILTER")) {
            stopSelf();
            return START_NOT_STICKY;
        }

        final Intent stopFilterIntent = new Intent(this, FilterService.class);
        stopFilterIntent.setAction("ACTION_DISABLE_FILTER");
        // The notification's disable action sends this intent back to the service, reaching the
        // branch above.
        final PendingIntent stopFilterPendingIntent = PendingIntent.getService(this, 0, stopFilterIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final Intent configIntent = new Intent(this, ConfigActivity.class);
        configIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent pendingConfigIntent = PendingIntent.getActivity(this, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder nightFilterServiceIsRunningNotification =
                new NotificationCompat.Builder(this);

        nightFilterServiceIsRunningNotification.addAction(R.drawable.ic_device_access_brightness_high, getString(R.string.disable), stopFilterPendingIntent);
        nightFilterServiceIsRunningNotification.setAutoCancel(false);
        nightFilterServiceIsRunningNotification.setOngoing(true);
        nightFilterServiceIsRunningNotification.setContentTitle(this.getString(R.string.notificationTitle, getString(R.string.app_name)));
        nightFilterServiceIsRunningNotification.setContentText(this.getString(R.string.notificationMessage));
        nightFilterServiceIsRunningNotification.setTicker(this.getString(R.string.notificationTitle, getString(R.string.app_name)));

        // The extra picks a separate small icon drawable; it defaults to the normal one.
        if (intent.getBooleanExtra("EXTRA_INVISIBLE_ICON", false)) {
            nightFilterServiceIsRunningNotification.setSmallIcon(R.drawable.stat_filter_active_invisible);
        } else {
            nightFilterServiceIsRunningNotification.setSmallIcon(R.drawable.stat_filter_active);
        }

        nightFilterServiceIsRunningNotification.setContentIntent(pendingConfigIntent);
        nightFilterServiceIsRunningNotification.setPriority(Notification.PRIORITY_LOW);

        // Reusing notification id 1 replaces the same notification on each update instead of
        // stacking new ones.
        startForeground(1, nightFilterServiceIsRunningNotification.build());

        // Missing extras fall back to half opacity, black, a filtered status bar, unfiltered
        // navigation bar, no brightness override and brightness 0.1.
        final float opacity = intent.getFloatExtra("EXTRA_OPACITY", 0.5f);
        final int red = intent.getIntExtra("EXTRA_RED", 0);
        final int green = intent.getIntExtra("EXTRA_GREEN", 0);
        final int blue = intent.getIntExtra("EXTRA_BLUE", 0);
        // Null when absent, in which case FilterOverlay applies no opacity scaling.
        final ColorScale colorScale = (ColorScale) intent.getSerializableExtra(
                "EXTRA_COLOR_SCALE");
        final boolean filterStatusBar = intent.getBooleanExtra("EXTRA_FILTER_STATUS_BAR", true);
        final boolean filterNavigationBar = intent.getBooleanExtra("EXTRA_FILTER_NAVIGATION_BAR", false);
        final boolean dimSoftkeys = intent.getBooleanExtra("EXTRA_DIM_SOFTKEYS", false);
        final boolean overrideBrightness = intent.getBooleanExtra("EXTRA_OVERRIDE_BRIGHTNESS", false);
        final float brightness = intent.getFloatExtra("EXTRA_BRIGHTNESS", 0.1f);

        overlay.updateOverlay(opacity, red, green, blue, colorScale, filterStatusBar, filterNavigationBar, dimSoftkeys, overrideBrightness, brightness);

        // If the process is killed, the system restarts the service with the last intent, so the
        // overlay returns with the same settings.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        // Unregistering here stops preview broadcasts from reaching an overlay that is about to be
        // removed.
        unregisterReceiver(previewReceiver);
        overlay.hide();
    }
}
