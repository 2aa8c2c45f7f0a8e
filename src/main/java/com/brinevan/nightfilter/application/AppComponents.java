package com.brinevan.nightfilter.application;

import android.app.Activity;
import android.view.ViewGroup;

import unnamed.AdController;
import unnamed.Gate;

/**
 * Components common to all Night Filter apps.
 */
public interface AppComponents {
    FilterSettings getSettings();

    Gate getAccelerator();

    FilterController getFilterController();

    Scheduler getScheduler();

    /**
     * Each call builds a new banner for the activity and places it into parent, widthDp wide.
     */
    AdController createAdController(Activity activity, ViewGroup parent, int widthDp);
}
