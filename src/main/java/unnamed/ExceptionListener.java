/*
 * Receives an error together with the name of its source; ExceptionReporter passes its caller's
 * class name as the source.
 */
package unnamed;

public interface ExceptionListener {
    void onError(String source, Throwable error);
}
