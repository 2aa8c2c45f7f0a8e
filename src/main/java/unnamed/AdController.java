package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Controls one screen's banner: puts the adapter's ad view into the container, follows the
 * screen's lifecycle, and retries a failed load later while the screen is resumed.
 */
public class AdController implements AdViewLoadCallback {
    static final long RETRY_DELAY_MILLIS = 60 * 1000;

    private final ViewGroup container;
    private final int widthDp;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retry = new DelegatingRunnable(this);
    private AdMobBannerAdapter adapter;
    private LifecycleState state = LifecycleState.CREATED;

    public AdController(Activity activity, ViewGroup container, int widthDp) {
        this.container = container;
        this.widthDp = widthDp;
        density = activity.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(AdMobBannerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces any earlier banner with a new one, widthDp wide and as high as the adapter says.
     */
    public void loadAd() {
        adapter.destroy();
        container.removeAllViews();
        View adView = adapter.createAdView(widthDp);
        if (adView != null) {
            container.addView(adView, new ViewGroup.LayoutParams((int) (widthDp * density),
                    (int) (adapter.getAdHeight(widthDp) * density)));
        }
    }

    public void pause() {
        state = LifecycleState.PAUSED;
        adapter.pause();
    }

    public void resume() {
        state = LifecycleState.RESUMED;
        adapter.resume();
    }

    public void destroy() {
        state = LifecycleState.DESTROYED;
        handler.removeCallbacks(retry);
        adapter.destroy();
    }

    /**
     * At most one retry is pending at a time.
     */
    @Override
    public void onAdLoadFailed() {
        handler.removeCallbacks(retry);
        handler.postDelayed(retry, RETRY_DELAY_MILLIS);
    }

    void retryLoad() {
        if (state == LifecycleState.RESUMED) {
            loadAd();
        }
    }
}
