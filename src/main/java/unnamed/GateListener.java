/*
 * Callback through which a GateTask reports whether the feature is on or off.
 */
package unnamed;

interface GateListener {
    void onDisabled();

    void onEnabled();
}
