package com.brinevan.nightfilter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;

/**
 * Toggles the filter directly once configured, otherwise opens the configuration screen.
 */
public class StartActivity extends Activity {
    /**
     * Routes to the toggle once settings are configured and to the config screen the first time.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FilterSettings settings = ((NightFilterApplication)getApplication()).getComponents().getSettings();
        if (settings.isConfigured()) {
            final Intent intent = new Intent(this, ToggleActivity.class);
            startActivity(intent);
        } else {
            final Intent intent = new Intent(this, ConfigActivity.class);
            startActivity(intent);
        }
        // Finishes right away, so this launcher entry never stays on the back stack.
        finish();
    }
}
