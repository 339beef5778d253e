package stacktrace;

import java.util.HashMap;
import java.util.Map;

/**
 * A trace filter that removes consecutive sequences of repeated elements.
 */
public class DuplicateStackTraceFilter implements StackTraceFilter {
    public final int maxRepetitions;

    /**
     * Creates a filter that keeps the specified number of repetitions of the same sequence.
     * @param maxRepetitions the maximum number of repetitions to keep
     */
    public DuplicateStackTraceFilter(int maxRepetitions) {
        this.maxRepetitions = maxRepetitions;
    }

    /**
     * Checks if the subarrays starting with {@code a} and {@code b} have equal elements for
     * {@code b - a} following elements.
     * @param trace the stack trace to check
     * @param a the first index
     * @param b the second index
     * @return true if starting from a and b, there are {@code b - a} consecutive equal elements
     */
    public static boolean isRepeatedSequence(StackTraceElement[] trace, int a, int b) {
        int count = b - a;
        if (b + count > trace.length) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!trace[a + i].equals(trace[b + i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Remove consecutive sequences of repeating elements in the given trace.
     * @param original the original array
     * @param maxRepetitions the maximum number of repetitions to keep
     * @return the filtered array
     */
    public static StackTraceElement[] removeRepeats(StackTraceElement[] original, int maxRepetitions) {
        Map<StackTraceElement, Integer> prevOccurrence = new HashMap<>();
        StackTraceElement[] newStack = new StackTraceElement[original.length];

        int j = 0;
        int repetitions = 1;
        for (int i = 0; i < original.length; i++) {
            StackTraceElement elem = original[i];
            Integer prevPos = prevOccurrence.get(elem);
            // the position stored is where this element was found, before skipping a repeated block
            prevOccurrence.put(elem, i);
            if (prevPos != null && isRepeatedSequence(original, prevPos, i)) {
                int len = i - prevPos;
                if (repetitions < maxRepetitions) {
                    System.arraycopy(original, i, newStack, j, len);
                    j += len;
                    repetitions++;
                }
                // Skips the rest of the block whether or not it was copied; the loop's i++
                // supplies the final step.
                i += len - 1;
            } else {
                newStack[j++] = original[i];
                repetitions = 1;
            }
        }

        StackTraceElement[] trimmed = new StackTraceElement[j];
        System.arraycopy(newStack, 0, trimmed, 0, j);
        return trimmed;
    }

    /**
     * The result is never longer than the input; when nothing was removed the original array
     * itself is returned.
     */
    @Override public StackTraceElement[] filter(StackTraceElement[] original) {
        StackTraceElement[] result = removeRepeats(original, maxRepetitions);
        if (result.length < original.length) {
            return result;
        } else {
            return original;
        }
    }
}
