/*
 * Immutable pair of BigIntegers, prime and subgroupOrder, exposed as an AlgorithmParameterSpec
 * with no checks on either value.
 */
package crypto.keyspec;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public final class PairParameterSpec
    implements AlgorithmParameterSpec
{
    public final BigInteger prime;
    public final BigInteger subgroupOrder;
    
    public PairParameterSpec(BigInteger prime, BigInteger subgroupOrder)
    {
        this.prime = prime;
        this.subgroupOrder = subgroupOrder;
    }
}
