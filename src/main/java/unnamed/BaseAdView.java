package unnamed;

import android.app.Activity;

/**
 * Base of the banner adapters: the activity that shows the banner and the callback told of
 * failed loads.
 */
public abstract class BaseAdView {
    final Activity activity;
    final AdViewLoadCallback callback;

    protected BaseAdView(Activity activity, AdViewLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
