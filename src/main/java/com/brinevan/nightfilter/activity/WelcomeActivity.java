/*
 * Builds the first onboarding screen. After inflating its layout, it fills two text views from
 * format strings that each take the app name as their argument. It then gives the allow button a
 * ContinueClickListener bound to this activity.
 */
package com.brinevan.nightfilter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevan.nightfilter.R;

import unnamed.BaseActivity;
import unnamed.ContinueClickListener;

/**
 * Shows the first welcome screen, filling in the intro texts with the app name.
 */
public class WelcomeActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they return null
        // and setText throws.
        setContentView(R.layout.welcome_activity);

        final TextView welcomeIntro1 = findViewById(R.id.welcomeIntro1);
        welcomeIntro1.setText(getString(R.string.welcomeIntro1, getString(R.string.app_name)));

        final TextView welcomeIntroNeedPermission = findViewById(R.id.welcomeIntroNeedPermission);
        welcomeIntroNeedPermission.setText(getString(R.string.welcomeIntroNeedPermission, getString(R.string.app_name)));

        final View allowButton = findViewById(R.id.allow_button);
        allowButton.setOnClickListener(new ContinueClickListener(this));
    }
}
