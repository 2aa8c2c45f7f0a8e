package com.brinevan.nightfilter.activity;

import android.widget.CompoundButton;

class FilterEnabledListener implements CompoundButton.OnCheckedChangeListener {
	final ConfigActivity activity;
	FilterEnabledListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Unlike the other toggles, this writes to settings at once, without Apply.
		activity.settings.setStartAutoActivatesFilter(isChecked);
	}
}
