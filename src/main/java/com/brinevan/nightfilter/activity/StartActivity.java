package com.brinevan.nightfilter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinevan.nightfilter.application.FilterSettings;
import com.brinevan.nightfilter.application.NightFilterApplication;

/**
 * Toggles the filter directly when "start auto-activates filter" is on, otherwise opens the
 * configuration screen.
 */
public class StartActivity extends Activity {
    /**
     * Routes to the toggle when the option is on and to the config screen when it is off.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FilterSettings settings = ((NightFilterApplication)getApplication()).getAppComponents().getSettings();
        if (settings.getStartAutoActivatesFilter()) {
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
