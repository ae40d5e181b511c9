/*
 * Holds curve domain parameters: the curve, a point stored in normalized form, the order, the
 * cofactor and an optional seed. The three-argument constructor fixes the cofactor at 1 and leaves
 * the seed null. Equality and hashing use only the curve and the point, so specs that differ only
 * in order, cofactor or seed compare equal.
 */
package crypto.keyspec;

import ec.Curve;
import ec.CurvePoint;
import ec.CurveVariant;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class KeyParameterSpec
    implements AlgorithmParameterSpec
{
    public final Curve curve;
    public final CurvePoint publicKey;
    public final BigInteger order;
    public final BigInteger cofactor;
    public final byte[] seed;
    
    public KeyParameterSpec(CurveVariant curve, CurvePoint publicKey, BigInteger order)
    {
        this.curve = curve;
        // The point is stored after normalize(), so equality and hashing see the normalized point,
        // not the argument.
        this.publicKey = publicKey.normalize();
        this.order = order;
        this.cofactor = BigInteger.valueOf(1);
        this.seed = null;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof KeyParameterSpec))
          {
            return false;
          }
        KeyParameterSpec keySpec = (KeyParameterSpec)o;
        return (this.curve.equalsCurve(keySpec.curve)) && (this.publicKey.equalsPoint(keySpec.publicKey));
    }
    
    @Override
    public final int hashCode()
    {
        return this.curve.hashCode() ^ this.publicKey.hashCode();
    }
    
    public KeyParameterSpec(Curve curve, CurvePoint publicKey, BigInteger order, BigInteger cofactor, byte[] seed)
    {
        this.curve = curve;
        this.publicKey = publicKey.normalize();
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }
}
