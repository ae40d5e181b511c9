/*
 * Iterates an arithmetic long progression from first to last by step, keeping the next value and a
 * flag for whether any values remain.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {

    public final long step;
    public final long finalElement;

    public boolean hasMore;
    public long nextValue;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        // A positive step requires first <= last, and any other step requires first >= last; if
        // the bounds are the wrong way round, hasMore starts false.
        if (step > 0L ? first > last : first < last) {
            hasElements = false;
        }
        hasMore = hasElements;
        nextValue = !hasElements ? last : first;
    }

    @Override
    public final long nextLong() {
        long value = nextValue;
        // The end is found by equality, so last must lie a whole number of steps from first; for
        // 10, 0, -5 it returns 10, 5, 0.
        if (value == finalElement) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            nextValue = step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }
}
