/*
 * Contract for starting, updating and stopping the screen filter, applying a start/end window at
 * once, and moving or hiding a preview; FilterServiceController implements it.
 */
package com.brinevan.nightfilter.application;

import android.graphics.Rect;

/**
 * Controls the actual filtering of the screen.
 */
public interface FilterController {
    void startFilter();

    void updateFilter(float opacity, boolean dimSoftkeys, boolean overrideBrightness, float brightness);

    void stopFilter();

    void applySchedule(long startTimeMillis, long endTimeMillis);

    boolean isFilterRunning();

    void updatePreviewLocation(Rect boundingRect);

    void hidePreview();
}
