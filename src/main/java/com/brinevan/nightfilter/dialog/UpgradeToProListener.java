/*
 * Button handler that passes the market-page string resource, resolved with the stored context, to
 * MarketLauncher.launch.
 */
package com.brinevan.nightfilter.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.brinevan.nightfilter.R;

import unnamed.MarketLauncher;

final class UpgradeToProListener implements DialogInterface.OnClickListener {
    /**
     * The context is used both to resolve the string and as the launch argument.
     */
    final Context context;

    UpgradeToProListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MarketLauncher.launch(context, context.getString(R.string.upgradeToProMarketPage));
    }
}
