/*
 * Base wrapper that keeps the caller's byte array by reference, without copying it.
 */
package crypto.keys;

public abstract class ByteHolder {
    public final byte[] bytes;

    public ByteHolder(byte[] bArr) {
        this.bytes = bArr;
    }
}
