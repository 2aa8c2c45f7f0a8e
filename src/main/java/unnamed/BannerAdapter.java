package unnamed;

import android.app.Activity;

/**
 * Base of the banner adapters: the activity that shows the banner and the callback told of
 * failed loads.
 */
public abstract class BannerAdapter {
    final Activity activity;
    final AdViewLoadCallback callback;

    protected BannerAdapter(Activity activity, AdViewLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
