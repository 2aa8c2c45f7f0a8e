package unnamed;

/**
 * Adapts an AdController to Runnable: run() only forwards to retryLoad().
 */
class DelegatingRunnable implements Runnable {
    final AdController target;

    DelegatingRunnable(AdController target) {
        this.target = target;
    }

    public void run() {
        this.target.retryLoad();
    }
}
