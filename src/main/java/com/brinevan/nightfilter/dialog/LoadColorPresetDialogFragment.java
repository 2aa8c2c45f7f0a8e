/*
 * Shows a list dialog of the five color presets. Item taps go to PresetItemListener, which turns
 * the tapped index into a ColorPreset for the hosting activity.
 */
package com.brinevan.nightfilter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.brinevan.nightfilter.R;

public class LoadColorPresetDialogFragment extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        final DialogFragment dialogFragment = new LoadColorPresetDialogFragment();
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Item order is the index contract: 0 warm, 1 tungsten, 2 neutral, 3 northern sky, 4 cool.
        // PresetItemListener's switch must match this order.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.loadColorPreset)
                .setItems(new CharSequence[]{
                        getText(R.string.warm),
                        getText(R.string.tungsten),
                        getText(R.string.neutral),
                        getText(R.string.northernSky),
                        getText(R.string.cool)
                }, new PresetItemListener(this))
                .create();
    }
}
