/*
 * Handles the apply button on the configuration screen. It first copies the edited colour, bar and
 * icon options from ConfigActivity into the stored settings. It then either saves opacity and
 * brightness and starts the filter, or, for a risky change, previews it and asks for confirmation.
 */
package com.brinevan.nightfilter.activity;

import android.view.View;

import com.brinevan.nightfilter.dialog.ConfirmSettingsDialogFragment;

class ApplyClickListener implements View.OnClickListener {
	final ConfigActivity activity;
	ApplyClickListener(final ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.licenseManager.start();
		
		activity.settings.setRed(activity.red);
		activity.settings.setGreen(activity.green);
		activity.settings.setBlue(activity.blue);
		activity.settings.setFilterStatusBar(activity.filterStatusBar);
		activity.settings.setFilterNavigationBar(activity.filterNavigationBar);
		activity.settings.setUseInvisibleIcon(activity.useInvisibleIcon);
		
		// On the risky path the old opacity and brightness stay in settings. The filter runs with
		// the new values, and the dialog is told whether a filter was already running before this
		// update.
		if (isOverLimit(activity.opacity) || shouldConfirm(activity.overrideBrightness, activity.brightness)) {
			boolean isReRun = activity.filterController.isFilterRunning();
			activity.filterController.updateFilter(activity.opacity, activity.dimSoftkeys, activity.overrideBrightness, activity.brightness);
			ConfirmSettingsDialogFragment.show(activity.getSupportFragmentManager(), isReRun, activity.opacity, activity.dimSoftkeys, activity.overrideBrightness, activity.brightness);
		} else {
			activity.settings.setOpacity(activity.opacity);
			activity.settings.setDimSoftkeys(activity.dimSoftkeys);
			activity.settings.setOverrideBrightness(activity.overrideBrightness);
			activity.settings.setBrightness(activity.brightness);
			
			activity.updateFilterOverlay();
			
			activity.filterController.startFilter();
		}
	}

	/**
	 * True only when opacity rises and ends above 0.85. For example, 0.80 to 0.90 asks for
	 * confirmation, while 0.95 to 0.90 or 0.50 to 0.80 does not.
	 */
	private boolean isOverLimit(final float opacity) {
		return opacity > activity.settings.getOpacity() && opacity > 0.85f;
	}

	/**
	 * Only a forced brightness below 0.15 can need confirmation. That is when the override has
	 * just been switched on, or when the level is lower than the saved one, e.g. 0.10 after 0.12.
	 */
	private boolean shouldConfirm(final boolean newOverrideBrightness, final float newBrightness) {
		boolean result = false;
		if (newOverrideBrightness) {
			float oldBrightness = activity.settings.getBrightness();
			boolean oldOverrideBrightness = activity.settings.getOverrideBrightness();
			if (newBrightness < 0.15f) {
				if (!oldOverrideBrightness && newOverrideBrightness) {
					result = true; // new forced brightness
				} else if (newBrightness < oldBrightness) {
					result = true; // reduced
				}
			}
		}
		return result;
	}
}
