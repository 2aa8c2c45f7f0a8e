/*
 * Slider callback that stores value as progress divided by max, so 25 of 100 gives 0.25. It
 * recolours the filter and the hue and saturation gradients, then calls onHsvChanged after the
 * drag.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class ValueSliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	ValueSliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.value = (float)progress / max;
		activity.updateFilterColor();
		activity.updateHueGradient();
		activity.updateSaturationGradient();
	}

	@Override
	protected void onSeekFinished() {
		activity.onHsvChanged();
	}
}
