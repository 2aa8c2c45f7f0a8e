/*
 * Stand-in for the ad service's listener (see README: stubs/): told when a banner fails to load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
