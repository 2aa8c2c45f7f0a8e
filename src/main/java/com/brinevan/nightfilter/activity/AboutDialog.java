/*
 * An AlertDialog whose built-in message text gets clickable links; it keeps the activity that
 * opened it in a field.
 */
package com.brinevan.nightfilter.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Simple About dialog
 */
class AboutDialog extends AlertDialog {
	final AboutActivity activity;
	AboutDialog(final AboutActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The message view can only be found after super.onCreate has built the dialog layout, so
		// this lookup must follow that call.
		TextView tv = (TextView) findViewById(android.R.id.message);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
