/*
 * Builds the free app's shared services once: settings, an acceleration gate, a filter controller
 * that reads those same settings, and an alarm scheduler, all bound to the application context. Ad
 * controllers are made anew on each call.
 */
package com.brinevan.nightfilter.application;

import android.app.Activity;
import android.view.ViewGroup;

import com.brinevan.nightfilter.R;

import unnamed.AdController;
import unnamed.AdMobBannerAdapter;
import unnamed.Codec;
import unnamed.Gate;
import unnamed.SharedPrefsFeatureGate;
import unnamed.StringStrider;

/**
 * Free: Has an accelerator and ads.
 */
class FreeAppComponents implements AppComponents {
    private final FilterSettings settings;
    private final Gate accelerator;
    private final FilterController filterController;
    private final Scheduler scheduler;

    final NightFilterApplicationFree app;

    FreeAppComponents(NightFilterApplicationFree app) {
        this.app = app;
        settings = new PreferenceFilterSettings(app.getApplicationContext());
        // The gate is keyed by the same string resource that
        // PreferenceFilterSettings.enableAcceleration writes, and it uses the application's
        // Handler.
        accelerator = SharedPrefsFeatureGate.create(app.getApplicationContext(), app.handler, app.getString(R.string.use_acceleration));
        // Created after settings because the controller reads colour and bar options from that
        // same instance.
        filterController = new FilterServiceController(app.getApplicationContext(), settings);
        scheduler = new AlarmScheduler(app.getApplicationContext());
    }

    @Override
    public FilterSettings getSettings() {
        return settings;
    }

    @Override
    public Gate getAccelerator() {
        return accelerator;
    }

    @Override
    public FilterController getFilterController() {
        return filterController;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public AdController createAdController(Activity activity, ViewGroup parent, int widthDp) {
        AdController adController = new AdController(activity, parent, widthDp);
        // The ad unit id is built at runtime by passing the literal through StringStrider.stride
        // and then Codec.decode, and wrapping the resulting bytes in a String.
        adController.setAdapter(new AdMobBannerAdapter(activity, adController, new String(Codec.decode(StringStrider.stride("Y2ATL5c2O3gXNxETMxBzMtIDN1cjY3AzYzcXNwIiM4BzL=0zMwUz", 7)))));

        return adController;
    }
}
