/*
 * Spinner callback that sets ConfigActivity's colour model, lays out the matching controls and
 * saves the choice to settings. With no selection it falls back to RGB.
 */
package com.brinevan.nightfilter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brinevan.nightfilter.application.ColorModel;

class ColorModeSelectedListener implements AdapterView.OnItemSelectedListener {
	final ConfigActivity activity;
	ColorModeSelectedListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Position 0 means RGB; every other position, not only 1, maps to HSV.
		activity.colorModel = (position == 0) ? ColorModel.RGB : ColorModel.HSV;
		activity.updateColorModelLayout();
		activity.settings.setColorModel(activity.colorModel);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		activity.colorModel = ColorModel.RGB;
		activity.updateColorModelLayout();
		activity.settings.setColorModel(activity.colorModel);
	}
}
