/*
 * Slider callback that stores hue as raw progress and recolours the filter and the saturation and
 * value gradients while dragging. It calls onHsvChanged once the drag ends.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class HueSliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	HueSliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.hue = progress;
		activity.updateFilterColor();
		activity.updateSaturationGradient();
		activity.updateValueGradient();
	}

	@Override
	protected void onSeekFinished() {
		activity.onHsvChanged();
	}
}
