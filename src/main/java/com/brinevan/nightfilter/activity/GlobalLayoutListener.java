/*
 * Layout observer that refreshes ConfigActivity's filter overlay after each global layout pass of
 * the observed view tree.
 */
package com.brinevan.nightfilter.activity;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ConfigActivity activity;
	GlobalLayoutListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.updateFilterOverlay();
	}
}
