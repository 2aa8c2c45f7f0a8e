/*
 * Keeps both home-screen widget variants wired so that tapping their toggle button opens
 * ToggleActivity. When either subclass gets an update, onUpdate ignores the ids it was given and
 * rebuilds the views for both provider classes, each with its own layout.
 */
package com.brinevan.nightfilter.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.activity.ToggleActivity;

abstract public class AbstractWidgetReceiver extends AppWidgetProvider {
    @SuppressWarnings("unused")
    private static final String TAG = AbstractWidgetReceiver.class.getSimpleName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context);
    }

    private static void updateWidgets(Context context) {
        updateWidget(context, R.layout.widget, WidgetReceiverIconAndTextWidget.class);
        updateWidget(context, R.layout.widget_icon_only, WidgetReceiverIconWidget.class);
    }

    private static void updateWidget(Context context, int layoutId, Class<?> widgetReceiverClass) {
        final Intent toggleIntent = new Intent(context, ToggleActivity.class);
        // Request code 0 with the same intent yields one shared pending intent for both widgets,
        // refreshed rather than duplicated on each call.
        final PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        final RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        views.setOnClickPendingIntent(R.id.toggleButton, openPendingIntent);
        final ComponentName componentName = new ComponentName(context, widgetReceiverClass);
        // Updating by component name replaces the views of every placed instance of that provider
        // at once.
        widgetManager.updateAppWidget(componentName, views);
    }
}
