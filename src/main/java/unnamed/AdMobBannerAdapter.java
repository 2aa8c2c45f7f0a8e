/*
 * Wraps an AdMob AdView as a banner. createAdView builds the view sized for a given width,
 * attaches a listener that reports load failures back through the base class callback, and starts
 * a load. pause, resume and destroy forward to the view once it exists. Size choice lives in
 * selectAdSize, which getAdHeight reuses so the height it reports matches the size the view gets.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAdapter extends BannerAdapter {
    private AdView adView;
    private final String adUnitId;

    public AdMobBannerAdapter(Activity context, AdViewLoadCallback adViewLoadCallback, String adUnitId) {
        super(context, adViewLoadCallback);
        this.adUnitId = adUnitId;
    }

    /**
     * Returns 50 or 60 for the two fixed sizes. For the smart banner the value steps with screen
     * height in dp: up to 400 gives 32, up to 720 gives 50, and taller screens give 90.
     */
    public int getAdHeight(int maxWidth) {
        int adHeight;
        float density = this.activity.getResources().getDisplayMetrics().density;
        int deviceScreenHeightDp = (int) (this.activity.getResources().getDisplayMetrics().heightPixels / density);
        AdSize adSize = selectAdSize(maxWidth);
        if (adSize == AdSize.BANNER) {
            adHeight = 50;
        } else if (adSize == AdSize.FULL_BANNER) {
            adHeight = 60;
        } else if (deviceScreenHeightDp <= 400) {
            adHeight = 32;
        } else if (deviceScreenHeightDp <= 720) {
            adHeight = 50;
        } else {
            adHeight = 90;
        }
        return adHeight;
    }

    public View createAdView(int width) {
        try {
            // Any failure while building or loading the view is reported and yields null, so
            // callers must handle a null view.
            this.adView = new AdView(this.activity);
            this.adView.setAdSize(selectAdSize(width));
            this.adView.setAdUnitId(this.adUnitId);
            this.adView.setAdListener(new BannerAdListener(this));
            this.adView.loadAd(buildAdRequest());
        } catch (Throwable e) {
            ExceptionReporter.report(e);
            return null;
        }
        return this.adView;
    }

    /**
     * Widths under 90% of the screen width in dp get a fixed size, BANNER below 468 and
     * FULL_BANNER otherwise; wider requests get SMART_BANNER. Example: on a 400dp screen, width
     * 350 is below 360 and below 468, so BANNER.
     */
    private AdSize selectAdSize(int maxWidth) {
        float density = this.activity.getResources().getDisplayMetrics().density;
        int deviceScreenWidthDp = (int) (this.activity.getResources().getDisplayMetrics().widthPixels / density);
        if (maxWidth < deviceScreenWidthDp * 0.9d) {
            return maxWidth < 468 ? AdSize.BANNER : AdSize.FULL_BANNER;
        } else {
            return AdSize.SMART_BANNER;
        }
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void pause() {
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    public void resume() {
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public void destroy() {
        if (this.adView != null) {
            this.adView.destroy();
            // Clearing the field turns later pause, resume or destroy calls into no-ops.
            this.adView = null;
        }
    }
}
