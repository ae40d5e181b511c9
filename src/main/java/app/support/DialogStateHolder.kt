/*
 * Keeps one mutable slot of state whose meaning is chosen by the integer kind set in a
 * constructor, and implements several unrelated interfaces over that same slot. Depending on the
 * kind, data holds one of these: a growable long or char array, an array of named entries, a
 * scratch buffer for variable-length integers, a hash engine, a random source, a lazily filled
 * codec list, a compression format or a bottom sheet behavior. The size field is the matching
 * count, length, quality or state. Most methods cast data to the type they expect, so a method
 * works only on a holder built for that kind. The companion checks two database tables against
 * expected schemas.
 */
package app.support

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View

import com.facebook.appevents.FlushResult
import com.google.android.exoplayer2.upstream.AssetDataSource.AssetDataSourceException
import com.google.android.exoplayer2.upstream.ContentDataSource.ContentDataSourceException
import com.google.android.exoplayer2.upstream.FileDataSource.FileDataSourceException
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import com.google.android.exoplayer2.upstream.RawResourceDataSource.RawResourceDataSourceException
import com.google.android.exoplayer2.upstream.UdpDataSource.UdpDataSourceException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.collect.xa_2
import com.google.firebase.encoders.proto.Protobuf.IntEncoding

import bytes.EncodedBitmap

import app.sdk.dispatch.CodecList

import buffer.ScratchBuffer

import app.receivers.SchemaCheck

import id.ByteUtil

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.InterruptedIOException
import java.util.Arrays

import app.random.ByteSource
import app.random.RandomProvider

import chain.NamedEntry

import crypto.HashFunction

import digests.DigestAdapters

import engines.ShakeHash

import extractor.ReadableInput

import hashing.ExtendableHash
import hashing.HashEngine

import options.TranscodeOptions

import org.bouncycastle.crypto.prng.SP800SecureRandom
import org.bouncycastle.crypto.prng.X931SecureRandom

import proto.TagSpec

import schema.TableColumn
import schema.TableSchema

import sqlite.SqlDatabase

import transcode.Transcoder

import xyz.valsazo.gptx.db.AppRoomDataBase_Impl

import accessibility.CommandArguments
import accessibility.ViewCommand

import resource.BitmapResource

// Multi-purpose holder; what [data] and [size] mean depends on [kind].
class DialogStateHolder : Transcoder, CodecList, ViewCommand, ByteSource {
    /**
     * Selects how data and size are read; the constructors set it and no method changes it.
     */
    @JvmField
    var kind: Int = 0
    /**
     * Untyped payload whose class depends on kind; the methods cast it directly, so a wrong kind
     * fails with a ClassCastException.
     */
    @JvmField
    var data: Any? = null
    /**
     * Element count, byte or bit length, quality or bottom sheet state, depending on kind.
     */
    @JvmField
    var size: Int = 0

    constructor(kind: Int) {
        this.kind = kind
        // Presets data, and for kind 3 also size, for the kinds listed; any other kind leaves data
        // null and size 0.
        when (kind) {
            4 -> {
                this.data = FlushResult.SUCCESS
            }
            12 -> {
                // Six starting slots; addAllUnique grows this by six each time it fills.
                this.data = arrayOfNulls<NamedEntry>(6)
            }
            5 -> {
                // Eight bytes fit the longest variable-length integer readVarLong accepts: one
                // lead byte plus up to seven more.
                this.data = ScratchBuffer(8)
            }
            7 -> {
                this.kind = 7
                this.data = LongArray(32)
            }
            9 -> {
                this.data = IntEncoding.DEFAULT
            }
            3 -> {
                // readVarLong never touches this; compressBitmap passes size to Bitmap.compress as
                // the quality, so 100 means full JPEG quality.
                this.size = 100
                this.data = Bitmap.CompressFormat.JPEG
            }
        }
    }

    constructor(size: Int, kind: Int, data: Any?) {
        this.kind = kind
        this.data = data
        this.size = size
    }

    constructor(size: Int, kind: Int, data: Array<Any?>) {
        this.kind = kind
        this.size = size
        this.data = data
    }

