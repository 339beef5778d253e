package stacktrace;

/**
 * Keeps at most maxDepth frames: the first part from the top of the trace, the rest from its end.
 */
public class TruncatingStackTraceFilter implements StackTraceFilter {
    public final int maxDepth;

    public TruncatingStackTraceFilter(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override public StackTraceElement[] filter(StackTraceElement[] original) {
        if (original.length <= maxDepth) return original;
        int back = maxDepth / 2;
        int front = maxDepth - back;
        StackTraceElement[] result = new StackTraceElement[maxDepth];
        System.arraycopy(original, 0, result, 0, front);
        System.arraycopy(original, original.length - back, result, front, back);
        return result;
    }
}
