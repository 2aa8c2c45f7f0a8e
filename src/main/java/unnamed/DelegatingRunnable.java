package unnamed;

/**
 * Adapts a RunnableTarget to Runnable: run() only forwards to runTask().
 */
class DelegatingRunnable implements Runnable {
    final RunnableTarget target;

    DelegatingRunnable(RunnableTarget target) {
        this.target = target;
    }

    public void run() {
        this.target.runTask();
    }
}
