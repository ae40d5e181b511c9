/*
 * Named entry holding a count, a depth and its own GFMatrix built from the given source.
 */
package app.model;

import app.polynomial.GFMatrix;

public final class CopyEntry extends NamedBase {

    public final GFMatrix source;

    public final int count;

    public final int depth;

    public CopyEntry(int count, int depth, GFMatrix source, String name) {
        // The superclass always gets depth 0 and hasContext false, whatever the arguments are.
        super(name, 0, false);
        this.count = count;
        this.depth = depth;
        // Builds a new GFMatrix instead of keeping the caller's reference.
        this.source = new GFMatrix(source);
    }
}
