/*
 * Iterates an arithmetic int progression from first to last by step, keeping the next value and a
 * flag for whether any values remain.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {

    public final int step;
    public final int finalElement;

    public boolean hasMore;
    public int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        // A positive step needs first <= last, and a zero or negative step needs first >= last;
        // otherwise the iterator starts exhausted.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        hasMore = hasElements;
        nextValue = !hasElements ? last : first;
    }

    @Override
    public final int nextInt() {
        int value = this.nextValue;
        // Stops only on exact equality, so last must be first plus a whole number of steps; for 1,
        // 7, 3 it yields 1, 4, 7.
        if (value == finalElement) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            this.nextValue = step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }
}
