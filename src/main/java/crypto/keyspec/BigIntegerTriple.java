/*
 * Immutable holder of three BigIntegers with value equality: two triples are equal when each
 * position matches, and the hash XORs the three component hashes.
 */
package crypto.keyspec;

import java.math.BigInteger;

public final class BigIntegerTriple
{
    public final BigInteger first;
    public final BigInteger second;
    public final BigInteger third;
    
    public BigIntegerTriple(BigInteger first, BigInteger second, BigInteger third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof BigIntegerTriple))
        {
          return false;
        }
        BigIntegerTriple bigIntegers = (BigIntegerTriple)o;
        // All components must be non-null; a null field throws NullPointerException here and in
        // hashCode.
        return (this.third.equals(bigIntegers.third)) && (this.first.equals(bigIntegers.first)) && (this.second.equals(bigIntegers.second));
    }
    
    @Override
    public final int hashCode()
    {
        // XOR ignores order, so triples with swapped components hash alike but are not equal.
        return this.third.hashCode() ^ this.first.hashCode() ^ this.second.hashCode();
    }
}
