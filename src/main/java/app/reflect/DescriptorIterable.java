/*
 * Iterable over a TypeDescriptor that hands each iteration a fresh DescriptorIterator: kind 0
 * walks element descriptors, and any other kind walks element names.
 */
package app.reflect;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class DescriptorIterable
        implements Iterable, KMappedMarker
{
    public final int kind;
    public final TypeDescriptor source;
    
    public DescriptorIterable(TypeDescriptor descriptor, int kind) {
        this.kind = kind;
        this.source = descriptor;
    }
    
    @Override
    public final Iterator iterator()
    {
        // Nonzero kinds are normalized to 1, which DescriptorIterator also treats as the walk over
        // names.
        switch (this.kind)
        {
            case 0:
                return new DescriptorIterator(this.source, 0);
            default:
                return new DescriptorIterator(this.source, 1);
        }
    }
}
