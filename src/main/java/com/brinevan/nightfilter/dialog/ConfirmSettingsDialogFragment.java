/*
 * Warning dialog shown before risky filter settings take effect. show packs the prior filter state
 * and four pending values into the fragment's arguments. onCreateDialog fetches the shared
 * settings and filter controller, which the package-private listeners read back from the fragment.
 * OK applies the values, while Cancel, back, a volume key or pausing all return the filter to its
 * recorded on/off state.
 */
package com.brinevan.nightfilter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.FilterController;
import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;

public class ConfirmSettingsDialogFragment extends DialogFragment {

    /**
     * There is no tag check here, so each call adds a new dialog.
     */
    public static void show(FragmentManager fragmentManager, boolean wasFilterOn, float newOpacity, boolean newDimSoftkeys,
                            boolean newOverrideBrightness, float newBrightness) {
        final DialogFragment dialogFragment = new ConfirmSettingsDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("WAS_FILTER_ON", wasFilterOn);
        bundle.putFloat("NEW_OPACITY", newOpacity);
        bundle.putBoolean("NEW_DIM_SOFTKEYS", newDimSoftkeys);
        bundle.putBoolean("NEW_OVERRIDE_BRIGHTNESS", newOverrideBrightness);
        bundle.putFloat("NEW_BRIGHTNESS", newBrightness);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
    }

    private Context context;
    /**
     * These are package-visible so the button listeners can reach them; both stay null until
     * onCreateDialog runs.
     */
    FilterSettings settings;
    FilterController filterController;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();

        settings = ((NightFilterApplication) context).getAppComponents().getSettings();

        filterController = ((NightFilterApplication) context).getAppComponents().getFilterController();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.warning)
                .setMessage(getString(R.string.confirmRiskySettings, getString(android.R.string.ok)))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton(android.R.string.cancel, new CancelSettingsListener(this))
                .setPositiveButton(android.R.string.ok, new ApplySettingsListener(this))
                .setOnKeyListener(new VolumeKeyListener(this))
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag lives in the arguments bundle, which the framework keeps across recreation. On
        // return, the dialog therefore closes instead of asking again about a state that has
        // already been undone.
        getArguments().putBoolean("DISMISS_IN_ON_RESUME", true);
        restoreFilterState();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getArguments().getBoolean("DISMISS_IN_ON_RESUME", false)) {
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        restoreFilterState();
    }

    /**
     * WAS_FILTER_ON decides the outcome: true restarts the filter and false stops it.
     */
    final void restoreFilterState() {
        if (getArguments().getBoolean("WAS_FILTER_ON")) {
            filterController.startFilter();
        } else {
            filterController.stopFilter();
        }
    }
}
