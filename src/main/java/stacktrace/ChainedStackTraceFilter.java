package stacktrace;

/**
 * A stack trace filter that applies other filters in turn to the original trace until one
 * makes it short enough, and truncates the result if it is still too long.
 */
public class ChainedStackTraceFilter implements StackTraceFilter {
    public final int maxDepth;
    public final StackTraceFilter[] filters;
    public final TruncatingStackTraceFilter truncator;
    /**
     * Create a new chained filter.
     * @param maxDepth the maximum desired depth of the stack trace
     * @param filters the list of filters to apply
     */
    public ChainedStackTraceFilter(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        truncator = new TruncatingStackTraceFilter(maxDepth);
    }

    /**
     * Every filter gets the original trace, not the previous result; the first output within
     * maxDepth wins, otherwise the last one is truncated.
     */
    @Override public StackTraceElement[] filter(StackTraceElement[] original) {
        // Short traces come back as the same array instance.
        if (original.length <= maxDepth) return original;
        StackTraceElement[] result = original;
        for (StackTraceFilter filter : filters) {
            if (result.length <= maxDepth) break;
            result = filter.filter(original);
        }
        return result.length > maxDepth ? truncator.filter(result) : result;
    }
}
