/*
 * Key value made of three int sizes and short arrays of coefficients, compared and hashed by
 * content. equals checks the sizes first, then each coefficientsA and coefficientsB matrix through
 * CrashReporter, then matrixF and vectorG. hashCode folds the same fields in the same order. All
 * array fields must be set before either method runs, because their lengths are read directly.
 */
package app.crypto.keys;

import flags.ShowFlags;

import app.ui3.CrashReporter;

public final class PolyKey
{
    public int height;
    public int depth;
    public int rank;
    public short[][][] coefficientsA;
    public short[][][] coefficientsB;
    public short[][] matrixF;
    public short[] vectorG;

    @Override
    public final boolean equals(Object other)
    {
        boolean ok = false;
        if (other == null || !(other instanceof PolyKey))
        {
            return false;
        } else {
            PolyKey otherKey = (PolyKey)other;
            // The cheap int size checks run first, so keys with different sizes return before any
            // matrix comparison.
            if (this.rank != otherKey.rank
                || this.depth != otherKey.depth
                || this.height != otherKey.height)
            {
                return false;
            }
            else if (this.coefficientsA.length
                    != otherKey.coefficientsA.length)
            {
                return false;
            }
            else
            {
                boolean nAEquals = true;
                // The &= accumulation keeps comparing after a mismatch, so every matrix pair is
                // visited before the result is read.
                for (int i = this.coefficientsA.length - 1; i >= 0; i--)
                {
                    nAEquals &= CrashReporter.matricesEqual(this.coefficientsA[i],
                            otherKey.coefficientsA[i]);
                }
                if (nAEquals == true)
                {
                    if (this.coefficientsB.length
                            != otherKey.coefficientsB.length)
                    {
                        return false;
                    }
                    else
                    {
                        boolean nBEquals = true;
                        for (int i = this.coefficientsB.length - 1; i >= 0; i--)
                        {
                            nBEquals &= CrashReporter.matricesEqual(this.coefficientsB[i],
                                    otherKey.coefficientsB[i]);
                        }
                        if (nBEquals == true)
                        {
                            if (
                                CrashReporter.matricesEqual(this.matrixF, otherKey.matrixF) &&
                                CrashReporter.arraysEqual(this.vectorG, otherKey.vectorG))
                            {
                                ok = true;
                            }
                        }
                    }
                }
            }
        }
        return ok;
   }
   
   @Override
   public final int hashCode()
   {
       // Fields are folded as hash*37+field. For height 1, depth 2 and rank 3 this gives 1*37+2 =
       // 39, then 39*37+3 = 1446.
       int hashCode = this.height;
       hashCode = hashCode * 37 + this.depth;
       hashCode = hashCode * 37 + this.rank;
       
       int hNa = 0;
       // Each matrix list first collapses into its own sum with multiplier 257, and that sum then
       // enters the main hash as one field; overflow wraps in int arithmetic.
       for (int i = 0; i != this.coefficientsA.length; i++)
       {
           hNa = hNa * 257 + ShowFlags.hashMatrix(this.coefficientsA[i]);
       }
       hashCode = hashCode * 37 + hNa;
       
       int hNb = 0;
       for (int i = 0; i != this.coefficientsB.length; i++)
       {
           hNb = hNb * 257 + ShowFlags.hashMatrix(this.coefficientsB[i]);
       }
       hashCode = hashCode * 37 + hNb;
       
       hashCode = hashCode * 37 + ShowFlags.hashMatrix(this.matrixF);
       hashCode = hashCode * 37 + ShowFlags.hashArray(this.vectorG);
       
       return hashCode;
   }
}
