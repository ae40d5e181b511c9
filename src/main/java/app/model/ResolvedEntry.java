/*
 * Named entry built from a GF2mField and a GFPolynomial. The constructor derives a matrix from the
 * pair through AnimationHelper.createMatrix, and keeps the polynomial array of a PolynomialRing
 * over the same pair. It also stores the given width, height and Permutation.
 */
package app.model;

import app.anim.AnimationHelper;

import app.polynomial.GF2mField;
import app.polynomial.GFMatrix;
import app.polynomial.GFPolynomial;
import app.polynomial.Permutation;
import app.ring.PolynomialRing;

public final class ResolvedEntry extends NamedBase {

    public final GFMatrix source;

    public final GFPolynomial value;

    public final GFPolynomial[] items;

    public final GF2mField type;

    public final int width;

    public final int height;

    public final Permutation target;

    public ResolvedEntry(int width, int height, GF2mField type, GFPolynomial value, Permutation target, String name) {
        super(name, 0, true);
        this.width = width;
        this.height = height;
        this.type = type;
        this.value = value;
        this.source = AnimationHelper.createMatrix(type, value);
        this.target = target;

        // The cast requires PolynomialRing.polynomials to hold a GFPolynomial array, otherwise it
        // throws ClassCastException.
        this.items = (GFPolynomial[]) (new PolynomialRing(type, value)).polynomials;
    }
}
