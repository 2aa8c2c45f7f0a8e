package unnamed;

/**
 * Told by a banner adapter when its ad could not be loaded.
 */
public interface AdViewLoadCallback {
    void onAdLoadFailed();
}
