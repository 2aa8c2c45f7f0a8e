package com.brinevan.nightfilter.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brinevan.nightfilter.application.FilterController;
import com.brinevan.nightfilter.application.NightFilterApplication;

/**
 * This activity will just toggle the current filter's state (that is, start or stop it,
 * depending on its state prior to this invocation).
 */
public class ToggleActivity extends Activity {
        /**
         * Has no UI: it flips the filter and finishes in the same call.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                FilterController filterController = ((NightFilterApplication) getApplication()).getAppComponents().getFilterController();
                
                if (filterController.isFilterRunning()) {
                        filterController.stopFilter();
                } else {
                        filterController.startFilter();
                }
                
                // Finishing here means repeated launches toggle again instead of returning to an
                // open screen.
                finish();
        }
}
