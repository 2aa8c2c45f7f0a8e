/*
 * Stand-in for the ad service's banner sizes (see README: stubs/): the three sizes the banner
 * adapter chooses between, told apart by identity.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
