/*
 * Spec holding a field, a polynomial path, two permutations and an origin matrix. It also holds
 * two values derived from field and path at construction: a matrix from
 * AnimationHelper.createMatrix and the polynomials of a PolynomialRing.
 */
package app.model;

import app.anim.AnimationHelper;

import app.polynomial.GF2mField;
import app.polynomial.GFMatrix;
import app.polynomial.GFPolynomial;
import app.polynomial.Permutation;
import app.ring.PolynomialRing;

import app.base.BaseSpec;

public final class ResolvedSpec extends BaseSpec {

    public final GFMatrix cache;

    public final GFPolynomial[] elements;

    public final int count;

    public final int depth;

    public final GFPolynomial path;

    public final GF2mField kind;

    public final GFMatrix origin;

    public final Permutation left;

    public final Permutation right;

    public ResolvedSpec(int count, int depth, GF2mField kind, GFPolynomial path,
                        Permutation left, Permutation right, GFMatrix origin) {
        // Passes true and a null second argument to BaseSpec, whereas SimpleSpec passes false.
        super(true, null);
        this.depth = depth;
        this.count = count;
        this.kind = kind;
        this.path = path;
        this.origin = origin;
        this.left = left;
        this.right = right;
        // cache and elements are both computed from kind and path, so they stay consistent with
        // those two fields.
        this.cache = AnimationHelper.createMatrix(kind, path);

        this.elements = (GFPolynomial[]) (new PolynomialRing(kind, path)).polynomials;
    }

}
