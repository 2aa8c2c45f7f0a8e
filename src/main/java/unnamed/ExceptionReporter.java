package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ExceptionReporter {
    private static final String tag = ExceptionReporter.class.getSimpleName();
    private static final List<ExceptionListener> listeners = new ArrayList<ExceptionListener>();
    private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private static Thread.UncaughtExceptionHandler handler = defaultHandler;
    private static CrashReporter reporter = null;

    /**
     * Passes t to every registered listener; with none registered, the report is dropped.
     */
    public static void report(Throwable t) {
        notifyListeners(callerClassName(), t);
    }

    private static String callerClassName() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Frames 0 and 1 are this method and report(); frame 2 is report()'s caller. The VM may
        // give a shorter stack trace; the source is then "Unknown".
        if (stack == null || stack.length <= 2) {
            return "Unknown";
        }
        StackTraceElement top = stack[2];
        return top.getClassName();
    }

    private static void notifyListeners(String theErrorSource, Throwable theException) {
        // Listeners are called on the reporting thread, in list order.
        for (ExceptionListener listener : listeners) {
            listener.onError(theErrorSource, theException);
        }
    }
}
