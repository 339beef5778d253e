package stacktrace;

/**
 * Shortens a stack trace.
 */
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] original);
}
