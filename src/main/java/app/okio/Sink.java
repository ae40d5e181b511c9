/*
 * Byte receiver contract: write receives a Buffer and a byte count. close and flush come from
 * Closeable and Flushable, and close is narrowed to throw no IOException.
 */
package app.okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import okio.Buffer;
import okio.Timeout;

/**
 * A receiver of bytes.
 */
public interface Sink extends Closeable, Flushable {

    Timeout timeout();

    @Override
    void close();

    @Override
    void flush() throws IOException;

    void write(Buffer source, long byteCount);
}
