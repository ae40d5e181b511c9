/*
 * Spec carrying only a count, a depth and a new GFMatrix built from source. It passes false to
 * BaseSpec, where ResolvedSpec passes true.
 */
package app.model;

import app.polynomial.GFMatrix;

import app.base.BaseSpec;

public final class SimpleSpec extends BaseSpec {

    public final int count;

    public final int depth;

    public final GFMatrix source;

    public SimpleSpec(int count, int depth, GFMatrix source) {
        super(false, null);
        this.count = count;
        this.depth = depth;
        this.source = new GFMatrix(source);
    }

}
