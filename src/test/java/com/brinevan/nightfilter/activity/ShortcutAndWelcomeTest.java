/*
 * Robolectric tests for the launcher's create-shortcut screens and the three-step welcome flow.
 * `assertShortcut` opens a shortcut screen with ACTION_CREATE_SHORTCUT and checks the result it
 * returns: the intent the shortcut opens, its name and its icon. `leadsOn` clicks a button and
 * reports which screen was started next. The status-bar choice made on the second welcome screen
 * is read back through the application's FilterSettings.
 */
package com.brinevan.nightfilter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The launcher's create-shortcut screens and the three welcome screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutAndWelcomeTest {
    /**
     * The same settings object the app uses, so choices made on the welcome screens show up here.
     */
    private final FilterSettings settings =
            ((NightFilterApplication) RuntimeEnvironment.getApplication()).getAppComponents().getSettings();

    private static void assertShortcut(Class<? extends Activity> screen, Class<?> target, String name) {
        // Only `create` is run: the shortcut screen answers and finishes during creation.
        Activity activity = Robolectric.buildActivity(screen,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // EXTRA_SHORTCUT_INTENT holds the intent the launcher fires when the shortcut is tapped.
        Intent opens = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(target.getName(), opens.getComponent().getClassName());
        assertEquals(name, result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is given by its full resource name and must be the launcher icon.
        assertEquals(activity.getResources().getResourceName(R.drawable.ic_launcher), icon.resourceName);
    }

    @Test
    public void shortcutScreensReturnShortcutsToTheConfigScreenAndTheToggle() {
        assertShortcut(ConfigShortcutActivity.class, ConfigActivity.class, "Settings");
        assertShortcut(ToggleShortcutActivity.class, ToggleActivity.class, "Toggle filter");
    }

    /** Clicks the button on the screen and returns the screen it led to. */
    private static String leadsOn(Activity activity, int buttonId) {
        // Clicking a button also finishes the current screen, so Back does not return to it.
        activity.findViewById(buttonId).performClick();
        assertTrue(activity.isFinishing());
        // Takes the next queued activity start, which is the one the click caused.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void welcomeScreensNameTheAppAndLeadOnToTheConfigScreen() {
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The introductory texts on the welcome screens begin with the app's name.
        assertTrue(text(first, R.id.welcomeIntro1).startsWith("Night Filter "));
        assertTrue(text(first, R.id.welcomeIntroNeedPermission).startsWith("Night Filter "));
        assertEquals(WelcomeActivity2.class.getName(), leadsOn(first, R.id.allow_button));

        Activity second = Robolectric.buildActivity(WelcomeActivity2.class).setup().get();
        assertEquals("Filter lock screen and notifications?", text(second, R.id.welcomeTitle));
        assertTrue(text(second, R.id.welcomeIntro1).startsWith("Night Filter "));

        Activity third = Robolectric.buildActivity(WelcomeActivity3.class).setup().get();
        assertEquals("Open About from the menu to learn more about Night Filter.", text(third, R.id.welcomeIntro2));
        assertEquals(ConfigActivity.class.getName(), leadsOn(third, R.id.begin_button));
    }

    @Test
    public void secondWelcomeScreenSavesNotNowAndAllowAsTheStatusBarOption() {
        // Status bar filtering is on before the welcome choice is made.
        assertTrue(settings.getFilterStatusBar());
        Activity notNow = Robolectric.buildActivity(WelcomeActivity2.class).setup().get();
        // "Not now" moves on to the third screen and turns status bar filtering off; "Allow" moves
        // on the same way and turns it back on.
        assertEquals(WelcomeActivity3.class.getName(), leadsOn(notNow, R.id.not_now_button));
        assertFalse(settings.getFilterStatusBar());

        Activity allow = Robolectric.buildActivity(WelcomeActivity2.class).setup().get();
        assertEquals(WelcomeActivity3.class.getName(), leadsOn(allow, R.id.allow_button));
        assertTrue(settings.getFilterStatusBar());
    }
}
