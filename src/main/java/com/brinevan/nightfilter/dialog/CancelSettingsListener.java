/*
 * Negative-button handler for the confirmation dialog; it only delegates to the fragment, which
 * puts the filter back to its recorded on/off state.
 */
package com.brinevan.nightfilter.dialog;

import android.content.DialogInterface;

class CancelSettingsListener implements DialogInterface.OnClickListener {
    final ConfirmSettingsDialogFragment fragment;

    CancelSettingsListener(ConfirmSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.restoreFilterState();
    }
}
