/*
 * Lets the user edit the screen filter's color, opacity and display options, keeping each setting
 * in a field of this activity and drawing a live swatch and gradient-backed sliders from those
 * fields. onCreate copies values from FilterSettings into the fields and derives HSV from the
 * stored RGB. It then paints the swatch, gradients, seek bars and spinners before attaching
 * listener objects that are each given this activity. The RGB and HSV fields are kept in step by
 * refreshColorControls (RGB to HSV) and onHsvChanged (HSV to RGB), which share the scratch
 * hsvValues array. updateFilterOverlay asks FilterController to place a preview over the swatch
 * only while the activity is resumed, focused and free of its dialogs.
 */
package com.brinevan.nightfilter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.application.ColorModel;
import com.brinevan.nightfilter.application.ColorScale;
import com.brinevan.nightfilter.application.FilterController;
import com.brinevan.nightfilter.application.NightFilterApplication;
import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.dialog.ChangelogThisReleaseDialogFragment;
import com.brinevan.nightfilter.dialog.ColorPreset;
import com.brinevan.nightfilter.dialog.ColorPresetListener;
import com.brinevan.nightfilter.dialog.ConfirmSettingsDialogFragment;
import com.brinevan.nightfilter.dialog.LoadColorPresetDialogFragment;
import com.brinevan.nightfilter.dialog.WelcomeDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdController;
import unnamed.Codec;
import unnamed.ExceptionReporter;
import unnamed.Gate;
import unnamed.MarketLauncher;
import unnamed.SlideAnimation;
import unnamed.StringStrider;

