/*
 * KeyParameterSpec that also carries a name; all curve parameters go to the five-argument
 * superclass constructor.
 */
package crypto.keyspec;

import ec.Curve;
import ec.CurvePoint;

import java.math.BigInteger;

public final class NamedKeySpec
    extends KeyParameterSpec
{
    public final String name;
    
    public NamedKeySpec(String string, Curve curve, CurvePoint publicKey, BigInteger bigInteger, BigInteger bigInteger2, byte[] seed)
    {
        super(curve, publicKey, bigInteger, bigInteger2, seed);
        this.name = string; 
    }
}
