package app.polynomial;

import android.support.v4.media.d_2;

import app.imageutil.CommonUtils;

import com.google.common.collect.xa_2;

import app.polynomial.b_2;

/**
 * A polynomial over a finite field GF(2^m), stored as an <code>int[]</code> array of coefficients.
 */

public final class GFPolynomial  {

	public b_2 field;

	public int[]     coefficients;

	public int degree;

	/**
	 * Sets the degree to the index of the highest non-zero coefficient, or -1 if all coefficients are zero.
	 */
	public final void trim() {
        for (this.degree = coefficients.length - 1; this.degree >= 0 && coefficients[this.degree] == 0; this.degree--);
    }
    /**
    * Generates a polynomial over the given field from a byte encoded one
    * 
    * @param fld the field the polynomial will be based upon
    * @param de  the byte encoded polynomial
    * @see	     #toBytes
    */
	public GFPolynomial(b_2 fld, byte de[]) {
        field = fld;
        // number of bits (a multiple of 8) and bytes used per field element
        int bits = 8;
        int bytesPerElement = 1;
        // The element width grows in whole bytes: field.a of 8 or less gives 1 byte, and 13 gives
        // bits = 16 and 2 bytes.
        for (; fld.a > bits; bits += 8)
            bytesPerElement++;

        // The input must hold a whole number of elements, so with 2 bytes per element a 5-byte
        // array is rejected.
        if (de.length % bytesPerElement != 0)
            throw new IllegalArgumentException(" Error: byte array is not encoded polynomial over given finite field GF2m");
        coefficients = new int[de.length / bytesPerElement];
        int j = 0;
        for (int l = 0; l < coefficients.length; l++) {
            // Bytes are little-endian within an element, so the pair 0x34, 0x12 decodes to 0x1234.
            for (int k = 0; k < bits; k += 8)
                coefficients[l] ^= (de[j++] & 0xff) << k;

            // Each decoded value must pass field.c, and a single rejected value aborts the whole
            // decode.
            if (!field.c(coefficients[l]))
                throw new IllegalArgumentException(" Error: byte array is not encoded polynomial over given finite field GF2m");
        }

        // A trailing zero element is rejected unless it is the only one. This gives each
        // polynomial one encoding, and the zero polynomial is a single zero element.
        if (coefficients.length == 1 || coefficients[coefficients.length - 1] != 0)
            trim();
        else
            throw new IllegalArgumentException(" Error: byte array is not encoded polynomial over given finite field GF2m");
    }

    /**
    * Returns a byte array representation of this polynomial. Each finite field element is encoded in as many bytes as the field degree needs, for use as input to the constructor
    * 
    * @return a byte array representation of this polynomial
    * @see	  #GFPolynomial(b_2, byte[])
    */
	public final byte[] toBytes() {
        // This width must match the constructor's, or toBytes output will not decode back.
        int j = 8;
        int bytesPerElement = 1;
        for (; field.a > j; j += 8)
            bytesPerElement++;

        byte bytes[] = new byte[coefficients.length * bytesPerElement];
        int i = 0;
        for (int k = 0; k < coefficients.length; k++) {
            // The low byte is written first, and the cast keeps 8 bits per step.
            for (int l = 0; l < j; l += 8)
                bytes[i++] = (byte) (coefficients[k] >>> l);
        }
        return bytes;
    }

    /**
    * Creates an empty polynomial without field or coefficients.
    */
	
	 public GFPolynomial() {}

    /**
    * Generates a polynomial with the given coefficients over the given field
    * 
    * @param fld the field the polynomial will be based upon
    * @param pol the coefficients for the polynomial, where index in the array indicates correspond power of the term.
    */
	public GFPolynomial(b_2 fld, int pol[]) {
        field = fld;
        // Trailing zero coefficients are dropped, and an all-zero or empty input becomes one zero
        // coefficient with degree -1.
        int i = lastNonZeroIndex(pol);
        if (i == -1) {
            coefficients = new int[1];
        } else if (pol.length == i + 1) {
            coefficients = new int[pol.length];
            // The coefficients are copied, so later writes to pol do not change this polynomial.
            System.arraycopy(pol, 0, coefficients, 0, pol.length);
        } else {
            coefficients = new int[i + 1];
            System.arraycopy(pol, 0, coefficients, 0, i + 1);
        }
        trim();
    }

    /**
     * Returns the coefficient at the specified index position
     * 
     * @return the field coefficient at position index, or 0 if index is out of range
     */
	public final int coefficientAt(int i) {
        // The bound is degree, not the array length, so trailing zeros and the zero polynomial
        // (degree -1) read as 0.
        if (i >= 0 && i <= degree)
            return coefficients[i];

        return 0;
    }

