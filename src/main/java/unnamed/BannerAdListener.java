/*
 * Forwards AdMob load failures to the owning banner's callback as onAdLoadFailed, dropping the
 * error code; other ad events keep AdListener's default handling.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final AdMobBannerAdapter banner;

    BannerAdListener(AdMobBannerAdapter banner) {
        this.banner = banner;
    }

    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.banner.callback.onAdLoadFailed();
    }
}
