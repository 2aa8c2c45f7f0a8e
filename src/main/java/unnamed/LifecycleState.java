/*
 * The four lifecycle stages a component can be in, from creation to destruction.
 */
package unnamed;

enum LifecycleState {
    CREATED, RESUMED, PAUSED, DESTROYED;
}
