/*
 * Builds the About screen from the about preference XML and handles clicks on its entries. Each
 * click is matched by the entry's title text and turned into an action: one of several string
 * resources passed to MarketLauncher.launch, a send intent for sharing or feedback, or a managed
 * dialog. The onPreferenceTreeClick handler shows dialogs by integer id, and onCreateDialog builds
 * the dialog for that id. The gate obtained in onCreate is stored so that the click handler can
 * query it again.
 */
package com.brinevan.nightfilter.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.NightFilterApplication;

import unnamed.Gate;
import unnamed.MarketLauncher;
import unnamed.RawResourceReader;
import unnamed.HtmlUtils;

public class AboutActivity extends PreferenceActivity {
    /**
     * Dialog ids passed to showDialog; each must be distinct and have a matching case in
     * onCreateDialog.
     */
    private static final int CHANGELOG_DIALOG_ID = 1;
    private static final int ACKNOWLEDGEMENTS_DIALOG_ID = 4;

    /**
     * Assigned in onCreate and read again in onPreferenceTreeClick, so clicks depend on onCreate
     * having run first.
     */
    private Gate proVersionChecker;

    /**
     * Initialize the UI for the program.
     */
    @Override
    protected void onCreate(final Bundle savedBundleInstance) {
        super.onCreate(savedBundleInstance);

        addPreferencesFromResource(R.xml.about);
        proVersionChecker = ((NightFilterApplication) getApplication()).getAppComponents().getAccelerator();
        
        // When the gate reports enabled, the upgrade entry and its whole category are taken off
        // the screen.
        if (proVersionChecker.isEnabled())
        {
            Preference upgradeToProPreference = findPreference(getString(R.string.upgradeToProAboutKey));
            PreferenceCategory upgradeCategory = (PreferenceCategory) findPreference(getString(R.string.aboutUpgradeCategoryKey));
            PreferenceScreen mainPreferences = (PreferenceScreen) findPreference(getString(R.string.aboutPreferencesKey));
            
            // The entry is removed from its category first, and then the emptied category is
            // removed from the root screen; the category lookup needs the category still attached.
            upgradeCategory.removePreference(upgradeToProPreference);
            mainPreferences.removePreference(upgradeCategory);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference) {
        // Stays true for every title handled here, which marks the click as consumed; only
        // unmatched clicks take the result from the superclass.
        boolean result = true;

        // Entries are matched by displayed title rather than key. The upgrade branch is also
        // gated, so when enabled, a matching title falls through to the later checks and then to
        // the superclass.
        if (!proVersionChecker.isEnabled() && preference != null
                && preference.getTitle().equals(getString(R.string.upgradeToProTitle))) {
            MarketLauncher.launch(this, getString(R.string.upgradeToProMarketPage));
        } else if (preference != null
                && preference.getTitle().equals(getString(R.string.changeLogTitle))) {
            showDialog(CHANGELOG_DIALOG_ID);
        } else if (preference != null
                && preference.getTitle().equals(getString(R.string.rateAppTitle))) {
            MarketLauncher.launch(this, getString(R.string.marketPage));
        } else if (preference != null
                && preference.getTitle().equals(getString(R.string.shareAppTitle))) {
            final Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
            // Plain-text sharing lets any app that accepts text appear in the chooser built below.
            shareAppIntent.setType("text/plain");
            shareAppIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareAppText, getString(R.string.app_name),
                    getString(R.string.marketPage)));
            shareAppIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.shareAppSubject));
            // If the system finds no activity for the intent, the exception is caught and an error
            // dialog is shown instead.
            try {
                startActivity(Intent.createChooser(shareAppIntent,
                        getString(R.string.shareAppTitle)));
            } catch (ActivityNotFoundException noShareApp) {
                showErrorDialog(R.string.noShareApp);
            }
        } else if (preference != null
                && preference.getTitle().equals(getString(R.string.moreAppsTitle))) {
            MarketLauncher.launch(this, getString(R.string.moreAppsMarketPage));
        } else if (preference != null
                && preference.getTitle().equals(getString(R.string.viewWebsiteTitle))) {
            MarketLauncher.launch(this, getString(R.string.website));
        } else if (preference != null
                && preference.getTitle().equals(getString(R.string.sendFeedbackTitle))) {
            final Intent sendFeedbackIntent = new Intent(Intent.ACTION_SEND);
            // The rfc822 type narrows the handlers to email apps, and the intent starts without a
            // chooser.
            sendFeedbackIntent.setType("message/rfc822");
            sendFeedbackIntent.putExtra(Intent.EXTRA_EMAIL,
                    new String[] { getString(R.string.sendEmailRecipient) });
            sendFeedbackIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sendEmailText));
            sendFeedbackIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.sendEmailSubject, getString(R.string.app_name)));
            try {
                startActivity(sendFeedbackIntent);
            } catch (ActivityNotFoundException noEmailApp) {
                showErrorDialog(R.string.noEmailApp);
            }
        } else if (preference != null
                && preference.getTitle().equals(getString(R.string.acknowledgementsTitle))) {
            showDialog(ACKNOWLEDGEMENTS_DIALOG_ID);
        } else
            result = super.onPreferenceTreeClick(preferenceScreen, preference);

        return result;
    }

    /**
     * Shows a one-off alert with the given string id; unlike the changelog and acknowledgements,
     * it does not go through showDialog.
     */
    private void showErrorDialog(final int errorStringId) {
        new AlertDialog.Builder(this).setTitle(R.string.error)
                .setIcon(android.R.drawable.ic_dialog_alert).setMessage(errorStringId).show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        final Dialog dialog;

        switch (id) {
        case CHANGELOG_DIALOG_ID:
            // The changelog text is read from a raw resource and converted from HTML with line
            // breaks kept. The Activity calls onCreateDialog once per id and then reuses the
            // dialog, so the text is read once.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.changeLogTitle).setMessage(
                    HtmlUtils.fromHtmlWithBreaks(RawResourceReader.readRawResource(this, R.raw.changelog))).create();
            break;

        case ACKNOWLEDGEMENTS_DIALOG_ID:
            dialog = new AboutDialog(this, this);
            dialog.setTitle(R.string.acknowledgementsTitle);
            ((AboutDialog) dialog).setMessage(HtmlUtils.fromHtmlWithBreaks(RawResourceReader.readRawResource(this,
                    R.raw.acknowledgements)));
            break;

        default:
            // Ids not listed here are handed to the superclass.
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
    }
}