public class ConfigActivity
        extends FragmentActivity
        implements ColorPresetListener {
    private static final String className = ConfigActivity.class.getName();
    /**
     * Two-stop colors behind the red slider; the drawable is built over this array and later
     * refilled by updateRedGradient, so its length must stay two.
     */
    private final int[] redGradientColors = new int[2];
    private final int[] greenGradientColors = new int[2];
    private final int[] blueGradientColors = new int[2];
    /**
     * Seven hue stops, 0 to 360 degrees in 60-degree steps, filled by updateHueGradient.
     */
    private final int[] hueGradientColors = new int[7];
    private final int[] saturationGradientColors = new int[2];
    private final int[] valueGradientColors = new int[2];
    /**
     * Scratch buffer shared by every HSV conversion here; each helper overwrites it, so its
     * contents must be read right after it is filled.
     */
    private final float[] hsvValues = new float[3];
    /**
     * Reused screen-location buffer and preview rectangle for updateFilterOverlay, so
     * repositioning allocates nothing.
     */
    private final int[] location = new int[2];
    private final Rect windowRect = new Rect();
    private View filterView;
    private Spinner colorModelSpinner;
    private Spinner colorScalingSpinner;
    private TextView colorGroupToggle;
    private TextView settingsGroupToggle;
    private ScrollView scrollView;
    private ViewGroup colorGroup;
    private ViewGroup settingsGroup;
    private ViewGroup rgbLayout;
    private ViewGroup hsvLayout;
    private GradientDrawable redGradient;
    private GradientDrawable greenGradient;
    private GradientDrawable blueGradient;
    private GradientDrawable hueGradient;
    private GradientDrawable saturationGradient;
    private GradientDrawable valueGradient;
    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;
    private SeekBar hueSeekBar;
    private SeekBar saturationSeekBar;
    private SeekBar valueSeekBar;
    private Animation colorGroupExpandAnimation;
    private Animation colorGroupCollapseAnimation;
    private Animation settingsGroupExpandAnimation;
    private Animation settingsGroupCollapseAnimation;
    /**
     * Reflected GradientDrawable internals, looked up once by setGradientColors and cached for
     * later calls before Jelly Bean.
     */
    private Field gradientStateField;
    private Field hasSolidColorField;
    private Field colorsField;
    private Field rectIsDirtyField;
    private AdController adController;
    /**
     * Together these gate updateFilterOverlay: the preview appears only when the activity is not
     * paused and its window has focus.
     */
    private boolean paused = false;
    private boolean windowFocused = false;
    // Various state variables
    Gate licenseManager;
    FilterSettings settings;
    FilterController filterController;
    /**
     * Loaded from FilterSettings in onCreate; the update methods draw only from these fields.
     */
    boolean colorGroupExpanded;
    boolean settingsGroupExpanded;
    boolean dimSoftkeys;
    boolean overrideBrightness;
    float brightness;
    boolean filterStatusBar;
    boolean filterNavigationBar;
    boolean useInvisibleIcon;
    ColorModel colorModel;
    ColorScale colorScaling;
    /**
     * Opacity is converted to and from slider progress over the range 0.05 to 0.95.
     */
    float opacity;
    /**
     * Red, green and blue are 0 to 255 and double as slider progress; hue is in degrees and
     * saturation and value are 0 to 1, as Color's HSV helpers use them.
     */
    int red;
    int green;
    int blue;
    float hue;
    float saturation;
    float value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.config_activity);

        // The Gate taken from the application components decides below whether ads load and
        // whether the upgrade menu item is shown.
        licenseManager = ((NightFilterApplication) getApplication())
                .getAppComponents().getAccelerator();
        settings = ((NightFilterApplication) getApplication())
                .getAppComponents().getSettings();
        filterController = ((NightFilterApplication) getApplication())
                .getAppComponents().getFilterController();

        filterView = findViewById(R.id.filter);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        colorGroup = (ViewGroup) findViewById(R.id.colorGroup);
        settingsGroup = (ViewGroup) findViewById(R.id.settingsGroup);
        rgbLayout = (ViewGroup) findViewById(R.id.rgbLayout);
        hsvLayout = (ViewGroup) findViewById(R.id.hsvLayout);
        colorModelSpinner = (Spinner) findViewById(R.id.colorModel);
        colorScalingSpinner = (Spinner) findViewById(R.id.colorScaling);
        colorGroupToggle = (TextView) findViewById(R.id.resizeColorGroup);
        settingsGroupToggle = (TextView) findViewById(R.id.resizeSettingsGroup);
        SeekBar brightnessSeekBar = (SeekBar) findViewById(R.id.brightnessSeekbar);
        SeekBar opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekbar);
        CheckBox checkBoxDimSoftkeys = (CheckBox) findViewById(R.id.dimSoftkeys);
        CheckBox checkBoxOverrideBrightness = (CheckBox) findViewById(R.id.overrideBrightnessCheckBox);
        CheckBox checkBoxFilterStatusBar = (CheckBox) findViewById(R.id.filterStatusBar);
        CheckBox checkBoxFilterNavigationBar = (CheckBox) findViewById(R.id.filterNavigationBar);
        CheckBox startAutoActivatesFilter = (CheckBox) findViewById(R.id.startAutoActivatesFilter);
        CheckBox checkBoxUseInvisibleIcon = (CheckBox) findViewById(R.id.useInvisibleIcon);
        redSeekBar = (SeekBar) findViewById(R.id.redSeekbar);
        greenSeekBar = (SeekBar) findViewById(R.id.greenSeekbar);
        blueSeekBar = (SeekBar) findViewById(R.id.blueSeekbar);
        hueSeekBar = (SeekBar) findViewById(R.id.hueSeekbar);
        saturationSeekBar = (SeekBar) findViewById(R.id.saturationSeekbar);
        valueSeekBar = (SeekBar) findViewById(R.id.valueSeekbar);
        Button disableButton = (Button) findViewById(R.id.disable);
        Button applyButton = (Button) findViewById(R.id.apply);

        // Eight dp expressed in pixels, e.g. 16 px at density 2.0.
        final int cornerRadius = (int) (8 * getResources().getDisplayMetrics().density);

        // Each slider background is a left-to-right gradient built over the color arrays above;
        // the arrays start all zero and are filled by the gradient updates further down.
        redGradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, redGradientColors);
        redGradient.setCornerRadius(cornerRadius);
        redSeekBar.setBackgroundDrawable(redGradient);
        greenGradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, greenGradientColors);
        greenGradient.setCornerRadius(cornerRadius);
        greenSeekBar.setBackgroundDrawable(greenGradient);
        blueGradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, blueGradientColors);
        blueGradient.setCornerRadius(cornerRadius);
        blueSeekBar.setBackgroundDrawable(blueGradient);

        hueGradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, hueGradientColors);
        hueGradient.setCornerRadius(cornerRadius);
        hueSeekBar.setBackgroundDrawable(hueGradient);
        saturationGradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, saturationGradientColors);
        saturationGradient.setCornerRadius(cornerRadius);
        saturationSeekBar.setBackgroundDrawable(saturationGradient);
        valueGradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, valueGradientColors);
        valueGradient.setCornerRadius(cornerRadius);
        valueSeekBar.setBackgroundDrawable(valueGradient);

        // Expand and collapse animations for both groups run for 500 ms; each is given the group
        // and the ScrollView.
        colorGroupExpandAnimation = new SlideAnimation(true, colorGroup, scrollView);
        colorGroupExpandAnimation.setDuration(500);
        colorGroupCollapseAnimation = new SlideAnimation(false, colorGroup, scrollView);
        colorGroupCollapseAnimation.setDuration(500);
        settingsGroupExpandAnimation = new SlideAnimation(true, settingsGroup, scrollView);
        settingsGroupExpandAnimation.setDuration(500);
        settingsGroupCollapseAnimation = new SlideAnimation(false, settingsGroup, scrollView);
        settingsGroupCollapseAnimation.setDuration(500);

        // Set up the state variables.
        settings = ((NightFilterApplication) getApplication()).getAppComponents().getSettings();
        // Every editable value is copied into fields before any update method runs, since those
        // methods read only the fields.
        colorGroupExpanded = settings.isColorGroupExpanded();
        settingsGroupExpanded = settings.isSettingsExpanded();
        dimSoftkeys = settings.getDimSoftkeys();
        overrideBrightness = settings.getOverrideBrightness();
        brightness = settings.getBrightness();
        filterStatusBar = settings.getFilterStatusBar();
        filterNavigationBar = settings.getFilterNavigationBar();
        useInvisibleIcon = settings.getUseInvisibleIcon();
        colorModel = settings.getColorModel();
        colorScaling = settings.getColorScale();
        opacity = settings.getOpacity();
        red = settings.getRed();
        green = settings.getGreen();
        blue = settings.getBlue();
        // HSV is derived from the stored RGB, e.g. red 255, green 0, blue 0 gives hue 0,
        // saturation 1, value 1.
        Color.RGBToHSV(red, green, blue, hsvValues);
        hue = hsvValues[0];
        saturation = hsvValues[1];
        value = hsvValues[2];

        // Update the stuff that displays these variables.
        updateColorModelLayout();
        updateFilterColor();
        updateRgbGradients();
        updateHsvGradients();

        // Load the ad, if required.
        String name = new String(Codec.decode(StringStrider.stride(
                "YmlHapImL002awJHZulmZu9WbvR2cnRXbtx2", 7)));
        if (!getApplicationContext().getPackageName().equals(name) &&
                !licenseManager.isEnabled()) {
            float density = getResources().getDisplayMetrics().density;
            // The ad width is passed in dp: pixel width divided by density, e.g. 1080 px at
            // density 3.0 gives 360.
            int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels / density);
            adController = ((NightFilterApplication) getApplication()).getAppComponents()
                    .createAdController(this, (ViewGroup) findViewById(R.id.adContainer), screenWidth);
            adController.loadAd();
        } else {
            findViewById(R.id.adContainer).setVisibility(View.GONE);
        }

        // Saved expansion state is applied directly, without animation.
        updateColorGroupToggleIcon();
        updateColorGroupVisibility();
        updateSettingsGroupToggleIcon();
        updateSettingsGroupVisibility();

        // Spinner positions map to the enum: 0 is RGB and 1 is HSV, and setSelection below relies
        // on this order.
        List<String> colorModelItems = new ArrayList<String>(2);
        colorModelItems.add(getString(R.string.rgb));
        colorModelItems.add(getString(R.string.hsv));
        ArrayAdapter<String> colorModelAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, colorModelItems);
        colorModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorModelSpinner.setAdapter(colorModelAdapter);
        colorModelSpinner.setPrompt(getResources().getString(R.string.colorModel));
        colorModelSpinner.setSelection(
                (colorModel == ColorModel.RGB) ? 0 : 1);

        // Position 0 is FIXED and 1 stands for any other scale.
        List<String> colorScalingItems = new ArrayList<String>(2);
        colorScalingItems.add(getString(R.string.fixed));
        colorScalingItems.add(getString(R.string.proportionateToOpacity));
        ArrayAdapter<String> colorScalingAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, colorScalingItems);
        colorScalingAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorScalingSpinner.setAdapter(colorScalingAdapter);
        colorScalingSpinner.setPrompt(getResources().getString(R.string.colorScale));
        colorScalingSpinner.setSelection(
                (colorScaling == ColorScale.FIXED) ? 0 : 1);

        checkBoxDimSoftkeys.setChecked(dimSoftkeys);
        checkBoxOverrideBrightness.setChecked(overrideBrightness);
        // Brightness is stored as a fraction but the bar runs 0 to 255, e.g. 0.5 becomes 127; the
        // bar is editable only while override is checked.
        brightnessSeekBar.setProgress((int) (brightness * 255.0f));
        brightnessSeekBar.setEnabled(overrideBrightness);
        checkBoxFilterStatusBar.setChecked(filterStatusBar);
        // The navigation bar option is removed below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            checkBoxFilterNavigationBar.setChecked(filterNavigationBar);
        else
            checkBoxFilterNavigationBar.setVisibility(View.GONE);
        // These two are read from settings directly rather than from the fields.
        startAutoActivatesFilter.setChecked(settings.getStartAutoActivatesFilter());
        checkBoxUseInvisibleIcon.setChecked(settings.getUseInvisibleIcon());
        setSeekBarValue(opacity, opacitySeekBar);

        // Seek bars are positioned before any listener is attached below, so these initial
        // setProgress calls reach none of this activity's listeners.
        updateRgbSeekBars();
        updateHsvSeekBars();

        // The ScrollView's tree observer passes scroll, layout and pre-draw events to listeners
        // that hold this activity.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ScrollChangedListener(this));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this));
        scrollView.getViewTreeObserver().addOnPreDrawListener(
                new PreDrawListener(this));

        colorGroupToggle.setOnClickListener(new ColorGroupToggleListener(this));
        settingsGroupToggle.setOnClickListener(new SettingsGroupToggleListener(this));

        colorModelSpinner.setOnItemSelectedListener(new ColorModeSelectedListener(this));
        colorScalingSpinner.setOnItemSelectedListener(new ColorScalingSelectedListener(this));

        checkBoxDimSoftkeys.setOnCheckedChangeListener(new DimSoftkeysCheckedListener(this));
        checkBoxOverrideBrightness.setOnCheckedChangeListener(new OverrideBrightnessCheckedListener(
                this, brightnessSeekBar
        ));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSliderListener(this));
        checkBoxFilterStatusBar.setOnCheckedChangeListener(new StatusBarCheckedListener(this));
        checkBoxFilterNavigationBar.setOnCheckedChangeListener(new NavigationBarCheckedListener(this));
        startAutoActivatesFilter
                .setOnCheckedChangeListener(new StartAutoActivatesFilterCheckedListener(this));
        checkBoxUseInvisibleIcon.setOnCheckedChangeListener(new InvisibleIconCheckedListener(this));

        opacitySeekBar.setOnSeekBarChangeListener(new FilterOpacitySliderListener(this));
        redSeekBar.setOnSeekBarChangeListener(new RedSliderListener(this));
        greenSeekBar.setOnSeekBarChangeListener(new GreenSliderListener(this));
        blueSeekBar.setOnSeekBarChangeListener(new BlueSliderListener(this));
        hueSeekBar.setOnSeekBarChangeListener(new HueSliderListener(this));
        saturationSeekBar.setOnSeekBarChangeListener(new SaturationSliderListener(this));
        valueSeekBar.setOnSeekBarChangeListener(new ValueSliderListener(this));

        disableButton.setOnClickListener(new DisableClickListener(this));
        applyButton.setOnClickListener(new ApplyClickListener(this));

        // A first launch shows the welcome dialog and marks the changelog as seen too, so at most
        // one of the two dialogs appears per launch; each is marked before it is shown so it does
        // not return.
        if (!settings.hasShownWelcomeIntro()) {
            settings.markWelcomeIntroShown();
            settings.markChangelogUpdateShown();

            WelcomeDialogFragment.show(getSupportFragmentManager());
        } else if (!settings.hasShownChangelogUpdate()) {
            settings.markChangelogUpdateShown();

            ChangelogThisReleaseDialogFragment.show(getSupportFragmentManager());
        }

        // Runs last because it may finish and relaunch this activity.
        checkAppOfTheDay();
    }

    // Unlocks the app for installs made during the app-of-the-day window.
    private void checkAppOfTheDay() {
        final PackageManager pm = getPackageManager();
        long firstInstall;
        try {
            // Without package info the failure is reported and the check is skipped.
            firstInstall = pm.getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionReporter.report(e);
            return;
        }
        // Only first installs inside this fixed millisecond window qualify; both ends are
        // inclusive.
        if (firstInstall < 1437728400000L || firstInstall > 1437930000000L)
            return;
        // Once enabled the method returns here, so the unlock and restart happen at most once.
        if (licenseManager.isEnabled())
            return;
        settings.enableAcceleration();
        Toast.makeText(this,
                getString(R.string.appOfTheDaySuccess), Toast.LENGTH_LONG).show();
        licenseManager.start();
        // Relaunches with CLEAR_TOP so the new instance is built with the Gate enabled, which
        // skips the ads and hides the upgrade item.
        finish();
        Intent intent = new Intent(this, ConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Re-evaluated each time the menu is prepared, so the upgrade item hides as soon as the
        // Gate is enabled.
        menu.findItem(R.id.upgradeToPro).setVisible(!licenseManager.isEnabled());
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key stops the filter, and the event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            filterController.stopFilter();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, updateFilterOverlay keeps the preview hidden until onResume clears the
        // flag.
        paused = true;
        filterController.hidePreview();

        if (adController != null)
            adController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Repositions the preview on return; the null check guards a missing filter view.
        if (filterView != null)
            updateFilterOverlay();

        if (adController != null) {
            adController.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored for updateFilterOverlay, which hides the preview without focus.
        windowFocused = hasFocus;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.config_activity_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other item falls through to the superclass.
        int itemId = item.getItemId();
        if (itemId == R.id.scheduler) {
            Intent intent = new Intent(this, SchedulerActivity.class);
            startActivity(intent);
        } else if (itemId == R.id.about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (itemId == R.id.loadColorPreset) {
            LoadColorPresetDialogFragment.show(getSupportFragmentManager());
        } else if (item.getItemId() == R.id.upgradeToPro) {
            MarketLauncher.launch(this, getString(R.string.upgradeToProMarketPage));
        } else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    public void onPresetSelected(ColorPreset preset) {
        // Presets set RGB only, e.g. TUNGSTEN is 0xAA, 0x55, 0x00 (170, 85, 0); a preset with no
        // case leaves all three at 0.
        int newRed = 0;
        int newGreen = 0;
        int newBlue = 0;
        switch (preset) {
            case COOL:
                newRed = 0x00;
                newGreen = 0x00;
                newBlue = 0xFF;
                break;
            case NORTHERN_SKY:
                newRed = 0x00;
                newGreen = 0x55;
                newBlue = 0xAA;
                break;
            case NEUTRAL:
                newRed = 0x00;
                newGreen = 0x00;
                newBlue = 0x00;
                break;
            case TUNGSTEN:
                newRed = 0xAA;
                newGreen = 0x55;
                newBlue = 0x00;
                break;
            case WARM:
                newRed = 0xFF;
                newGreen = 0x00;
                newBlue = 0x00;
                break;
        }

        // refreshColorControls then derives HSV from the red, green and blue fields, so those
        // fields must already hold the new values when it runs.
        redSeekBar.setProgress(newRed);
        greenSeekBar.setProgress(newGreen);
        blueSeekBar.setProgress(newBlue);
        refreshColorControls();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adController != null) {
            adController.destroy();
        }
    }

    final void updateColorModelLayout() {
        // Exactly one slider layout is visible; any model other than RGB shows the HSV one.
        if (colorModel == ColorModel.RGB) {
            rgbLayout.setVisibility(View.VISIBLE);
            hsvLayout.setVisibility(View.GONE);
        } else {
            rgbLayout.setVisibility(View.GONE);
            hsvLayout.setVisibility(View.VISIBLE);
        }
    }

    final void updateFilterColor() {
        int newColor;
        int rgbRed;
        int rgbGreen;
        int rgbBlue;

        // In HSV mode the color is rebuilt from hue, saturation and value rather than taken from
        // the RGB fields.
        if (colorModel == ColorModel.RGB) {
            rgbRed = red;
            rgbGreen = green;
            rgbBlue = blue;
        } else {
            setHsvValues(hue, saturation, value);
            newColor = Color.HSVToColor(hsvValues);
            rgbRed = Color.red(newColor);
            rgbGreen = Color.green(newColor);
            rgbBlue = Color.blue(newColor);
        }
        // Proportionate scaling darkens the color as opacity rises, e.g. red 200 at opacity 0.75
        // becomes (int)(200 * 0.25) = 50.
        if (colorScaling == ColorScale.PROPORTIONATE_TO_OPACITY) {
            rgbRed = (int)(rgbRed * (1.0f - opacity));
            rgbGreen = (int)(rgbGreen * (1.0f - opacity));
            rgbBlue = (int)(rgbBlue * (1.0f - opacity));
        }
        // Alpha is opacity on a 0 to 255 scale, e.g. 0.5 gives 127.
        newColor = Color.argb((int) (opacity * 255), rgbRed, rgbGreen, rgbBlue);
        filterView.setBackgroundColor(newColor);
    }

    final void updateRedGradient() {
        // Previews red from 0 to 255 with the current green and blue held, so it is stale whenever
        // green or blue change until redrawn.
        redGradientColors[0] = Color.rgb(0x00, green, blue);
        redGradientColors[1] = Color.rgb(0xFF, green, blue);
        setGradientColors(redGradient, redGradientColors);
    }

    final void updateGreenGradient() {
        greenGradientColors[0] = Color.rgb(red, 0x00, blue);
        greenGradientColors[1] = Color.rgb(red, 0xFF, blue);
        setGradientColors(greenGradient, greenGradientColors);
    }

    final void updateBlueGradient() {
        blueGradientColors[0] = Color.rgb(red, green, 0x00);
        blueGradientColors[1] = Color.rgb(red, green, 0xFF);
        setGradientColors(blueGradient, blueGradientColors);
    }

    final void updateHueGradient() {
        // Sweeps hue across 0 to 360 degrees at the current saturation and value, overwriting
        // hsvValues on each step.
        setHsvValues(0.0f, saturation, value);
        hueGradientColors[0] = Color.HSVToColor(hsvValues);
        setHsvValues(60.0f, saturation, value);
        hueGradientColors[1] = Color.HSVToColor(hsvValues);
        setHsvValues(120.0f, saturation, value);
        hueGradientColors[2] = Color.HSVToColor(hsvValues);
        setHsvValues(180.0f, saturation, value);
        hueGradientColors[3] = Color.HSVToColor(hsvValues);
        setHsvValues(240.0f, saturation, value);
        hueGradientColors[4] = Color.HSVToColor(hsvValues);
        setHsvValues(300.0f, saturation, value);
        hueGradientColors[5] = Color.HSVToColor(hsvValues);
        setHsvValues(360.0f, saturation, value);
        hueGradientColors[6] = Color.HSVToColor(hsvValues);

        setGradientColors(hueGradient, hueGradientColors);
    }

    final void updateSaturationGradient() {
        // The endpoints are saturation 0 and 1 at the current hue and value.
        setHsvValues(hue, 0.0f, value);
        saturationGradientColors[0] = Color.HSVToColor(hsvValues);
        setHsvValues(hue, 1.0f, value);
        saturationGradientColors[1] = Color.HSVToColor(hsvValues);

        setGradientColors(saturationGradient, saturationGradientColors);
    }

    final void updateValueGradient() {
        // The endpoints are value 0 and 1 at the current hue and saturation.
        setHsvValues(hue, saturation, 0.0f);
        valueGradientColors[0] = Color.HSVToColor(hsvValues);
        setHsvValues(hue, saturation, 1.0f);
        valueGradientColors[1] = Color.HSVToColor(hsvValues);

        setGradientColors(valueGradient, valueGradientColors);
    }

    private void setHsvValues(float hue, float saturation, float value) {
        hsvValues[0] = hue;
        hsvValues[1] = saturation;
        hsvValues[2] = value;
    }

    @SuppressLint("NewApi")
    private void setGradientColors(GradientDrawable drawable, int[] colors) {
        // Jelly Bean and later use the public setter; earlier versions write GradientDrawable's
        // private state by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setColors(colors);
        } else {
            try {
                // Field handles are found on the first call and reused for every drawable
                // afterwards.
                if (gradientStateField == null) {
                    gradientStateField = drawable.getClass().getDeclaredField("mGradientState");
                    gradientStateField.setAccessible(true);
                }
                Object gradientState = gradientStateField.get(drawable);
                if (hasSolidColorField == null) {
                    hasSolidColorField = gradientState.getClass().getDeclaredField("mHasSolidColor");
                    hasSolidColorField.setAccessible(true);
                }
                if (colorsField == null) {
                    colorsField = gradientState.getClass().getDeclaredField("mColors");
                    colorsField.setAccessible(true);
                }
                // Sets the state's colors, clears its solid-color flag and marks the drawable's
                // bounds dirty, then invalidates it so it redraws.
                hasSolidColorField.set(gradientState, false);
                colorsField.set(gradientState, colors);
                if (rectIsDirtyField == null) {
                    rectIsDirtyField = drawable.getClass().getDeclaredField("mRectIsDirty");
                    rectIsDirtyField.setAccessible(true);
                }
                rectIsDirtyField.set(drawable, true);
                drawable.invalidateSelf();
            } catch (final Exception e) {
                // Reflection failed; the gradient keeps its previous colors.
            }
        }
    }

    final void updateColorGroupToggleIcon() {
        // An expanded group shows the collapse icon and a collapsed one the expand icon, both at
        // the right end of the text.
        if (colorGroupExpanded)
            colorGroupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_navigation_collapse, 0);
        else
            colorGroupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_navigation_expand, 0);
    }

    final void updateSettingsGroupToggleIcon() {
        if (settingsGroupExpanded)
            settingsGroupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_navigation_collapse, 0);
        else
            settingsGroupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_navigation_expand, 0);
    }

    private void updateColorGroupVisibility() {
        // Sets visibility directly, with no animation.
        if (colorGroupExpanded)
            colorGroup.setVisibility(View.VISIBLE);
        else
            colorGroup.setVisibility(View.GONE);
    }

    private void updateSettingsGroupVisibility() {
        if (settingsGroupExpanded)
            settingsGroup.setVisibility(View.VISIBLE);
        else
            settingsGroup.setVisibility(View.GONE);
    }

    // Maps a value in the 0.05 to 0.95 range onto the seek bar's progress.
    private void setSeekBarValue(float value, SeekBar seekBar) {
        // Inverse of progressToOpacity, e.g. 0.5 on a max of 100 gives about 50; the int cast
        // truncates.
        seekBar.setProgress((int) ((value - 0.05f) / 0.9f * seekBar.getMax()));
    }

    // Converts a seekbar's progress value to its true value.
    final float progressToOpacity(int barValue, int max) {
        // Progress 0 gives 0.05 and the bar's max gives 0.95, e.g. 50 of 100 gives 0.5.
        return (float) barValue / max * 0.9f + 0.05f;
    }

    final void animateColorGroup() {
        // Plays the animation for the state the flag now holds, so the flag must be flipped before
        // this is called.
        if (colorGroupExpanded) {
            colorGroupExpandAnimation.setStartTime(AnimationUtils
                    .currentAnimationTimeMillis());
            colorGroup.startAnimation(colorGroupExpandAnimation);
        } else {
            colorGroupCollapseAnimation.setStartTime(AnimationUtils
                    .currentAnimationTimeMillis());
            colorGroup.startAnimation(colorGroupCollapseAnimation);
        }
    }

    final void animateSettingsGroup() {
        // Same rule as animateColorGroup: flip settingsGroupExpanded first.
        if (settingsGroupExpanded) {
            settingsGroupExpandAnimation.setStartTime(AnimationUtils
                    .currentAnimationTimeMillis());
            settingsGroup.startAnimation(settingsGroupExpandAnimation);
        } else {
            settingsGroupCollapseAnimation.setStartTime(AnimationUtils
                    .currentAnimationTimeMillis());
            settingsGroup.startAnimation(settingsGroupCollapseAnimation);
        }
    }

    private void readHsvFromRgb() {
        Color.RGBToHSV(red, green, blue, hsvValues);
        hue = hsvValues[0];
        saturation = hsvValues[1];
        value = hsvValues[2];
    }

    final void refreshColorControls() {
        // RGB to HSV: updates the HSV fields, sliders and gradients, but not the RGB gradients.
        readHsvFromRgb();
        updateHsvSeekBars();
        updateHsvGradients();
    }

    private void updateHsvSeekBars() {
        // Hue progress is whole degrees, the cast truncating, e.g. 210.6 gives 210; saturation and
        // value scale 0 to 1 onto each bar's max.
        hueSeekBar.setProgress((int) hue);

        saturationSeekBar.setProgress((int) (saturation * saturationSeekBar.getMax()));
        valueSeekBar.setProgress((int) (value * valueSeekBar.getMax()));
    }

    private void updateHsvGradients() {
        updateHueGradient();
        updateSaturationGradient();
        updateValueGradient();
    }

    private void updateRgbFromHsv() {
        setHsvValues(hue, saturation, value);
        int newColor = Color.HSVToColor(hsvValues);
        red = Color.red(newColor);
        green = Color.green(newColor);
        blue = Color.blue(newColor);
    }

    final void onHsvChanged() {
        // HSV to RGB: Color returns whole channel values, so converting back may shift HSV
        // slightly.
        updateRgbFromHsv();
        updateRgbSeekBars();
        updateRgbGradients();
    }

    private void updateRgbSeekBars() {
        redSeekBar.setProgress(red);
        greenSeekBar.setProgress(green);
        blueSeekBar.setProgress(blue);
    }

    private void updateRgbGradients() {
        updateRedGradient();
        updateGreenGradient();
        updateBlueGradient();
    }

    final void updateFilterOverlay() {
        // The preview is shown only when resumed, focused and with none of the four tracked
        // dialogs present; otherwise it is hidden.
        if (!paused && windowFocused && !isDialogShowing()) {
            // Figure out where the filter currently is so that the overlay will
            // appear in the right place.
            filterView.getLocationOnScreen(location);
            windowRect.left = location[0];
            windowRect.top = location[1];
            // The rectangle spans the swatch's on-screen bounds before clamping to the
            // ScrollView's top.
            windowRect.right = windowRect.left + filterView.getWidth();
            windowRect.bottom = windowRect.top + filterView.getHeight();
            scrollView.getLocationOnScreen(location);
            // Keep the overlay from extending above the scroll view.
            if (windowRect.top < location[1])
                windowRect.top = location[1];
            // A swatch scrolled wholly above the view ends with zero height, e.g. a swatch at 100
            // to 200 under a view top of 300 becomes 300 to 300.
            if (windowRect.bottom < location[1])
                windowRect.bottom = location[1];

            filterController.updatePreviewLocation(windowRect);
        } else
            filterController.hidePreview();
    }

    private boolean isDialogShowing() {
        FragmentManager manager = getSupportFragmentManager();
        // Dialogs are found by tags equal to their class names; a dialog added under any other tag
        // is not seen here.
        return manager.findFragmentByTag(ChangelogThisReleaseDialogFragment.class.getName()) != null
                || manager.findFragmentByTag(ConfirmSettingsDialogFragment.class.getName()) != null
                || manager.findFragmentByTag(WelcomeDialogFragment.class.getName()) != null
                || manager.findFragmentByTag(LoadColorPresetDialogFragment.class.getName()) != null;
    }
}