    /**
     * Builds the hashing kind 14, where size is the output length in bytes that process and
     * deriveOutput produce and check.
     */
    constructor(size: Int, digest: HashFunction?) {
        this.kind = 14
        if (digest != null) {
            this.data = DigestAdapters.adapt(digest)
            this.size = size
        } else {
            throw NullPointerException("digest == null")
        }
    }

    /**
     * The second argument becomes kind. For kind 11, data is a char array sized by the first
     * argument and size starts at -1, so appendChar's pre-increment writes the first char at index
     * 0 and toString's size + 1 is then the char count. Any other kind gets a long array of that
     * capacity with size 0.
     */
    constructor(kind: Int, size: Int) {
        this.kind = size
        if (size != 11) {
            this.data = LongArray(kind)
            return
        }
        this.data = CharArray(kind)
        this.size = -1
    }

    constructor(node: CreateCharacterPresenter, kind: Int) {
        this.kind = 0
        this.data = node
        this.size = kind
    }

    constructor(viewModel: AppRoomDataBase_Impl) {
        this.kind = 15
        this.data = viewModel
        this.size = 8
    }

    /**
     * Collapses two flags into size: 1 if either is true, 0 only when both are false.
     */
    constructor(send: Boolean, arg1: Boolean) {
        this.kind = 6
        if (send || arg1) {
            this.size = 1
        } else {
            this.size = 0
        }
    }

    /**
     * Fills data on first use with the codec infos for list kind size, and getCodecCount shares
     * the same cached array. Whichever call runs first decides the cache, and an index outside
     * that array throws.
     */
    override fun getCodecInfo(codecIndex: Int): MediaCodecInfo {
        if (this.data == null) {
            this.data = MediaCodecList(this.size).codecInfos
        }
        @Suppress("UNCHECKED_CAST")
        return (this.data as Array<MediaCodecInfo>)[codecIndex]
    }

    override fun isFeatureSupported(
        attr: String,
        mimeType: String,
        capabilities: android.media.MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return capabilities.isFeatureSupported(attr)
    }

    /**
     * Here size is a length in bits, rounded up to whole bytes: 256 gives 32 bytes and 12 gives
     * (12 + 7) / 8 = 2. SP800 and X9.31 generators fill a buffer with nextBytes, while any other
     * source is asked for a seed of that length.
     */
    override fun getBytes(): ByteArray {
        val source = this.data as RandomProvider
        return if (source.random is SP800SecureRandom || source.random is X931SecureRandom) {
            val length = (this.size + 7) / 8
            val bytes = ByteArray(length)
            source.random.nextBytes(bytes)
            bytes
        } else {
            source.random.generateSeed((this.size + 7) / 8)
        }
    }

    /**
     * Encodes with the format and quality held by this holder, then recycles the input resource,
     * so the caller must not use value afterwards.
     */
    override fun compressBitmap(
        value: BitmapResource,
        options: TranscodeOptions
    ): BitmapResource {
        val stream = ByteArrayOutputStream()
        (value.get() as Bitmap).compress(
            this.data as Bitmap.CompressFormat,
            this.size,
            stream
        )
        value.recycle()
        return EncodedBitmap(stream.toByteArray())
    }

    override fun isFeatureRequired(
        attr: String,
        capabilities: android.media.MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return capabilities.isFeatureRequired(attr)
    }

    /**
     * Uses the same lazy fill as getCodecInfo, so calling either one first leaves the codec array
     * cached for both.
     */
    override fun getCodecCount(): Int {
        if (this.data == null) {
            this.data = MediaCodecList(size).codecInfos
        }
        @Suppress("UNCHECKED_CAST")
        return (this.data as Array<MediaCodecInfo>).size
    }

