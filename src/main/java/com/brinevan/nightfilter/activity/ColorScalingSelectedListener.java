/*
 * Spinner callback that sets how the filter colour is scaled, recolours the filter with it and
 * saves the choice. FIXED is used when nothing is selected.
 */
package com.brinevan.nightfilter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brinevan.nightfilter.application.ColorScale;

class ColorScalingSelectedListener implements AdapterView.OnItemSelectedListener {
	final ConfigActivity activity;
	ColorScalingSelectedListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Position 0 is FIXED; any other position maps to PROPORTIONATE_TO_OPACITY.
		activity.colorScaling = (position == 0) ? ColorScale.FIXED : ColorScale.PROPORTIONATE_TO_OPACITY;
		activity.updateFilterColor();
		activity.settings.setColorScale(activity.colorScaling);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		activity.colorScaling = ColorScale.FIXED;
		activity.updateFilterColor();
		activity.settings.setColorScale(activity.colorScaling);
	}
}
