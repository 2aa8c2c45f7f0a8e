/*
 * Writes a task's result into FeatureGate's static state. Enabling also locks the gate so start
 * stops rerunning the task, while disabling leaves it open.
 */
package unnamed;

class FeatureGateCallback implements GateListener {
    final FeatureGate owner;

    FeatureGateCallback(FeatureGate owner) {
        this.owner = owner;
    }

    public void onEnabled() {
        FeatureGate.locked = true;
        FeatureGate.enabled = true;
    }

    public void onDisabled() {
        FeatureGate.locked = false;
        FeatureGate.enabled = false;
    }
}
