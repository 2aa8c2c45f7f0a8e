/*
 * Slider callback that stores saturation as progress divided by max, so 50 of 100 gives 0.5. It
 * recolours the filter and the hue and value gradients, then calls onHsvChanged after the drag.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class SaturationSliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	SaturationSliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.saturation = (float)progress / max;
		activity.updateFilterColor();
		activity.updateHueGradient();
		activity.updateValueGradient();
	}

	@Override
	protected void onSeekFinished() {
		activity.onHsvChanged();
	}
}
