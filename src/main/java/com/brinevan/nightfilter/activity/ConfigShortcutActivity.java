/*
 * Builds a launcher shortcut that opens ConfigActivity in a new task, labelled with the settings
 * string, and passes it to BaseActivity's setShortcutResult.
 */
package com.brinevan.nightfilter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brinevan.nightfilter.R;

import unnamed.BaseActivity;

public class ConfigShortcutActivity
        extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, ConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setShortcutResult(intent, getString(R.string.settings));
    }
}
