/*
 * Adapts one of three byte sources to the InputStream API. Every method picks its behavior from
 * the kind code in a and casts the stored object b to match. Kind 2 reads through the wrapper's
 * buffer. When that buffer runs empty, it refills it from the underlying source in 8192-byte
 * steps, and it rejects any use after the wrapper is closed.
 */
package com.fasterxml.jackson.databind.util

import app.okio.Buffer
import app.okio.BufferedSource
import app.okio.BufferedSourceImpl
import app.util.Preconditions
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

// Kind 0 reads from a ByteBuffer, 1 from a Buffer, 2 from a BufferedSourceImpl.
class e_2 : InputStream {
  val a: Int
  val b: Any

  constructor(source: BufferedSource, kind: Int) : super() {
    a = kind
    b = source
  }

  constructor(source: ByteBuffer) : super() {
    a = 0
    b = source
  }

  @Throws(IOException::class)
  override fun available(): Int {
    return when (a) {
      0 -> (b as ByteBuffer).remaining()
      // Buffer size is a Long, so it is capped at Int.MAX_VALUE before being narrowed to Int.
      1 -> (b as Buffer).size.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
      else -> {
        val source = b as BufferedSourceImpl
        if (source.closed) throw IOException("closed")
        source.buffer.size.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
      }
    }
  }

  /**
   * Kind 1 leaves the Buffer open. Kind 2 closes the wrapper, after which its reads and available
   * throw IOException.
   */
  override fun close() {
    when (a) {
      1 -> Unit
      2 -> (b as BufferedSourceImpl).close()
      else -> super.close()
    }
  }

  @Throws(IOException::class)
  override fun read(): Int {
    return when (a) {
      0 -> {
        val source = b as ByteBuffer
        // Masking maps the signed byte to 0..255, so byte -1 returns 255 and only end of input
        // returns -1.
        if (source.hasRemaining()) source.get().toInt() and 0xff else -1
      }
      1 -> {
        val source = b as Buffer
        if (source.size > 0L) source.readByte().toInt() and 0xff else -1
      }
      else -> {
        val source = b as BufferedSourceImpl
        if (source.closed) throw IOException("closed")
        val buffer = source.buffer
        if (buffer.size != 0L ||
          source.source.read(buffer, 8192L) != -1L
        ) {
          buffer.readByte().toInt() and 0xff
        } else {
          -1
        }
      }
    }
  }

  @Throws(IOException::class)
  override fun read(
    sink: ByteArray,
    offset: Int,
    byteCount: Int,
  ): Int {
    return when (a) {
      0 -> {
        val source = b as ByteBuffer
        if (source.hasRemaining()) {
          // Copies at most what remains, so a request for 100 bytes with 30 remaining copies and
          // returns 30.
          val length = byteCount.coerceAtMost(source.remaining())
          source.get(sink, offset, length)
          length
        } else {
          -1
        }
      }
      1 -> (b as Buffer).read(sink, offset, byteCount)
      else -> {
        val source = b as BufferedSourceImpl
        if (source.closed) throw IOException("closed")
        // Bounds are checked before any refill, so a bad offset or count fails without pulling
        // data from the source.
        Preconditions.checkOffsetAndCount(sink.size.toLong(), offset.toLong(), byteCount.toLong())
        val buffer = source.buffer
        if (buffer.size != 0L ||
          source.source.read(buffer, 8192L) != -1L
        ) {
          buffer.read(sink, offset, byteCount)
        } else {
          -1
        }
      }
    }
  }

  override fun toString(): String {
    return when (a) {
      1 -> (b as Buffer).toString() + ".inputStream()"
      2 -> (b as BufferedSourceImpl).toString() + ".inputStream()"
      else -> super.toString()
    }
  }
}
