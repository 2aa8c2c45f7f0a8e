/*
 * Contract for a switch that can be started and asked whether it is on.
 */
package unnamed;

public interface Gate {
    boolean isEnabled();

    void start();
}
