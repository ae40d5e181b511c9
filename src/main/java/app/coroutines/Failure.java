/*
 * Outcome variant with no state: equals treats every Failure instance as equal, hashCode returns a
 * fixed constant to match, and toString prints Failure. FAILURE is the shared instance.
 */
package app.coroutines;

public final class Failure extends Outcome
{
    public static final Failure FAILURE = new Failure();
    
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof Failure))
        {
            return false;
        }
     
        return true;
    }
    
    @Override
    public final int hashCode()
    {
        return 2054089437;
    }
    
    @Override
    public final String toString()
    {
        return "Failure";
    }
}
