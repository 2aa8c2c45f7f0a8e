/*
 * Slider callback that stores brightness as progress divided by 255, whatever the slider's max, so
 * 255 gives 1.0 and 128 about 0.50. Ending the drag does nothing.
 */
package com.brinevan.nightfilter.activity;

import unnamed.SeekBarChangeAdapter;

class BrightnessSliderListener extends SeekBarChangeAdapter {
	final ConfigActivity activity;
	BrightnessSliderListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onProgressUpdate(final int progress, final int max) {
		activity.brightness = (float) progress / 255;
	}

	@Override
	protected void onSeekFinished() {
	}
}
