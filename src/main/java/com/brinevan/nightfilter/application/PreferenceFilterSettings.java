/*
 * Persists every filter setting in the default SharedPreferences, and reads each key from a string
 * resource on every access. Each setter writes with commit(), which blocks until the value is
 * stored, and each getter supplies its own default when the key is absent. Enum settings are
 * stored as resource strings and mapped back by comparison. The two schedule times are stored as
 * text such as "22:00", which parseTimeMillis turns into epoch millis on today's date.
 */
package com.brinevan.nightfilter.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.brinevan.nightfilter.R;
import com.brinevan.nightfilter.preference.TimePreference;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stores settings in SharedPreferences.
 */
class PreferenceFilterSettings implements FilterSettings {
    private final SharedPreferences preferences;
    private final Context context;

    PreferenceFilterSettings(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void enableAcceleration() {
        // commit() writes synchronously before returning, and its boolean result is not checked,
        // here or in any setter below.
        preferences.edit().putBoolean(resolveString(R.string.use_acceleration), true).commit();
    }

    @Override
    public boolean hasShownWelcomeIntro() {
        return preferences.getBoolean(resolveString(R.string.has_shown_welcome_intro), false);
    }

    @Override
    public void markWelcomeIntroShown() {
        // The intro and changelog flags start false, and this class only ever sets them to true.
        preferences.edit().putBoolean(resolveString(R.string.has_shown_welcome_intro), true).commit();
    }

    @Override
    public boolean hasShownChangelogUpdate() {
        return preferences.getBoolean(resolveString(R.string.has_shown_changelog_update), false);
    }

    @Override
    public void markChangelogUpdateShown() {
        preferences.edit().putBoolean(resolveString(R.string.has_shown_changelog_update), true).commit();
    }

    @Override
    public float getOpacity() {
        // Opacity defaults to 0.5 until first set; brightness below defaults to 0.1.
        return preferences.getFloat(resolveString(R.string.opacity_key), 0.5f);
    }

    @Override
    public void setOpacity(float opacity) {
        preferences.edit().putFloat(resolveString(R.string.opacity_key), opacity).commit();
    }

    @Override
    public boolean getDimSoftkeys() {
        return preferences.getBoolean(resolveString(R.string.dim_softkeys_key), false);
    }

    @Override
    public void setDimSoftkeys(boolean dimSoftkeys) {
        preferences.edit().putBoolean(resolveString(R.string.dim_softkeys_key), dimSoftkeys).commit();
    }

    @Override
    public boolean getOverrideBrightness() {
        return preferences.getBoolean(resolveString(R.string.override_brightness_key), false);
    }

    @Override
    public void setOverrideBrightness(boolean overrideBrightness) {
        preferences.edit().putBoolean(resolveString(R.string.override_brightness_key), overrideBrightness).commit();
    }

    @Override
    public float getBrightness() {
        return preferences.getFloat(resolveString(R.string.brightness_key), 0.1f);
    }

    @Override
    public void setBrightness(float brightness) {
        preferences.edit().putFloat(resolveString(R.string.brightness_key), brightness).commit();
    }

    @Override
    public boolean getFilterStatusBar() {
        return preferences.getBoolean(resolveString(R.string.filter_status_bar_key), true);
    }

    @Override
    public void setFilterStatusBar(boolean filterStatusBar) {
        preferences.edit().putBoolean(resolveString(R.string.filter_status_bar_key), filterStatusBar).commit();
    }

    @Override
    public boolean getFilterNavigationBar() {
        // Below KitKat this reads false whatever is stored; from KitKat on it defaults to true.
        // The value is kept under dim_screen_key, not a navigation-bar key.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && preferences.getBoolean(resolveString(R.string.dim_screen_key), true);
    }

    @Override
    public void setFilterNavigationBar(boolean filterNavigationBar) {
        // Writes are dropped below KitKat, which matches the getter ignoring the stored value
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            preferences.edit().putBoolean(resolveString(R.string.dim_screen_key), filterNavigationBar).commit();
        }
    }

    @Override
    public boolean getUseInvisibleIcon() {
        return preferences.getBoolean(resolveString(R.string.use_invisible_icon), false);
    }

    @Override
    public void setUseInvisibleIcon(boolean useInvisibleIcon) {
        preferences.edit().putBoolean(resolveString(R.string.use_invisible_icon), useInvisibleIcon).commit();
    }

