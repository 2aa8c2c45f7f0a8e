/*
 * Click handler that flips the settings group's expanded flag. It updates the icon and runs the
 * animation from the new flag, then saves the flag to settings.
 */
package com.brinevan.nightfilter.activity;

import android.view.View;

class SettingsGroupToggleListener implements View.OnClickListener {
	final ConfigActivity activity;
	SettingsGroupToggleListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.settingsGroupExpanded = !activity.settingsGroupExpanded;
		activity.updateSettingsGroupToggleIcon();
		activity.animateSettingsGroup();
		activity.settings.setSettingsExpanded(activity.settingsGroupExpanded);
	}
}
