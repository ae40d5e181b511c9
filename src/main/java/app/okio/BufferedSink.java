/*
 * Contract for a Sink that exposes its Buffer and supports chained writes. Each write method
 * returns the sink so calls can be strung together, while writeAll takes a whole Source and
 * returns a long.
 */
package app.okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;
import okio.Buffer;

/**
 * A buffered sink that is also a writable NIO channel.
 *
 * @see BufferedSource
 */
public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink writeUtf8(String string);

    BufferedSink writeDecimalLong(long v);

    long writeAll(Source source);

    Buffer buffer();

    @Override
    void flush() throws IOException;

    BufferedSink write(byte[] source);

    BufferedSink write(ByteString byteString);

    BufferedSink writeByte(int offset);

    BufferedSink write(int offset, int byteCount, byte[] source);

    BufferedSink writeShort(int offset);

    BufferedSink writeHexadecimalUnsignedLong(long l);

    BufferedSink writeInt(int offset);
}
