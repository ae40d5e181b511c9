/*
 * Adds a name to the standard ECParameterSpec; the cofactor is narrowed with intValue, so only its
 * low 32 bits are kept.
 */
package crypto.keyspec;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public final class NamedCurveSpec
    extends ECParameterSpec
{
    public final String name;
    
    public NamedCurveSpec(String string, EllipticCurve curve, ECPoint generator, BigInteger order, BigInteger cofactor)
    {
        super(curve, generator, order, cofactor.intValue());
        this.name = string;
    }
}