    override fun getLength(): Int {
        return this.size
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Rejects a key whose length differs from the output length in size, or an address that is not
     * exactly 32 bytes, before hashing them under type 3 through process.
     */
    fun deriveOutput(
        key: ByteArray,
        address: ByteArray
    ): ByteArray {
        if (key.size != this.size) {
            throw IllegalArgumentException("wrong key length")
        }
        if (address.size != 32) {
            throw IllegalArgumentException("wrong address length")
        }
        return this.process(key, 3, address)
    }

    /**
     * Doubles the array when it is full: with 32 slots holding 32 values, the next append copies
     * to 64 and writes at index 32.
     */
    fun appendLong(value: Long) {
        val count = this.size
        if (count == (this.data as LongArray).size) {
            this.data = Arrays.copyOf(this.data as LongArray, count * 2)
        }
        (this.data as LongArray)[this.size++] = value
    }

    // Walks the linked entries and appends each one whose name is not stored yet.
    @Suppress("UNCHECKED_CAST")
    fun addAllUnique(first: NamedEntry?) {
        var entry = first
        while (entry != null) {
            // A linear scan for a stored entry with the same name; index reaching size means none
            // matched.
            var index = 0
            while (index < this.size &&
                (this.data as Array<NamedEntry?>)[index]!!.name as String != entry.name as String?
            ) {
                ++index
            }
            // Only unmatched names are appended, so a name repeated further along the chain, or
            // already stored, is skipped.
            if (index >= this.size) {
                val entries = this.data as Array<NamedEntry?>
                if (this.size >= entries.size) {
                    val grown = arrayOfNulls<NamedEntry>(entries.size + 6)
                    System.arraycopy(entries, 0, grown, 0, this.size)
                    this.data = grown
                }
                (this.data as Array<NamedEntry?>)[this.size++] = entry
            }
            // Follows the chain until next is null; a first entry of null adds nothing.
            entry = entry.next as NamedEntry?
        }
    }

    /**
     * Advances size before writing, so for a holder starting at -1 the chars land at indexes 0, 1,
     * 2 and so on. The array grows to twice its length plus one once the new index reaches the
     * end.
     */
    fun appendChar(value: Char) {
        val index = ++this.size
        val chars = this.data as CharArray
        if (chars.size <= index) {
            val grown = CharArray(chars.size * 2 + 1)
            System.arraycopy(chars, 0, grown, 0, chars.size)
            this.data = grown
        }
        (this.data as CharArray)[this.size] = value
    }

    /**
     * Pairs size with the integer encoding in data; through create() these are 0 and the default
     * encoding.
     */
    fun createConfig(): TagSpec {
        return TagSpec(this.size, this@DialogStateHolder.data as IntEncoding)
    }

    fun process(
        key: ByteArray,
        type: Int,
        address: ByteArray
    ): ByteArray {
        // The hash input is, in order, a prefix built from size and type, then the key, then the
        // address; changing this order changes every output.
        val prefix = ByteUtil.toBigEndian(this.size, type)
        (this.data as HashEngine).update(0, prefix.size, prefix)
        (this.data as HashEngine).update(0, key.size, key)
        (this.data as HashEngine).update(0, address.size, address)
        val output = ByteArray(this.size)
        val engine = this.data as HashEngine
        // An extendable hash is read out for exactly size bytes, while a fixed hash writes its
        // digest through finish into a buffer of size bytes.
        if (engine is ExtendableHash) {
            (engine as ShakeHash).output(0, this.size, output)
        } else {
            engine.finish(0, output)
        }

        return output
    }

    fun getLongAt(index: Int): Long {
        // Checks against the count of stored values rather than the array capacity, so spare slots
        // left by growth stay unreadable.
        if (index >= 0 && index < this.size) {
            return (this.data as LongArray)[index]
        }
        throw IndexOutOfBoundsException(
            xa_2.u("Invalid index ", index, ", size is ").append(this.size).toString()
        )
    }

    /**
     * Applies size as the bottom sheet state and always reports the command as handled.
     */
    override fun perform(
        value: View,
        host: CommandArguments
    ): Boolean {
        (this.data as BottomSheetBehavior<*>).setState(this.size)
        return true
    }

    // Reads a variable-length integer whose leading set bit in the first byte gives the number of following bytes.
    @Throws(
        AssetDataSourceException::class, ContentDataSourceException::class, FileDataSourceException::class,
        HttpDataSourceException::class, RawResourceDataSourceException::class, UdpDataSourceException::class,
        EOFException::class, InterruptedIOException::class
    )
    fun readVarLong(input: ReadableInput): Long {
        // The scratch buffer is reused across calls, so one holder cannot serve two reads at once.
        val firstBuffer = (this.data as ScratchBuffer).array
        var read = 0
        input.readFully(firstBuffer, 0, 1, false)
        val first = (this.data as ScratchBuffer).array[0].toInt() and 255
        // A zero first byte has no marker bit, so the length cannot be found and Long.MIN_VALUE is
        // returned as a sentinel.
        if (first == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        // Counts leading zero bits to find the marker: for a first byte of 0x40, mask ends at 64
        // with one extra byte to read.
        while ((first and mask) == 0) {
            mask = mask shr 1
            ++extraBytes
        }
        // Clears the marker bit and keeps the rest as the high bits: 0x40 gives 0, and 0x81 gives
        // 1 with no extra bytes.
        var value = (first and mask.inv()).toLong()
        input.readFully((this.data as ScratchBuffer).array, 1, extraBytes, false)
        // Each following byte is shifted in big-endian: first byte 0x40 then 0x05 gives (0 shl 8)
        // + 5 = 5.
        while (read < extraBytes) {
            val bytes = (this.data as ScratchBuffer).array
            ++read
            value = (bytes[read].toInt() and 255).toLong() + (value shl 8)
        }
        // Adds up the bytes consumed across calls, so size tracks the total read through this
        // holder.
        this.size = extraBytes + 1 + this.size
        return value
    }

    override fun toString(): String {
        return when (this.kind) {
            // For the char-array kind, returns the chars written by appendChar, from index 0 up to
            // the current size.
            11 -> String(this.data as CharArray, 0, this.size + 1)
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun create(): DialogStateHolder {
            // Kind 9 presets the default integer encoding and leaves size at 0, which createConfig
            // then uses.
            return DialogStateHolder(9)
        }

        /**
         * Compares the expected layout of chat_history and then plots_chat_history with the layout
         * read from the database. The first mismatch returns a failed check whose message holds
         * both schemas, and plots_chat_history is not read at all if chat_history already differs.
         */
        @JvmStatic
        fun validateChatTables(db: SqlDatabase): SchemaCheck {
            val columns = HashMap<String, TableColumn>(21)
            // Only the id column gets 1 as its first argument; every other column uses 0.
            columns["id"] = TableColumn(1, 1, "id", "INTEGER", null, true)
            columns["uuid"] = TableColumn(0, 1, "uuid", "TEXT", null, true)
            columns["related_uuid"] = TableColumn(0, 1, "related_uuid", "TEXT", null, true)
            columns["user_id"] = TableColumn(0, 1, "user_id", "TEXT", null, true)
            columns["msg_direction"] = TableColumn(0, 1, "msg_direction", "INTEGER", null, true)
            columns["content"] = TableColumn(0, 1, "content", "TEXT", null, true)
            columns["timestamp"] = TableColumn(0, 1, "timestamp", "INTEGER", null, true)
            columns["character_id"] = TableColumn(0, 1, "character_id", "INTEGER", null, true)
            columns["read_status"] = TableColumn(0, 1, "read_status", "INTEGER", null, true)
            columns["audio_url"] = TableColumn(0, 1, "audio_url", "TEXT", null, true)
            columns["audio_duration"] = TableColumn(0, 1, "audio_duration", "INTEGER", null, true)
            // The columns from here onward carry a default value string, while the earlier ones
            // have none, so the comparison also checks defaults.
            columns["text_audio_url"] = TableColumn(0, 1, "text_audio_url", "TEXT", "''", true)
            columns["img_id"] = TableColumn(0, 1, "img_id", "INTEGER", "0", true)
            columns["img_url"] = TableColumn(0, 1, "img_url", "TEXT", "''", true)
            columns["img_price"] = TableColumn(0, 1, "img_price", "INTEGER", "0", true)
            columns["img_hidden"] = TableColumn(0, 1, "img_hidden", "INTEGER", "0", true)
            columns["img_job_id"] = TableColumn(0, 1, "img_job_id", "INTEGER", "-1", true)
            columns["server_message_id"] = TableColumn(0, 1, "server_message_id", "TEXT", "''", true)
            columns["like_status"] = TableColumn(0, 1, "like_status", "INTEGER", "0", true)
            columns["assistant_video_json"] = TableColumn(0, 1, "assistant_video_json", "TEXT", "''", true)
            columns["assistant_daily_report_json"] =
                TableColumn(0, 1, "assistant_daily_report_json", "TEXT", "''", true)
            // Both tables are expected to have no foreign keys and no indices, given as the two
            // empty sets.
            val expected = TableSchema("chat_history", columns, HashSet(0), HashSet(0))
            val found = TableSchema.read(db, "chat_history")
            if (expected != found) {
                return SchemaCheck(
                    "chat_history(xyz.valsazo.gptx.db.bean.ChatHistory).\n Expected:\n" + expected + "\n Found:\n"
                            + found, false
                )
            }
            // Lists the chat_history columns without the two assistant JSON columns and adds
            // plots_id.
            val plotsColumns = HashMap<String, TableColumn>(20)
            plotsColumns["id"] = TableColumn(1, 1, "id", "INTEGER", null, true)
            plotsColumns["uuid"] = TableColumn(0, 1, "uuid", "TEXT", null, true)
            plotsColumns["related_uuid"] = TableColumn(0, 1, "related_uuid", "TEXT", null, true)
            plotsColumns["user_id"] = TableColumn(0, 1, "user_id", "TEXT", null, true)
            plotsColumns["msg_direction"] = TableColumn(0, 1, "msg_direction", "INTEGER", null, true)
            plotsColumns["content"] = TableColumn(0, 1, "content", "TEXT", null, true)
            plotsColumns["timestamp"] = TableColumn(0, 1, "timestamp", "INTEGER", null, true)
            plotsColumns["character_id"] = TableColumn(0, 1, "character_id", "INTEGER", null, true)
            plotsColumns["plots_id"] = TableColumn(0, 1, "plots_id", "TEXT", null, true)
            plotsColumns["read_status"] = TableColumn(0, 1, "read_status", "INTEGER", null, true)
            plotsColumns["audio_url"] = TableColumn(0, 1, "audio_url", "TEXT", null, true)
            plotsColumns["audio_duration"] = TableColumn(0, 1, "audio_duration", "INTEGER", null, true)
            plotsColumns["text_audio_url"] = TableColumn(0, 1, "text_audio_url", "TEXT", "''", true)
            plotsColumns["img_id"] = TableColumn(0, 1, "img_id", "INTEGER", "0", true)
            plotsColumns["img_url"] = TableColumn(0, 1, "img_url", "TEXT", "''", true)
            plotsColumns["img_price"] = TableColumn(0, 1, "img_price", "INTEGER", "0", true)
            plotsColumns["img_hidden"] = TableColumn(0, 1, "img_hidden", "INTEGER", "0", true)
            plotsColumns["img_job_id"] = TableColumn(0, 1, "img_job_id", "INTEGER", "-1", true)
            plotsColumns["server_message_id"] = TableColumn(0, 1, "server_message_id", "TEXT", "''", true)
            plotsColumns["like_status"] = TableColumn(0, 1, "like_status", "INTEGER", "0", true)
            val plotsExpected = TableSchema("plots_chat_history", plotsColumns, HashSet(0), HashSet(0))
            val plotsFound = TableSchema.read(db, "plots_chat_history")
            if (plotsExpected != plotsFound) {
                return SchemaCheck(
                    "plots_chat_history(xyz.valsazo.gptx.db.bean.PlotsChatHistory).\n Expected:\n" + plotsExpected
                            + "\n Found:\n" + plotsFound, false
                )
            }
            // A null message together with true means both tables matched.
            return SchemaCheck(null, true)
        }
    }
}
