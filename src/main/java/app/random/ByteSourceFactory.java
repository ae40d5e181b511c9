/*
 * Factory contract that returns a ByteSource for an int argument.
 */
package app.random;

public abstract interface ByteSourceFactory
{
    public abstract ByteSource get(int i);
}
