/*
 * Checkbox callback that writes the start-auto-activates-filter option straight to settings,
 * unlike the checkboxes that wait for apply. StartActivity reads this option to choose its target.
 */
package com.brinevan.nightfilter.activity;

import android.widget.CompoundButton;

class StartAutoActivatesFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ConfigActivity activity;
	StartAutoActivatesFilterCheckedListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.settings.setStartAutoActivatesFilter(isChecked);
	}
}
