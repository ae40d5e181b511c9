/*
 * Byte holder typed as a nonce; it adds no behaviour to ByteHolder.
 */
package crypto.keys;

public final class ByteNonce extends ByteHolder {
    public ByteNonce(byte[] bArr) {
        super(bArr);
    }
}
