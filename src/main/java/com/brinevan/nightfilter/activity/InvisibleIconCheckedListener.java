/*
 * Checkbox callback that records the invisible-icon choice on ConfigActivity. ApplyClickListener
 * copies it into settings when apply is pressed.
 */
package com.brinevan.nightfilter.activity;

import android.widget.CompoundButton;

class InvisibleIconCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ConfigActivity activity;
	InvisibleIconCheckedListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.useInvisibleIcon = isChecked;
	}
}
