/*
 * Moves or clears the preview hole in the service's overlay when ACTION_UPDATE_PREVIEW_LOCATION or
 * ACTION_HIDE_PREVIEW arrives.
 */
package com.brinevan.nightfilter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

class PreviewActionReceiver extends BroadcastReceiver {

    final FilterService service;

    PreviewActionReceiver(final FilterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only intents addressed to this app's own package are handled, and nothing changes while
        // the overlay is hidden.
        if (intent == null
                || intent.getAction() == null
                || intent.getPackage() == null
                || !intent.getPackage().equals(context.getPackageName())
                || !service.overlay.isShowing()) {
            return;
        }

        if (intent.getAction().equals("ACTION_UPDATE_PREVIEW_LOCATION")) {
            // The rectangle is in screen coordinates; the view subtracts its own screen position
            // before clipping.
            final Rect newLocation = intent.getParcelableExtra("EXTRA_NEW_LOCATION_RECT");
            service.overlay.setHoleRect(newLocation);
        } else if (intent.getAction().equals("ACTION_HIDE_PREVIEW")) {
            service.overlay.clearHole();
        }
    }
}
