/*
 * Click handler that stops the filter through the filter controller held by ConfigActivity.
 */
package com.brinevan.nightfilter.activity;

import android.view.View;

class DisableClickListener implements View.OnClickListener {
	final ConfigActivity activity;
	DisableClickListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.filterController.stopFilter();
	}
}
