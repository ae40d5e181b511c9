/*
 * Presents an array of ByteString segments as a random-access list, with a parallel int directory
 * stored alongside. Size and get read the segments array directly. contains, indexOf and
 * lastIndexOf reject arguments that are not ByteStrings before deferring to AbstractList's search.
 */
package app.okio;

import java.util.RandomAccess;

import okio.ByteString;

/**
 * A random-access list of byte strings with an int directory.
 */
public final class SegmentedByteString extends kotlin.collections.AbstractList implements RandomAccess {

    public final ByteString[] segments;

    public final int[] directory;

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public SegmentedByteString(ByteString[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final boolean contains(Object element) {
        // A null element also returns false, because instanceof is false for null. Only ByteString
        // values reach the superclass search.
        if (!(element instanceof ByteString)) {
            return false;
        }

        ByteString byteString = (ByteString) element;
        return super.contains(byteString);
    }

    @Override
    public final Object get(int index) {
        // Indexes the array directly, so an index outside 0 to size-1 throws
        // ArrayIndexOutOfBoundsException.
        return segments[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }

        ByteString byteString = (ByteString) element;
        return super.indexOf(byteString);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }

        ByteString byteString = (ByteString) element;
        return super.lastIndexOf(byteString);
    }
}