	/**
	 * Returns the index of the last non-zero coefficient in a given array. 
	 * 
	 * @param  pol The array of coefficients
	 * @return The index of the last non-zero coefficient, or -1 if all coefficients are 0 (e.g. for the zero polynomial)
	 */
	public static int lastNonZeroIndex(int[] pol) {
		int i;
	for (i = pol.length - 1; (i >= 0) && (pol[i] == 0); i--);
	return i;
	}

	/**
	 * Returns the index of the last coefficient if that coefficient is non-zero
	 * 
	 * @return The index of the last coefficient, or -1 if the last coefficient is 0
	 */
	public final int leadingIndex() {
		// Only the last slot is checked and nothing is trimmed here, so an untrimmed array with a
		// trailing zero gives -1.
		if (coefficients[coefficients.length - 1] == 0) {
			return -1;
		}
		else {
			return coefficients.length - 1;
		}
    }

    /**
    * Multiplies every coefficient of the given array by the given field element
    * 
    * @param s the field element to multiply the coefficients by
    * @param p the coefficients to scale
    * @return the scaled coefficients, or a single zero coefficient if <code>p</code> is zero or <code>s</code> is 0
    */
	public final int[] scale(int s, int[] p) {
        // A zero array or s == 0 gives {0}. When s == 1 the copy keeps the full length, including
        // trailing zeros. Any other s gives a result trimmed to the last non-zero index.
        int j = lastNonZeroIndex(p);
        if (j == -1 || s == 0) {
            return new int[1];
        } else if (s == 1) {
            int[] res = new int[p.length];
            System.arraycopy(p, 0, res, 0, p.length);
            return res;
        } else {
            int[] res = new int[j + 1];
            for (; j >= 0; j--) res[j] = CommonUtils.gfMultiply(p[j], s, field.b);
            return res;
        }
    }

    /**
     * Compares this object against the specified object. The result is true if and only if the argument is a GFPolynomial
     * over an equal field with the same degree and the same non-zero coefficients as this object
     * 
     * @param  po the object to compare with this <code>GFPolynomial</code>
     * @return the result of the comparison
     * @see    Object#hashCode()
     */
    @Override
    public final boolean equals(Object po) {
        if (po == null || !(po instanceof GFPolynomial)) {
            return false;
        }
        GFPolynomial other = (GFPolynomial) po;
        // Degree is compared before any coefficient, as a cheap early reject.
        if (!field.equals(other.field) || degree != other.degree) {
            return false;
        }
        // Coefficients are compared only up to the last non-zero one, so trailing zeros do not
        // affect equality.
        int last = lastNonZeroIndex(coefficients);
        if (last != lastNonZeroIndex(other.coefficients)) {
            return false;
        }
        for (int i = 0; i <= last; i++) {
            if (coefficients[i] != other.coefficients[i]) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
      // The hash is seeded from field.b and mixes every stored coefficient in index order.
      int rehash = field.b;
      for (int i = 0; i < coefficients.length; i++) {
        rehash = 31 * rehash + coefficients[i];
      }
      return rehash;
    }
    
    /**
    * Returns a human readable form of the polynomial
    * 
    * @return a human readable form of the polynomial.
    */
    @Override
    public final String toString() {
        String res = " Polynomial over " + field.toString() + ": \n";
        for (int i = 0; i < coefficients.length; i++) {
            // Terms are listed from the lowest power up, for example "01Y^0+10Y^1+" with 2-digit
            // elements.
            res = d_2.w(res)
                .append(toString(coefficients[i]))
                .append("Y^")
                .append(i)
                .append("+").toString();
        }
        res = xa_2.H(res, ";");
        return res;
    }
    
    // Formats a field element as a binary string with one digit per bit of the field degree.
    private String toString(int element) {
        String s = "";
        // Exactly field.a digits are produced, so bits above that count are not shown.
        for (int i = 0; i < field.a; i++) {
            s = xa_2.q((element & 1) == 0 ? "0" : "1", s);
            element >>>= 1;
        }
        return s;
    }
    
	/**
	 * Adds two coefficient arrays (coefficient-wise XOR)
	 * 
	 * @param addend1 The first coefficients
	 * @param addend2 The second coefficients
	 * @return The sum of <code>addend1</code> and <code>addend2</code>
	 */
	public final int[] add(int[] addend1, int[] addend2) {
		int[] result;
		int[] smallerLength;
		
		// The result starts as a copy of the longer array, and the shorter one is XORed into its
		// low slots. The length is not trimmed, so {1,2} + {3,2} gives {2,0}.
		if (addend1.length < addend2.length) {
			result = new int[addend2.length];
			System.arraycopy(addend2, 0, result, 0, addend2.length);
			smallerLength = addend1;
		}
		else {
			result = new int[addend1.length];
			System.arraycopy(addend1, 0, result, 0, addend1.length);
			smallerLength = addend2;
		}

		for (int i = (smallerLength.length - 1); i >= 0; i--) {
			result[i] = result[i] ^ smallerLength[i];
		}		
		return result;
	}
}
