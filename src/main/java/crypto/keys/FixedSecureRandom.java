/*
 * SecureRandom subclass that replays a hex-decoded byte table from a moving offset instead of
 * generating random bytes.
 */
package crypto.keys;

import encoding.HexDecoder;
import providers.RandomProvider;

import java.security.SecureRandom;

// Hands out a fixed byte sequence in order, for deterministic output.
public final class FixedSecureRandom extends SecureRandom {
    public final byte[] fixedBytes = HexDecoder.decode("01020304ffffffff0506070811111111");

    public int offset = 0;

    public FixedSecureRandom() {
        super(null, new RandomProvider(1));
    }

    @Override
    public final void nextBytes(byte[] bArr) {
        // Each read continues where the last one stopped; once a request runs past the table's
        // end, arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(fixedBytes, offset, bArr, 0, bArr.length);

        offset += bArr.length;
    }
}
