/*
 * Builds the second onboarding screen, which asks about filtering lock screens and notifications.
 * The title's format string receives that option's label, and the intro's format string receives
 * the app name. Both buttons get a ChoiceClickListener bound to this activity and differ only in
 * the integer passed.
 */
package com.brinevan.nightfilter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevan.nightfilter.R;

import unnamed.BaseActivity;
import unnamed.ChoiceClickListener;

/**
 * Shows the second welcome screen, asking whether to filter lock screens and notifications.
 */
public class WelcomeActivity2 extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity_2);

        final TextView welcomeTitle = findViewById(R.id.welcomeTitle);
        welcomeTitle.setText(getString(R.string.welcomeIntroAskToFilterLockScreensAndNotifications, getString(R.string.filterLockScreenAndNotifications)));

        final TextView welcomeIntro1 = findViewById(R.id.welcomeIntro1);
        welcomeIntro1.setText(getString(R.string.welcomeIntroFilterLockScreenAndNotifications, getString(R.string.app_name)));

        // 0 = "not now", 1 = "allow"
        final View notNowButton = findViewById(R.id.not_now_button);
        notNowButton.setOnClickListener(new ChoiceClickListener(this, 0));

        // This reuses the allow_button id also used by the first screen, so this layout must
        // define a view with that id.
        final View yesButton = findViewById(R.id.allow_button);
        yesButton.setOnClickListener(new ChoiceClickListener(this, 1));
    }
}
