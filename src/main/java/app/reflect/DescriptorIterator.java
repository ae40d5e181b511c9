/*
 * Read-only iterator over a TypeDescriptor's elements; it counts down from the size taken at
 * construction and turns that count into ascending indices.
 */
package app.reflect;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class DescriptorIterator
        implements Iterator, KMappedMarker
{
    public final int kind;
    public final TypeDescriptor source;
    public int remaining;
    
    public DescriptorIterator(TypeDescriptor descriptor, int i) {
        this.kind = i;
        this.source = descriptor;
        // The step count is fixed here, but next reads getSize again, so a size change during the
        // walk shifts the computed indices.
        this.remaining = descriptor.getSize();
    }
    @Override
    public final boolean hasNext() {
        boolean z = this.remaining > 0;
        return z;
    }
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
    @Override
    public final Object next() {
        TypeDescriptor descriptor = this.source;
        // The post-decrement makes indices ascend: for size 3, remaining goes 3, 2, 1 and i
        // becomes 0, 1, 2.
        int i = descriptor.getSize() - this.remaining--;
        // kind 0 walks the element descriptors, any other kind the element names
        switch (this.kind)
        {
            case 0:
                return descriptor.getArgument(i);
            default:
                return descriptor.getNameAt(i);
        }
    }
}
