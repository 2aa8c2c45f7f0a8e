/*
 * Slider callback that stores the red channel as raw progress and recolours the filter and the
 * green and blue gradients while dragging. It refreshes all colour controls when the drag ends.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class RedSliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	RedSliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.red = progress;
		activity.updateFilterColor();
		activity.updateGreenGradient();
		activity.updateBlueGradient();
	}

	@Override
	protected void onSeekFinished() {
		activity.refreshColorControls();
	}
}
