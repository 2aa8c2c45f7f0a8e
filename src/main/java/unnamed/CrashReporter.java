package unnamed;

/**
 * The type of ExceptionReporter's reporter field; nothing reports through it yet.
 */
interface CrashReporter {
}
