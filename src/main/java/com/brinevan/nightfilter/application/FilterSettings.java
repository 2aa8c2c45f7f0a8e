/*
 * Persistent store for every filter option, UI expansion state, one-time flag and schedule time,
 * shared by the filter controller and the app components; PreferenceFilterSettings backs it with
 * SharedPreferences.
 */
package com.brinevan.nightfilter.application;

/**
 * Night Filter settings.
 */
public interface FilterSettings {
    /**
     * One-way switch: no method here turns acceleration back off.
     */
    void enableAcceleration();

    /**
     * Each has-shown flag pairs with a mark method that only sets it, so the flag cannot be
     * cleared through this interface.
     */
    boolean hasShownWelcomeIntro();

    void markWelcomeIntroShown();

    boolean hasShownChangelogUpdate();

    void markChangelogUpdateShown();

    float getOpacity();

    void setOpacity(float opacity);

    boolean getDimSoftkeys();

    void setDimSoftkeys(boolean dimSoftkeys);

    boolean getOverrideBrightness();

    void setOverrideBrightness(boolean overrideBrightness);

    float getBrightness();

    void setBrightness(float brightness);

    boolean getFilterStatusBar();

    void setFilterStatusBar(boolean filterStatusBar);

    boolean getFilterNavigationBar();

    void setFilterNavigationBar(boolean filterNavigationBar);

    boolean getUseInvisibleIcon();

    void setUseInvisibleIcon(boolean useInvisibleIcon);

    boolean getStartAutoActivatesFilter();

    void setStartAutoActivatesFilter(boolean startAutoActivatesFilter);

    ColorModel getColorModel();

    void setColorModel(ColorModel colorModel);

    ColorScale getColorScale();

    void setColorScale(ColorScale colorScale);

    boolean isColorGroupExpanded();

    void setColorGroupExpanded(boolean colorGroupExpanded);

    boolean isSettingsExpanded();

    void setSettingsExpanded(boolean settingsExpanded);

    int getRed();

    void setRed(int red);

    int getGreen();

    void setGreen(int green);

    int getBlue();

    void setBlue(int blue);

    boolean isSchedulerEnabled();

    /**
     * Start and end have no setters here; NightFilterApplication passes their values straight to
     * the Scheduler and the FilterController.
     */
    long getSchedulerStart();

    long getSchedulerEnd();
}
