/*
 * Builds the third onboarding screen. One text view is filled from a format string that takes the
 * about label and the app name, in that order. The begin button gets a ContinueClickListener bound
 * to this activity.
 */
package com.brinevan.nightfilter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevan.nightfilter.R;

import unnamed.BaseActivity;
import unnamed.ContinueClickListener;

/**
 * Shows the third welcome screen.
 */
public class WelcomeActivity3 extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity_3);

        final TextView welcomeIntro2 = findViewById(R.id.welcomeIntro2);
        welcomeIntro2.setText(getString(R.string.welcomeIntro2, getString(R.string.about), getString(R.string.app_name)));

        final View beginButton = findViewById(R.id.begin_button);
        beginButton.setOnClickListener(new ContinueClickListener(this));
    }
}
