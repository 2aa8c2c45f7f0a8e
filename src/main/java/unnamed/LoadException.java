/*
 * Checked exception for a failed load, carrying a message and an optional cause.
 */
package unnamed;

public class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
