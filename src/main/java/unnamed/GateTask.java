/*
 * A single check run by FeatureGate.start, which reports its outcome to the given listener.
 */
package unnamed;

interface GateTask {
    void execute(GateListener gateListener);
}
