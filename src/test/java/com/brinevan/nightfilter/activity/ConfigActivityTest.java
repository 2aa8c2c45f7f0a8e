/*
 * Robolectric tests of ConfigActivity: loading saved settings, colour sliders and spinners, group
 * toggles, Apply with its confirmation for risky opacity or brightness, stopping the filter, menu
 * items, presets, preview broadcasts, first-run dialogs and the banner retry. Each test writes to
 * the application's FilterSettings, opens the screen with open or openAsIs, then drives views
 * directly and idles the main looper so that posted work runs before it checks. Started and
 * stopped service intents are read from the shadow application, and FilterRunning decides whether
 * FilterService appears to be running already.
 */
package com.brinevan.nightfilter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.brinevan.nightfilter.FilterRunning;
import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.ColorModel;
import com.brinevan.nightfilter.application.ColorScale;
import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;
import com.brinevan.nightfilter.dialog.ChangelogThisReleaseDialogFragment;
import com.brinevan.nightfilter.dialog.ConfirmSettingsDialogFragment;
import com.brinevan.nightfilter.dialog.LoadColorPresetDialogFragment;
import com.brinevan.nightfilter.dialog.WelcomeDialogFragment;
import com.brinevan.nightfilter.service.FilterService;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/**
 * The config screen as the app starts it, run as the free app.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    private Application app;
    private FilterSettings settings;
    /**
     * Kept so tests can drive later lifecycle steps such as pause and destroy; each open replaces
     * it.
     */
    private ActivityController<ConfigActivity> controller;
    private ConfigActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests write settings here before opening the screen and read them back afterwards, to
        // see what it loaded and saved.
        settings = ((NightFilterApplication) app).getAppComponents().getSettings();
    }

    /** Opens the screen past its first-run dialogs, focused, with the looper idle. */
    private ConfigActivity open() {
        // Marking both intros shown keeps the welcome and what's-new dialogs from opening over the
        // screen.
        settings.markWelcomeIntroShown();
        settings.markChangelogUpdateShown();
        return openAsIs();
    }

    private ConfigActivity openAsIs() {
        controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        // After setup, the window is also given focus before the test reads the activity.
        controller.windowFocusChanged(true);
        activity = controller.get();
        // Idling runs anything the screen posted while starting, such as fragment transactions,
        // before the test looks.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SeekBar seekBar(int id) {
        return activity.findViewById(id);
    }

    /** A drag that ends on the given progress. */
    private void drag(int id, int progress) {
        SeekBar bar = seekBar(id);
        // setProgress reports the change with fromUser false, and the explicit stop-tracking call
        // stands in for the finger lifting, so listeners that act only when a seek ends run as
        // well.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // A Spinner tells its listener about a new selection through a post, so the looper must
        // idle before the new mode takes effect.
        idle();
    }

    private int previewColor() {
        // The preview view's background is a ColorDrawable holding the colour the screen computed
        // from the sliders.
        return ((ColorDrawable) activity.findViewById(R.id.filter).getBackground()).getColor();
    }

    /** Presses a button of the dialog on top; its click is posted, so the looper runs it. */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Intent nextService() {
        // Each call takes the next started service off the shadow's queue, so each intent is read
        // only once, in the order it was started.
        return shadowOf(app).getNextStartedService();
    }

    /** The last service start since the previous call. */
    private Intent lastService() {
        Intent last = null;
        // Drains the queue and keeps only the final start; returns null if nothing was started
        // since the last drain.
        for (Intent next = nextService(); next != null; next = nextService()) {
            last = next;
        }
        return last;
    }

    private boolean confirmShowing() {
        // The confirm dialog is a fragment tagged with its class name, and its presence means
        // Apply held back the values.
        return activity.getSupportFragmentManager()
                .findFragmentByTag(ConfirmSettingsDialogFragment.class.getName()) != null;
    }

    @Test
    public void loadsSavedSettingsIntoControls() {
        settings.setRed(0xAA);
        settings.setGreen(0x55);
        settings.setColorModel(ColorModel.HSV);
        settings.setOpacity(0.5f);
        settings.setDimSoftkeys(true);
        settings.setOverrideBrightness(true);
        settings.setBrightness(0.5f);
        settings.setStartAutoActivatesFilter(true);
        settings.setSettingsExpanded(true);
        open();

        assertEquals(0xAA, seekBar(R.id.redSeekbar).getProgress());
        // Red 0xAA, green 0x55 and blue 0 give hue 30: red is the largest, so hue = 60 × (85 − 0)
        // / (170 − 0) = 30.
        assertEquals(30, seekBar(R.id.hueSeekbar).getProgress());
        // Opacity 0.5 shows as 50 on the percent slider.
        assertEquals(50, seekBar(R.id.opacitySeekbar).getProgress());
        // Brightness 0.5 shows as 127, which is 0.5 × 255 = 127.5 truncated, the inverse of the
        // listener's divide by 255.
        assertEquals(127, seekBar(R.id.brightnessSeekbar).getProgress());
        assertTrue(seekBar(R.id.brightnessSeekbar).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.rgbLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsvLayout).getVisibility());
        // colorGroup stays GONE because only the settings group was saved as expanded.
        assertEquals(View.GONE, activity.findViewById(R.id.colorGroup).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settingsGroup).getVisibility());
        assertTrue(((CheckBox) activity.findViewById(R.id.dimSoftkeys)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.startAutoActivatesFilter)).isChecked());
        // Spinner position 1 is HSV.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.colorModel)).getSelectedItemPosition());
    }

    @Test
    public void slidersAndSpinnersRecolourThePreviewAndKeepRgbAndHsvInStep() {
        open();
        // Opacity 0.5 scales the colour by half under the default proportionate scaling.
        seekBar(R.id.opacitySeekbar).setProgress(50);
        drag(R.id.redSeekbar, 200);
        // Alpha is 0.5 × 255 = 127.5 truncated to 127, and red 200 is halved to 100.
        assertEquals(Color.argb(127, 100, 0, 0), previewColor());
        assertEquals(0, seekBar(R.id.hueSeekbar).getProgress());
        assertEquals(100, seekBar(R.id.saturationSeekbar).getProgress());
        // Pure red at 200 has hue 0, saturation 100 and value 200 / 255 ≈ 0.784, which shows as
        // 78.
        assertEquals(78, seekBar(R.id.valueSeekbar).getProgress());

        select(R.id.colorModel, 1);
        assertEquals(ColorModel.HSV, settings.getColorModel());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsvLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rgbLayout).getVisibility());
        // The value bar holds 0.78 of 200 / 255, so green comes back as 199.
        drag(R.id.hueSeekbar, 120);
        // Hue 120 at full saturation puts all of the value into green, so red and blue drop to 0.
        assertEquals(0, seekBar(R.id.redSeekbar).getProgress());
        assertEquals(199, seekBar(R.id.greenSeekbar).getProgress());
        assertEquals(0, seekBar(R.id.blueSeekbar).getProgress());

        select(R.id.colorScaling, 0);
        assertEquals(ColorScale.FIXED, settings.getColorScale());
        // FIXED shows the colour unscaled, while alpha stays at 127.
        assertEquals(Color.argb(127, 0, 199, 0), previewColor());
    }

    @Test
    public void groupTogglesAnimateAndAreSaved() {
        open();
        click(R.id.resizeColorGroup);
        // The click starts an expand animation, and advancing the clock by a second lets it reach
        // its last frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(settings.isColorGroupExpanded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colorGroup).getVisibility());
        // The last frame puts the bottom margin back where the layout had it.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.colorGroup).getLayoutParams()).bottomMargin);

        click(R.id.resizeColorGroup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(settings.isColorGroupExpanded());
        assertEquals(View.GONE, activity.findViewById(R.id.colorGroup).getVisibility());

        click(R.id.resizeSettingsGroup);
        // This is checked without advancing the clock, so the settings group's saved flag does not
        // wait for an animation.
        assertTrue(settings.isSettingsExpanded());
    }

    @Test
    public void applySavesTheOptionsAndStartsTheFilter() {
        open();
        // Each click toggles a check box from its loaded state.
        click(R.id.dimSoftkeys);
        click(R.id.filterStatusBar);
        click(R.id.useInvisibleIcon);
        click(R.id.startAutoActivatesFilter);
        // Only the start option is saved before Apply.
        assertTrue(settings.getStartAutoActivatesFilter());
        assertFalse(settings.getDimSoftkeys());

        // Progress 0 is saved as 0.05 below, so the screen keeps opacity above zero.
        seekBar(R.id.opacitySeekbar).setProgress(0);
        click(R.id.apply);
        assertTrue(settings.getDimSoftkeys());
        // Clicking filterStatusBar saved false here, so it was checked when the screen loaded.
        assertFalse(settings.getFilterStatusBar());
        assertTrue(settings.getUseInvisibleIcon());
        assertEquals(0.05f, settings.getOpacity(), 0.001f);
        // Apply starts FilterService with the new values as intent extras.
        Intent started = nextService();
        assertEquals(FilterService.class.getName(), started.getComponent().getClassName());
        assertEquals(0.05f, started.getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        assertTrue(started.getBooleanExtra("EXTRA_INVISIBLE_ICON", false));
        // Opacity 0.05 is not risky, so no confirmation appears.
        assertFalse(confirmShowing());
    }

    @Test
    public void disableAndVolumeKeysStopTheFilter() {
        open();
        click(R.id.disable);
        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The key handler is called directly; volume up stops the filter just as Disable does.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    /** Applies the given opacity and brightness values and tells whether they needed confirming. */
    private boolean needsConfirming(float opacity, boolean overrideBrightness, float brightness) {
        // Sets the screen's pending values directly, bypassing the sliders and their listeners.
        activity.opacity = opacity;
        activity.overrideBrightness = overrideBrightness;
        activity.brightness = brightness;
        click(R.id.apply);
        boolean confirming = confirmShowing();
        if (confirming) {
            // Declining leaves the saved values unchanged, so each call is compared against the
            // same saved settings.
            press(DialogInterface.BUTTON_NEGATIVE);
        }
        return confirming;
    }

    @Test
    public void riskyValuesNeedConfirmingOnlyWhenTheyGetRiskier() {
        settings.setOpacity(0.5f);
        settings.setOverrideBrightness(true);
        settings.setBrightness(0.12f);
        open();
        // Opacity 0.9 against a saved 0.5 needs confirming but 0.85 does not, so the opacity
        // threshold lies between those two.
        assertTrue(needsConfirming(0.9f, true, 0.12f));
        assertFalse(needsConfirming(0.85f, true, 0.12f));
        // Brightness 0.10, below the saved 0.12, needs confirming, while 0.14 does not; with
        // override off, even 0.01 is not risky.
        assertTrue(needsConfirming(0.5f, true, 0.10f));
        assertFalse(needsConfirming(0.5f, true, 0.14f));
        assertFalse(needsConfirming(0.5f, false, 0.01f));

        // The settings change after open and are still used, so Apply reads the saved values each
        // time it compares.
        settings.setOpacity(0.95f);
        settings.setOverrideBrightness(false);
        // With 0.95 already saved, 0.9 is not riskier; turning override on at 0.14 is, but 0.15 is
        // not, so the brightness threshold lies between them.
        assertFalse(needsConfirming(0.9f, false, 0.12f));
        assertTrue(needsConfirming(0.9f, true, 0.14f));
        assertFalse(needsConfirming(0.9f, true, 0.15f));
    }

    @Test
    public void confirmOkSavesRiskyValuesAndStartsTheFilter() {
        settings.setOpacity(0.5f);
        open();
        activity.opacity = 0.9f;
        click(R.id.apply);
        // Previewed through the filter, not saved.
        assertEquals(0.9f, nextService().getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        assertEquals(0.5f, settings.getOpacity(), 0.001f);

        // OK saves the pending opacity and starts the filter again with it.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0.9f, settings.getOpacity(), 0.001f);
        assertEquals(0.9f, nextService().getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
    }

    @Test
    public void declinedRiskyValuesPutTheFilterBackAsItWas() {
        settings.setOpacity(0.5f);
        open();
        activity.opacity = 0.9f;
        // Cancel with the filter off before: stopped.
        click(R.id.apply);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining with the filter off beforehand stops it.
        assertNotNull(shadowOf(app).getNextStoppedService());

        // Back with the filter running before: started again with the saved values.
        FilterRunning.set(true);
        click(R.id.apply);
        // Cancelling the dialog counts as declining.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        // lastService drains every start, including the 0.9 preview, and keeps only the restart at
        // the saved 0.5.
        assertEquals(0.5f, lastService().getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        assertEquals(0.5f, settings.getOpacity(), 0.001f);

        // A volume key and leaving the screen decline too.
        click(R.id.apply);
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle();
        assertEquals(0.5f, lastService().getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        click(R.id.apply);
        // This Apply's 0.9 preview is drained before the pause, so the next read holds only the
        // start the pause caused.
        assertEquals(0.9f, lastService().getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        // Pausing while the confirmation is open declines it and restarts the filter at the saved
        // opacity.
        controller.pause();
        assertEquals(0.5f, lastService().getFloatExtra("EXTRA_OPACITY", 0), 0.001f);
        assertEquals(0.5f, settings.getOpacity(), 0.001f);
    }

    @Test
    public void menuOpensSchedulerAboutPresetsAndUpgrade() {
        open();
        shadowOf(activity).clickMenuItem(R.id.scheduler);
        assertEquals(SchedulerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The upgrade item is visible because the tests run as the free app.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.upgradeToPro).isVisible());
        shadowOf(activity).clickMenuItem(R.id.upgradeToPro);
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals(activity.getString(R.string.upgradeToProMarketPage), upgrade.getDataString());
    }

    @Test
    public void eachColourPresetSetsItsRgbAndHsvFollows() {
        open();
        // The five presets in the dialog's order, each an RGB triple that is read back from the
        // sliders.
        int[][] presets = {{0xFF, 0, 0}, {0xAA, 0x55, 0}, {0, 0, 0}, {0, 0x55, 0xAA}, {0, 0, 0xFF}};
        for (int item = 0; item < presets.length; item++) {
            shadowOf(activity).clickMenuItem(R.id.loadColorPreset);
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            idle();
            // Picking an item dismisses the preset dialog fragment.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(LoadColorPresetDialogFragment.class.getName()));
            assertEquals(presets[item][0], seekBar(R.id.redSeekbar).getProgress());
            assertEquals(presets[item][1], seekBar(R.id.greenSeekbar).getProgress());
            assertEquals(presets[item][2], seekBar(R.id.blueSeekbar).getProgress());
        }
        // Cool is pure blue: hue 240.
        assertEquals(240, seekBar(R.id.hueSeekbar).getProgress());
    }

    @Test
    public void previewHoleFollowsThePreviewAreaOnlyWhileTheScreenShowsAlone() {
        open();
        ShadowApplication shadowApp = shadowOf(app);
        // updateFilterOverlay sends a broadcast to the app's own package: the preview's location
        // while the screen shows alone, and a hide request otherwise.
        activity.updateFilterOverlay();
        Intent last = shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1);
        assertEquals("ACTION_UPDATE_PREVIEW_LOCATION", last.getAction());
        assertEquals(app.getPackageName(), last.getPackage());
        View filter = activity.findViewById(R.id.filter);
        Rect rect = last.getParcelableExtra("EXTRA_NEW_LOCATION_RECT");
        // Only the width is compared, against the width of the preview view.
        assertEquals(filter.getWidth(), rect.width());

        // With the preset dialog open, the screen no longer shows alone, so the next update hides
        // the preview.
        shadowOf(activity).clickMenuItem(R.id.loadColorPreset);
        idle();
        activity.updateFilterOverlay();
        assertEquals("ACTION_HIDE_PREVIEW", shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1).getAction());

        controller.pause();
        // Pausing sends the hide broadcast as well.
        assertEquals("ACTION_HIDE_PREVIEW", shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void firstRunShowsTheWelcomeDialogOnce() {
        // openAsIs marks neither intro as shown, so this is a first run.
        openAsIs();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(WelcomeDialogFragment.class.getName()));
        // The flag is already set while the dialog is open, before it is closed.
        assertTrue(settings.hasShownWelcomeIntro());
        press(DialogInterface.BUTTON_POSITIVE);
        // The what's-new dialog was marked shown with the welcome, so OK does not chain to it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ChangelogThisReleaseDialogFragment.class.getName()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(WelcomeDialogFragment.class.getName()));
    }

    @Test
    public void afterAnUpdateWhatsNewShowsOnceWithAnUpgradeButton() {
        // Only the welcome is marked, so the what's-new dialog opens.
        settings.markWelcomeIntroShown();
        openAsIs();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ChangelogThisReleaseDialogFragment.class.getName()));
        assertTrue(settings.hasShownChangelogUpdate());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Colour presets"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button opens the upgrade store page.
        assertEquals(activity.getString(R.string.upgradeToProMarketPage), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerRetriesAFailedLoadOnlyWhileResumedAndStopsOnDestroy() {
        open();
        ViewGroup container = activity.findViewById(R.id.adContainer);
        View first = container.getChildAt(0);
        assertTrue(first instanceof AdView);
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner is 50 dp high, converted to pixels with the screen density.
        assertEquals((int) (50 * density), first.getLayoutParams().height);
        // The width is compared within one density's worth of pixels, because the dp-to-pixel
        // conversion truncates.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, first.getLayoutParams().width, density);

        // The stand-in reports no fill: the load is retried a minute later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 61 seconds is past the 60-second retry delay, so loadAd ran again, removed the old view
        // and added a new one, leaving one child.
        View second = container.getChildAt(0);
        assertNotSame(first, second);
        assertEquals(1, container.getChildCount());

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // While paused, the retry fires but does not reload, so the second banner stays.
        assertSame(second, container.getChildAt(0));

        // Destroying a screen drops the retry that its failed load scheduled.
        open();
        // The fresh screen's failed load scheduled a retry, and destroy removes it.
        controller.pause().stop().destroy();
        idle();
        // A next-task time of zero means no task is left on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
