/*
 * Builds a shortcut result whose intent starts ToggleActivity in a new task, labelled with the
 * toggle string. Both are passed to setShortcutResult from BaseActivity.
 */
package com.brinevan.nightfilter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brinevan.nightfilter.R;

import unnamed.BaseActivity;

/**
 * Allow the user to pick a shortcut to the filter toggle
 */
public class ToggleShortcutActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Intent toggle = new Intent(this, ToggleActivity.class);
                toggle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setShortcutResult(toggle, getString(R.string.toggleText));
        }
}
