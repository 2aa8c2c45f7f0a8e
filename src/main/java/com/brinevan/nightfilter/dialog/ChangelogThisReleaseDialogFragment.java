/*
 * Builds and shows the non-cancelable "what's new" dialog. show adds the fragment only when none
 * with its class-name tag exists, and onCreateDialog delegates to the static createDialog.
 * createDialog can build the same dialog from any Context whose application context is
 * NightFilterApplication. Both the message and the buttons depend on whether the gate from the app
 * components reports enabled.
 */
package com.brinevan.nightfilter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.NightFilterApplication;

import unnamed.Gate;
import unnamed.HtmlUtils;
import unnamed.RawResourceReader;

public class ChangelogThisReleaseDialogFragment extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        // Looking up the class-name tag keeps repeated calls from stacking a second copy of the
        // dialog.
        if (fragmentManager.findFragmentByTag(ChangelogThisReleaseDialogFragment.class.getName()) == null) {
            final DialogFragment dialogFragment = new ChangelogThisReleaseDialogFragment();
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
        }
    }

    public static Dialog createDialog(Context context) {
        final Gate gate = ((NightFilterApplication) context.getApplicationContext()).getAppComponents().getAccelerator();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.whatsNew);
        final StringBuilder messageBuilder = new StringBuilder();
        // The message is a thank-you line, a blank line, a gate-dependent intro, another blank
        // line, then the raw changelog text.
        messageBuilder.append(context.getString(R.string.thankYou, context.getString(R.string.app_name))).append("\n\n");
        if (gate.isEnabled()) {
            messageBuilder.append(context.getString(R.string.changelogIntroPro));
        } else {
            messageBuilder.append(context.getString(R.string.changelogIntroFree, context.getString(R.string.app_name)));
        }
        messageBuilder.append("\n\n").append(RawResourceReader.readRawResource(context, R.raw.changelog_this_release));

        builder.setMessage(messageBuilder);

        builder.setCancelable(false);
        // A null listener leaves Close to the dialog's default dismissal.
        builder.setNegativeButton(R.string.close, null);

        // The upgrade button is added only when the gate is disabled.
        if (!gate.isEnabled()) {
            builder.setPositiveButton(HtmlUtils.fromHtml(context.getString(R.string.upgrade)), new UpgradeToProListener(context));
        }

        return builder.create();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getActivity());
    }
}
