/*
 * Free flavour: supplies FreeAppComponents and a Handler created on the thread that constructs the
 * application.
 */
package com.brinevan.nightfilter.application;

import android.os.Handler;

public class NightFilterApplicationFree extends NightFilterApplication {
    final Handler handler = new Handler();

    @Override
    protected AppComponents createAppComponents() {
        return new FreeAppComponents(this);
    }
}
