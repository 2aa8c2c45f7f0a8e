/*
 * Slider callback that stores the green channel as raw progress and recolours the filter and the
 * red and blue gradients while dragging. It refreshes all colour controls when the drag ends.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class GreenSliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	GreenSliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.green = progress;
		activity.updateFilterColor();
		activity.updateRedGradient();
		activity.updateBlueGradient();
	}

	@Override
	protected void onSeekFinished() {
		activity.refreshColorControls();
	}
}
