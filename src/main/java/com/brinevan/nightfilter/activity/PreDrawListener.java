/*
 * Pre-draw observer that refreshes the filter overlay before each draw and returns true so the
 * draw goes ahead.
 */
package com.brinevan.nightfilter.activity;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ConfigActivity activity;
	PreDrawListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.updateFilterOverlay();
		return true;
	}
}
