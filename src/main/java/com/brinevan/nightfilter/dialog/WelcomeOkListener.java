/*
 * OK handler of the welcome dialog; it chains to the changelog dialog when the settings report the
 * changelog has not been shown yet.
 */
package com.brinevan.nightfilter.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;

class WelcomeOkListener implements DialogInterface.OnClickListener {
    final WelcomeDialogFragment fragment;

    WelcomeOkListener(WelcomeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A detached fragment has no activity, so the click then does nothing.
        if (fragment.getActivity() != null) {
            final NightFilterApplication nightFilterApplication = (NightFilterApplication) fragment.getActivity().getApplication();
            final FilterSettings settings = nightFilterApplication.getAppComponents().getSettings();
            final FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();

            // This listener does not record the changelog as shown;
            // ChangelogThisReleaseDialogFragment.show still avoids duplicates by its tag.
            if (!settings.hasShownChangelogUpdate()) {
                ChangelogThisReleaseDialogFragment.show(fragmentManager);
            }
        }
    }
}
