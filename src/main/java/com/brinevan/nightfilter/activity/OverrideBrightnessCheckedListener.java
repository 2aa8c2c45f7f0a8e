/*
 * Keeps the config screen's brightness-override flag in step with a check box, and enables or
 * disables the slider it was given to match.
 */
package com.brinevan.nightfilter.activity;

import android.widget.CompoundButton;
import android.widget.SeekBar;

class OverrideBrightnessCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ConfigActivity activity;
	/**
	 * The slider whose enabled state follows the check box; only the constructor sets it.
	 */
	final SeekBar seekBar;
	OverrideBrightnessCheckedListener(final ConfigActivity activity, final SeekBar seekBar) {
		this.activity = activity;
		this.seekBar = seekBar;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// The given slider is enabled only while brightness override is on.
		activity.overrideBrightness = isChecked;
		seekBar.setEnabled(activity.overrideBrightness);
	}
}