    @Override
    public boolean getStartAutoActivatesFilter() {
        return preferences.getBoolean(resolveString(R.string.start_auto_activates_filter_key), false);
    }

    @Override
    public void setStartAutoActivatesFilter(boolean startAutoActivatesFilter) {
        preferences.edit().putBoolean(resolveString(R.string.start_auto_activates_filter_key), startAutoActivatesFilter).commit();
    }

    @Override
    public ColorModel getColorModel() {
        // Any stored string other than the RGB resource, including an unknown one, reads back as
        // HSV; when nothing is stored the result is RGB.
        return preferences.getString(resolveString(R.string.color_model_key), resolveString(R.string.rgb_setting)).equals(resolveString(R.string.rgb_setting)) ? ColorModel.RGB : ColorModel.HSV;
    }

    @Override
    public void setColorModel(ColorModel colorModel) {
        preferences.edit().putString(resolveString(R.string.color_model_key), colorModel == ColorModel.RGB ? resolveString(R.string.rgb_setting) : resolveString(R.string.hsv_setting)).commit();
    }

    @Override
    public ColorScale getColorScale() {
        // Only the exact fixed-setting string yields FIXED; a missing value or any other value
        // gives PROPORTIONATE_TO_OPACITY.
        return preferences.getString(resolveString(R.string.color_scale_key), resolveString(R.string.proportionate_to_opacity_setting)).equals(resolveString(R.string.fixed_setting)) ? ColorScale.FIXED : ColorScale.PROPORTIONATE_TO_OPACITY;
    }

    @Override
    public void setColorScale(ColorScale colorScale) {
        preferences.edit().putString(resolveString(R.string.color_scale_key), colorScale == ColorScale.FIXED ? resolveString(R.string.fixed_setting) : resolveString(R.string.proportionate_to_opacity_setting)).commit();
    }

    @Override
    public boolean isColorGroupExpanded() {
        return preferences.getBoolean(resolveString(R.string.color_group_expanded_key), false);
    }

    @Override
    public void setColorGroupExpanded(boolean expanded) {
        preferences.edit().putBoolean(resolveString(R.string.color_group_expanded_key), expanded).commit();
    }

    @Override
    public boolean isSettingsExpanded() {
        return preferences.getBoolean(resolveString(R.string.settings_expanded_key), false);
    }

    @Override
    public void setSettingsExpanded(boolean expanded) {
        preferences.edit().putBoolean(resolveString(R.string.settings_expanded_key), expanded).commit();
    }

    @Override
    public int getRed() {
        // Colour channels default to 0 and are stored as given, so no range is enforced here.
        return preferences.getInt(resolveString(R.string.red_key), 0);
    }

    @Override
    public void setRed(int red) {
        preferences.edit().putInt(resolveString(R.string.red_key), red).commit();
    }

    @Override
    public int getGreen() {
        return preferences.getInt(resolveString(R.string.green_key), 0);
    }

    @Override
    public void setGreen(int green) {
        preferences.edit().putInt(resolveString(R.string.green_key), green).commit();
    }

    @Override
    public int getBlue() {
        return preferences.getInt(resolveString(R.string.blue_key), 0);
    }

    @Override
    public void setBlue(int blue) {
        preferences.edit().putInt(resolveString(R.string.blue_key), blue).commit();
    }

    private String resolveString(int resId) {
        // Keys are looked up from resources on each call rather than cached.
        return context.getString(resId);
    }

    @Override
    public boolean isSchedulerEnabled() {
        return preferences.getBoolean(resolveString(R.string.scheduler_enabled_key), false);
    }

    @Override
    public long getSchedulerStart() {
        // The start defaults to 22:00 and the end to 07:00, so a fresh install has a window that
        // wraps past midnight.
        return parseTimeMillis(preferences.getString(resolveString(R.string.scheduler_start_key), "22:00"));
    }

    @Override
    public long getSchedulerEnd() {
        return parseTimeMillis(preferences.getString(resolveString(R.string.scheduler_end_key), "07:00"));
    }

    private long parseTimeMillis(String time) {
        // The calendar starts from the current date and time, so the result is today's date at the
        // stored hour and minute even when that moment has passed. For example, "07:00" read at
        // 09:30 gives 07:00 earlier today, and AlarmScheduler adds the extra day later.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, TimePreference.getHour(time));
        calendar.set(Calendar.MINUTE, TimePreference.getMinute(time));
        // Milliseconds are not reset and keep the value from the current time, so the result can
        // lie up to 999 ms past the whole minute.
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }
}
