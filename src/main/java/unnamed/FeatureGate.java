/*
 * Base for on/off feature switches whose state lives in static fields shared by all instances.
 * initialize sets enabled once from checkEnabled, and start runs a subclass task that reports back
 * through FeatureGateCallback. Once a task reports enabled, locked is set and later start calls do
 * nothing.
 */
package unnamed;

public abstract class FeatureGate implements Gate {
    private static final String tag = FeatureGate.class.getSimpleName();
    private static volatile boolean initialized = false;
    private final GateListener listener = new FeatureGateCallback(this);
    private GateTask loader;

    static volatile boolean locked = false;
    static volatile boolean enabled = false;

    protected FeatureGate() {
    }

    public final synchronized void start() {
        if (!locked) {
            // The task is created on the first start and reused after that.
            if (this.loader == null) {
                this.loader = createTask();
            }
            this.loader.execute(this.listener);
        }
    }

    public final synchronized boolean isEnabled() {
        return enabled;
    }

    protected void initialize() {
        if (!initialized) {
            enabled = checkEnabled();
            initialized = true;
        }
    }

    protected abstract GateTask createTask();

    protected abstract boolean checkEnabled();
}
