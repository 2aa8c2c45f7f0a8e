/*
 * Click handler that flips the colour group's expanded flag. It updates the icon and runs the
 * animation from the new flag, then saves the flag to settings.
 */
package com.brinevan.nightfilter.activity;

import android.view.View;

class ColorGroupToggleListener implements View.OnClickListener {
	final ConfigActivity activity;
	ColorGroupToggleListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.colorGroupExpanded = !activity.colorGroupExpanded;
		activity.updateColorGroupToggleIcon();
		activity.animateColorGroup();
		activity.settings.setColorGroupExpanded(activity.colorGroupExpanded);
	}
}
