/*
 * Drives AboutActivity under Robolectric. Each test builds a fresh screen, clicks preference
 * entries found by their title string, and then checks the dialog that appeared or the intent that
 * was started. Intents are taken from the activity's or application's shadow queues, and dialogs
 * are read through ShadowAlertDialog.
 */
package com.brinevan.nightfilter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.brinevan.nightfilter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The about screen's entries, clicked as a user clicks them; the app runs as the free app.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the preference
        // screen and its root adapter exist before any click.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * Entries are matched by comparing each root adapter item's title with the resource string,
     * not by position.
     */
    private void click(int titleId) {
        PreferenceScreen screen = activity.getPreferenceScreen();
        for (int position = 0; position < screen.getRootAdapter().getCount(); position++) {
            Preference preference = (Preference) screen.getRootAdapter().getItem(position);
            if (activity.getString(titleId).equals(preference.getTitle())) {
                // Passes the matched position to the screen's item-click handler, which is the
                // path a tap takes, then idles the main looper so any work the click posted runs
                // before the test checks.
                screen.onItemClick(null, null, position, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test with the missing title when no entry matches.
        throw new AssertionError("no entry " + activity.getString(titleId));
    }

    private String latestMessage() {
        // Reads the message of the most recently shown AlertDialog, so a check right after a click
        // sees that click's dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void whatsNewAndAcknowledgementsShowTheirTexts() {
        click(R.string.changeLogTitle);
        assertTrue(latestMessage().contains("Colour presets"));

        click(R.string.acknowledgementsTitle);
        AlertDialog acknowledgements = ShadowAlertDialog.getLatestAlertDialog();
        // The acknowledgements dialog is the app's AboutDialog, and its message view must handle
        // link taps, which LinkMovementMethod provides.
        assertTrue(acknowledgements instanceof AboutDialog);
        assertTrue(latestMessage().contains("Android Support Library"));
        TextView message = acknowledgements.findViewById(android.R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void storeAndWebEntriesOpenTheirAddresses() {
        // Each row pairs an entry's title with the address resource that clicking it must open as
        // an ACTION_VIEW intent's data.
        int[][] entries = {
                {R.string.rateAppTitle, R.string.marketPage},
                {R.string.moreAppsTitle, R.string.moreAppsMarketPage},
                {R.string.viewWebsiteTitle, R.string.website},
                {R.string.upgradeToProTitle, R.string.upgradeToProMarketPage}};
        for (int[] entry : entries) {
            click(entry[0]);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(entry[1]), intent.getDataString());
        }
    }

    @Test
    public void shareAndFeedbackSendTheirTexts() {
        click(R.string.shareAppTitle);
        // The started intent wraps the real send intent, which is read from its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is a fixed prefix followed by the store page address.
        assertEquals("Try Night Filter: " + activity.getString(R.string.marketPage), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.shareAppSubject), share.getStringExtra(Intent.EXTRA_SUBJECT));

        click(R.string.sendFeedbackTitle);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals("message/rfc822", feedback.getType());
        assertArrayEquals(new String[]{activity.getString(R.string.sendEmailRecipient)},
                feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback on Night Filter", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareAndFeedbackWithNoAppToTakeThemShowAnError() {
        // With activity checking on, Robolectric resolves started intents, so here the share and
        // email starts find no app to handle them and the screen shows its error message instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.string.shareAppTitle);
        assertEquals(activity.getString(R.string.noShareApp), latestMessage());
        click(R.string.sendFeedbackTitle);
        assertEquals(activity.getString(R.string.noEmailApp), latestMessage());
    }
}
