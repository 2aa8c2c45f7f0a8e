/*
 * Builds the non-cancelable welcome dialog from an inflated layout whose two text views are filled
 * with formatted strings. show skips adding a second copy when one with its class-name tag already
 * exists. The OK button's WelcomeOkListener may follow up with the changelog dialog.
 */
package com.brinevan.nightfilter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinevan.nightfilter.R;

public class WelcomeDialogFragment extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(WelcomeDialogFragment.class.getName()) == null) {
            final DialogFragment dialogFragment = new WelcomeDialogFragment();
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given here; the builder attaches the view through setView.
        final View view = inflater.inflate(R.layout.welcome_dialog, null, false);

        final TextView firstText = (TextView) view.findViewById(R.id.welcomeIntro1);
        firstText.setText(getString(R.string.welcomeIntro1, getString(R.string.app_name)));

        final TextView secondText = (TextView) view.findViewById(R.id.welcomeIntro2);
        // The second intro line takes the About label and the app name as format arguments.
        secondText.setText(getString(R.string.welcomeIntro2, getString(R.string.about), getString(R.string.app_name)));

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.welcome);
        builder.setView(view);
        // Back presses and outside touches cannot close the dialog, so OK is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new WelcomeOkListener(this));

        return builder.create();
    }
}
