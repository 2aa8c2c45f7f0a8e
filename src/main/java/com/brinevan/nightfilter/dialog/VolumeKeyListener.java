/*
 * Key handler for the confirmation dialog: either volume key dismisses the dialog and restores the
 * earlier filter state.
 */
package com.brinevan.nightfilter.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VolumeKeyListener implements DialogInterface.OnKeyListener {
    final ConfirmSettingsDialogFragment fragment;

    VolumeKeyListener(ConfirmSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            fragment.dismiss();
            fragment.restoreFilterState();
        }
        // Returning false leaves the key event unconsumed, so normal volume handling still runs.
        return false;
    }
}
