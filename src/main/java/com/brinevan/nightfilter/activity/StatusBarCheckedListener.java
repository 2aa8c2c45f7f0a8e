/*
 * Checkbox callback that records the status-bar choice on ConfigActivity. ApplyClickListener
 * copies it into settings when apply is pressed.
 */
package com.brinevan.nightfilter.activity;

import android.widget.CompoundButton;

class StatusBarCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ConfigActivity activity;
	StatusBarCheckedListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.filterStatusBar = isChecked;
	}
}
