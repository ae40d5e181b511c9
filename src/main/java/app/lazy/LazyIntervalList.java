/*
 * Finds the LazyListInterval that covers a flat item index after checking the index against size.
 * A one-entry cache of the last interval found skips the lookup when consecutive indexes fall in
 * the same interval. Otherwise the vector position comes from com.bumptech.glide.d_2.l, and the
 * interval found there is cached.
 */
package app.lazy;

import app.collection.ArrayVector;

import com.google.common.collect.xa_2;

public final class LazyIntervalList {
    public int size;
    public final ArrayVector intervals = new ArrayVector(new LazyListInterval[16]);
    public LazyListInterval lastAccessed;

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(xa_2.u("Index ", index, ", size ").append(size).toString());
        }
    }

    public final LazyListInterval findInterval(int index) {
        checkIndex(index);
        LazyListInterval cached = lastAccessed;
        if (cached != null) {
            int size = cached.size;
            int startIndex = cached.startIndex;
            // The cached interval covers startIndex ≤ index < startIndex + size. For example,
            // start 10 with size 5 covers 10 to 14.
            if (index < size + startIndex && startIndex <= index) {
                return cached;
            }
        }
        ArrayVector list = intervals;
        int position = com.bumptech.glide.d_2.l(index, list);
        LazyListInterval interval = (LazyListInterval) list.items[position];
        lastAccessed = interval;
        return interval;
    }
}
