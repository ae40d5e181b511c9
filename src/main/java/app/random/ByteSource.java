/*
 * Contract for an object that exposes a byte array and an int length.
 */
package app.random;

public abstract interface ByteSource
{
    public abstract byte[] getBytes();
    
    public abstract int getLength();
}
