/*
 * Maps a tapped row index from the preset list dialog to a ColorPreset, hands it to the hosting
 * activity, then dismisses the dialog.
 */
package com.brinevan.nightfilter.dialog;

import android.content.DialogInterface;

class PresetItemListener implements DialogInterface.OnClickListener {
    final LoadColorPresetDialogFragment fragment;

    PresetItemListener(LoadColorPresetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the fragment is detached, nothing is delivered and the dialog is not dismissed
        // here.
        if (fragment.getActivity() != null) {
            // The cast requires the activity to implement ColorPresetListener, or a
            // ClassCastException is thrown. An index outside 0–4 sends nothing but still
            // dismisses.
            switch (which) {
                case 0:
                    ((ColorPresetListener) fragment.getActivity()).onPresetSelected(ColorPreset.WARM);
                    break;
                case 1:
                    ((ColorPresetListener) fragment.getActivity()).onPresetSelected(ColorPreset.TUNGSTEN);
                    break;
                case 2:
                    ((ColorPresetListener) fragment.getActivity()).onPresetSelected(ColorPreset.NEUTRAL);
                    break;
                case 3:
                    ((ColorPresetListener) fragment.getActivity()).onPresetSelected(ColorPreset.NORTHERN_SKY);
                    break;
                case 4:
                    ((ColorPresetListener) fragment.getActivity()).onPresetSelected(ColorPreset.COOL);
                    break;
            }
            fragment.dismiss();
        }
    }
}
