/*
 * Contract for reading from a Source through an exposed Buffer. It offers typed reads of bytes,
 * numbers, strings and lines, and request, require, skip and exhausted for working with the
 * available data.
 */
package app.okio;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import java.io.InputStream;

import okio.Buffer;
import okio.ByteString;

/**
 * A buffered source that is also a readable NIO channel.
 *
 * @see BufferedSink
 */
public interface BufferedSource extends Source, ReadableByteChannel {
    long readAll(Buffer sink);

    long indexOf(ByteString bytes);

    String readUtf8(long byteCount);

    String readString(Charset charset);

    void readFully(Buffer sink, long byteCount);

    Buffer buffer();

    String readUtf8Line();

    int select(SegmentedByteString options);

    ByteString readByteString(long byteCount);

    byte readByte();

    int readInt();

    /**
     * readShort, require and readDecimalLong are the only methods here that declare EOFException.
     */
    short readShort() throws EOFException;

    boolean request(long byteCount);

    void skip(long byteCount);

    void require(long byteCount) throws EOFException;

    boolean exhausted();

    long readDecimalLong() throws EOFException;

    InputStream timeout2();
}
