/*
 * Positive-button handler of the risky-settings confirmation dialog. It reads the four pending
 * values from the fragment's arguments into the shared settings, then restarts the filter through
 * the fragment's controller.
 */
package com.brinevan.nightfilter.dialog;

import android.content.DialogInterface;

class ApplySettingsListener implements DialogInterface.OnClickListener {
    final ConfirmSettingsDialogFragment fragment;

    ApplySettingsListener(ConfirmSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.settings.setOpacity(fragment.getArguments().getFloat("NEW_OPACITY"));
        fragment.settings.setDimSoftkeys(fragment.getArguments().getBoolean("NEW_DIM_SOFTKEYS"));
        fragment.settings.setOverrideBrightness(fragment.getArguments().getBoolean("NEW_OVERRIDE_BRIGHTNESS"));
        fragment.settings.setBrightness(fragment.getArguments().getFloat("NEW_BRIGHTNESS"));
        // The filter is started only after all four settings have been written.
        fragment.filterController.startFilter();
    }
}
