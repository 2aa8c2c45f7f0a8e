package com.brinevan.nightfilter.activity;

import android.view.ViewTreeObserver;

/**
 * Refreshes the filter overlay whenever the view scrolls.
 */
class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
	final ConfigActivity activity;
	ScrollChangedListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged() {
		activity.updateFilterOverlay();
	}
}
