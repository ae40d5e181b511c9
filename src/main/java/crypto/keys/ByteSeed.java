/*
 * Byte holder typed as a seed; it adds no behaviour to ByteHolder.
 */
package crypto.keys;

public final class ByteSeed extends ByteHolder {
    public ByteSeed(byte[] bArr) {
        super(bArr);
    }
}
