/*
 * Slider callback that stores the blue channel on ConfigActivity and recolours the filter and the
 * red and green gradients while dragging. It refreshes all colour controls when the drag ends.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class BlueSliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	BlueSliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.blue = progress;
		activity.updateFilterColor();
		activity.updateRedGradient();
		activity.updateGreenGradient();
	}

	@Override
	protected void onSeekFinished() {
		activity.refreshColorControls();
	}
}
