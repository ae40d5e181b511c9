/*
 * Byte-array output stream whose whole backing buffer, not only the written bytes, can be zeroed.
 */
package app.crypto2;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class ClearableStream extends ByteArrayOutputStream {
    public final void clearBuffer() {
        // Fills the full capacity of buf but leaves count unchanged, so later reads return zeros
        // of the previous length.
        Arrays.fill(this.buf, (byte) 0);
    }
}
