/*
 * Callback the hosting activity must implement to receive the chosen preset.
 */
package com.brinevan.nightfilter.dialog;

public interface ColorPresetListener {
    public void onPresetSelected(ColorPreset preset);
}
