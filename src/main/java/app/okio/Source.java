/*
 * Byte supplier contract: read takes a Buffer sink and a byte count and returns a long, and
 * timeout exposes a Timeout.
 */
package app.okio;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

/**
 * A supplier of bytes.
 */
public interface Source extends Closeable {

    Timeout timeout();

    long read(Buffer sink, long byteCount);
}
