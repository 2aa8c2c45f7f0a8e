/*
 * Slider callback that turns progress into opacity through ConfigActivity.progressToOpacity and
 * recolours the filter preview. ApplyClickListener later decides whether to save it.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class FilterOpacitySliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	FilterOpacitySliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.opacity = activity.progressToOpacity(progress, max);
		activity.updateFilterColor();
	}

	@Override
	protected void onSeekFinished() {
		// Nothing to finalise
	}
}
