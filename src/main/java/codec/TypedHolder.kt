/*
 * Packs many unrelated roles into one class. Each constructor sets kind to a code and fills
 * primary and secondary with the objects that role needs, and most methods cast those two fields
 * back to the types their role expects. The roles shown include a width/height/config bitmap pool,
 * a per-key lock table, a cache of hashed cache keys, a per-thread value map, a timestamp search
 * over peeked stream bytes and an edit-text helper. A method called on a holder built for another
 * kind fails at its first cast, and only decodeFrom and toString branch on kind themselves.
 */
package codec

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.compose.runtime.f1_2
import androidx.compose.ui.layout.k_2
import androidx.compose.ui.node.TreeSet
import bitmap.EncodedBitmap
import bitmap.PooledBitmapResource
import bitmap.PooledInputStream
import bytes.ByteReader
import cache.DigestHolder
import cache.WriteLock
import com.bumptech.glide.load.EncodeStrategy
import com.fasterxml.jackson.annotation.i0_2
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.UdpDataSource
import com.google.common.collect.xa_2
import content.ActivityLauncher
import database.Database
import decoder.DecodeListener
import dispatch.StatusTask
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SearchResult
import extractor.TimestampSeeker
import factory.IndexedFactory
import fetch.FetchResult
import fetch.ResultTask
import formats.TrackFormat
import groups.GroupedMap
import load.CacheKey
import load.DecodeOptions
import load.FileEncoder
import load.HeaderParser
import load.HeaderReader
import locks.LockPool
import maps.KeyMap
import media.FlagSet
import media.NetworkUtils
import media.ScratchBuffer
import media.TimeAdjuster
import messages.MessageInfo
import pool.ArrayPool
import pool.BitmapPool
import pool.KeyPool
import pool.PoolStrategy
import pool.Poolable
import pool.SizeConfigKey
import pooling.ObjectPool
import pools.Pools
import refs.ReferenceArray
import requests.ResultCallback
import res.Styleables
import resource.BitmapResource
import state.StateSet
import store.StoredValue
import tasks.CountdownTimerTask
import tasks.EventInfo
import text.EditTextHelper
import threads.ThreadMap
import threads.ThreadMaps
import transport.GridItemAdapter
import transport.LinkInfo
import transport.NamedValue
import transport.SectionConsumer
import transport.TransportExtractor
import util.BufferPool
import util.ClassTripleKey
import util.LruCache
import util.Util
import work.CallableTask
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Queue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicReference

/**
 * Multi-purpose holder whose behaviour depends on [kind].
 */
class TypedHolder : HeaderReader, PoolStrategy, FileEncoder, TimestampSeeker, SectionConsumer {
    /**
     * Role code set by the constructor. Apart from decodeFrom and toString, callers must use only
     * the methods that match it.
     */
    var kind: Int = 0
    /**
     * First role object, whose type depends on kind: for example a KeyPool for 13, a map of locks
     * for 14 and an LruCache for 15.
     */
    var primary: Any? = null
    /**
     * Second role object. For kind 18 and the per-thread layout it is also the monitor taken by
     * cacheMultiClassResult and setThreadValue.
     */
    var secondary: Any? = null

    /**
     * Stores all three values unchanged. Roles whose contents come from the caller, such as kind
     * 11 with a ByteBuffer and an ArrayPool for decodeFrom, are built here.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {this.kind = kind; this.primary = primary; this.secondary = secondary}
    /**
     * Kind 19 creates a one-count latch in primary before handing a FutureTask to the shared
     * executor. The task is given this holder, so the latch already exists when the task can reach
     * it.
     */
    constructor(callable: CountdownTimerTask) {
        this.kind = 19
        this.primary = CountDownLatch(1)
        EventInfo.executor().execute(FutureTask(CallableTask(0, this, callable)))
    }

    /**
     * Kind 10 pairs the database with a set backed by an IdentityHashMap, so members are matched
     * by reference and not by equals.
     */
    constructor(database: Database) {
        this.kind = 10
        this.primary = database
        this.secondary = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }
    constructor(parent: TypedHolder, value: StoredValue) {
        this.kind = 3
        this.primary = parent
        this.secondary = value
    }
    /**
     * Kind 1 wraps the EditText in an EditTextHelper. readAttributes, filterKeyListener and
     * wrapInputConnection all work through that helper's delegate.
     */
    constructor(editText: EditText) {
        this.kind = 1
        this.primary = editText
        this.secondary = EditTextHelper(editText)
    }
    /**
     * Kind 27 holds the adjuster used by searchForTimestamp and a scratch buffer that each search
     * resizes and refills, and that writeFooter resets.
     */
    constructor(adjuster: TimeAdjuster) {
        this.kind = 27
        this.primary = adjuster
        this.secondary = ScratchBuffer()
    }
    /**
     * Kind 25 copies the entry of array for every key the flag set lists into a new SparseArray
     * sized to the flag count. A key missing from array, or a value that is not a TrackFormat,
     * makes the cast throw.
     */
    constructor(flagSet: FlagSet, array: SparseArray<*>) {
        this.kind = 25
        this.primary = flagSet
        val flags: SparseBooleanArray = flagSet.flags
        val formats = SparseArray<Any?>(flags.size())
        for (index in 0 until flags.size()) {
            val key = flagSet.flagAt(index)
            val format = array.get(key) as TrackFormat
            formats.append(key, format)
        }
        this.secondary = formats
    }

    /**
     * Kind 5 holds two separate instances of the same type, which addNodeToSets, updateNode and
     * hasPending always use as a pair.
     */
    constructor() {
        this.kind = 5
        this.primary = f1_2()
        this.secondary = f1_2()
    }
    /**
     * Kind 28 keeps the extractor in secondary and an object built over a fresh 4-byte array in
     * primary. parsePackets refills that array with each 4-byte entry.
     */
    constructor(extractor: TransportExtractor) {
        this.kind = 28
        this.secondary = extractor
        this.primary = com.bumptech.glide.integration.webp.b_2(ByteArray(4), 3, 0)
    }
    constructor(uri: Uri) {
        this.kind = 24
        this.primary = uri
    }
    /**
     * Builds the roles that need only their code. Codes 6, 7, 13, 14, 15, 18, 21, 22 and 23 get
     * fixed contents; 21 and 22 leave both fields null. Any other code keeps its value but gets
     * the per-thread layout.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind == 6) {
            this.kind = 6;
            // Kind 6: a 16-slot reference array plus a ReferenceQueue, on which the JVM enqueues
            // references registered with it once they are cleared.
            primary = ReferenceArray(arrayOfNulls<Reference<*>>(16))
            secondary = ReferenceQueue<Any>()
            return
        }
        if (kind == 7) {
            this.kind = 7
            primary = MessageInfo()
            secondary = StateSet()
            return
        }
        if (kind != 18) {
            when (kind) {
                13 -> {
                    this.kind = 13
                    // Kind 13 is the bitmap pool behind onBitmapReady, acquireBitmap,
                    // getPooledBitmap and the toString text.
                    primary = KeyPool(0)
                    secondary = GroupedMap(14)
                    return
                }
                14 -> {
                    this.kind = 14
                    // Kind 14 is the lock table for releaseLock: the map holds live entries and
                    // the LockPool takes back entries that are no longer held.
                    primary = HashMap<Any, Any>()
                    secondary = LockPool(18)
                    return
                }
                15 -> {
                    this.kind = 15
                    // Kind 15 serves getSafeKey and computeHash. The cache is built with the value
                    // 1000, and the synchronized pool holds up to 10 objects from IndexedFactory,
                    // which computeHash casts to DigestHolder.
                    primary = LruCache(1000L)
                    secondary = Pools.synchronizedPool(10, IndexedFactory(this, 17))
                    return
                }
                else -> {
                    when (kind) {
                        21 -> {
                            this.kind = 21
                            return
                        }
                        22 -> {
                            this.kind = 22
                            return
                        }
                        23 -> {
                            this.kind = 23
                            secondary = HashMap<Any?, Any?>()
                            return
                        }
                        else -> {
                            // The default per-thread layout starts from ThreadMaps.EMPTY and uses
                            // a bare object as the lock for writers.
                            primary = AtomicReference(ThreadMaps.EMPTY)
                            secondary = Any()
                            return
                        }
                    }
                }
            }
        }
        // Reached only for kind 18, which skips the when block. cacheMultiClassResult fills its
        // KeyMap.
        this.kind = 18
        primary = AtomicReference<Any?>()
        secondary = KeyMap()
    }


    /**
     * Ignores mode and builds the same kind 27 holder.
     */
    constructor(adjuster: TimeAdjuster, mode: Int) : this(adjuster);

    companion object {
        // Marks an unset timestamp.
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Decodes through ImageDecoder with a listener that carries the requested size and
         * options, and wraps the result in EncodedBitmap with 2. A non-animated drawable is
         * rejected with an IOException that names it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: DecodeOptions): EncodedBitmap {
            val drawable1 = ImageDecoder.decodeDrawable(source, DecodeListener(width, height, options))
            if (drawable1 !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: ${drawable1}")
            }
            return EncodedBitmap(drawable1, 2)
        }
        /**
         * Shared by makeKey and getKeyForBitmap, so a key built from a requested size and config
         * matches one built from a bitmap with the same values.
         */
        @JvmStatic
        fun describeBitmap(width: Int, height:Int, config: Bitmap.Config?): String {
            return xa_2.v("[", width, "x", height, "], ").append(config).toString()
        }
    }

    /**
     * Stores the list under a key made from the three classes, locking on the KeyMap itself so
     * that writers to it run one at a time.
     */
    fun cacheMultiClassResult(first: Class<*>,second: Class<*>,third: Class<*>,list: List<*>) {
        synchronized(this.secondary as Any)
        {
            (this.secondary as KeyMap).put(ClassTripleKey(first, second, third), list)
        }
    }

    /**
     * Lowers the hold count of this key's entry while holding this holder's monitor; for example,
     * 2 becomes 1 and the entry stays. When the count reaches 0, the entry is removed and recycled
     * into the LockPool. The entry's own lock is unlocked only after the monitor is released. A
     * count already below 1 throws.
     */
    fun releaseLock(s: String) {
        val lockEntry: WriteLock
        synchronized(this) {
            val o = (this.primary as MutableMap<String, Any?>)[s]
            i0_2.x(o)
            lockEntry = o as WriteLock
            if (lockEntry.holders < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: ${s}, interestedThreads: ${lockEntry.holders}")
            } else {
                lockEntry.holders += -1
                if (lockEntry.holders == 0) {
                    val removed: WriteLock = (this.primary as MutableMap<String, Any?>).remove(s) as WriteLock
                    // Checks that the entry removed from the map is the same one whose count was
                    // just decremented.
                    if (!removed.equals(lockEntry)) {
                        throw IllegalStateException("Removed the wrong lock, expected to remove: ${lockEntry}, but actually removed: ${removed}, safeKey: ${s}")
                    } else {
                        (this.secondary as LockPool).recycleBuffer(removed)
                        return@synchronized
                    }
                }
            }
        }
        lockEntry.lock.unlock()
    }

    /**
     * Both calls always run: the primary result is stored first, and the secondary call sits left
     * of the ||, so neither is short-circuited. Returns true if either returned true.
     */
    fun addNodeToSets(node: androidx.compose.ui.node.a): Boolean {
        val n:Boolean = (this.primary as f1_2).n(node)
        return (this.secondary as f1_2).n(node) || n
    }

    /**
     * Keyed by the calling thread's id. Under the lock in secondary, an existing slot is
     * overwritten in place; otherwise the reference is swapped to the map from withValue.
     * getThreadValue reads the reference without taking that lock.
     */
    fun setThreadValue(o: Any?)
    {
        val id: Long = Thread.currentThread().id
        synchronized(this.secondary as Any)
        {
            var map = (this.primary as AtomicReference<ThreadMap>).get()
            val index: Int = map.find(id)
            if (index >= 0) {
                map.values[index] = o
            } else {
                (this.primary as AtomicReference<ThreadMap>).set(map.withValue(id,o))
            }
        }
    }

    /**
     * Takes a key from the KeyPool queue, or creates one when the queue is empty, fills it with
     * the bitmap's width, height and config, and files the bitmap under it. acquireBitmap fills
     * its lookup key the same way.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        val keyPool = this.primary as KeyPool
        // A null bitmap throws here, before any key is taken from the queue.
        val width = bitmap!!.width
        val height = bitmap!!.height
        val config = bitmap!!.config
        val pooled = (keyPool.queue as Queue<Poolable>).poll()
        val key = (pooled ?: keyPool.create()) as SizeConfigKey
        key.width = width
        key.height = height
        key.config = config
        (this.secondary as GroupedMap).put(key, bitmap)
    }

    /**
     * Returns early unless the first byte is 0 and the next byte has its top bit set. It then
     * skips 6 bytes and reads the rest as 4-byte entries; for example, 102 bytes left gives 25
     * entries, and the final 2 bytes are ignored.
     */
    override fun parsePackets(data: ScratchBuffer?) {
        if (data!!.readUnsignedByte() != 0) {
            return
        }
        if ((data!!.readUnsignedByte() and 0x80) == 0) {
            return
        }
        data!!.skipBytes(6)
        val count = data!!.bytesLeft() / 4
        for(entry in 0 until count)
        {
            // Each entry's four bytes are copied into the primary object's array and read back
            // through its calls. A first value of 0 skips the entry; otherwise a second value
            // becomes the reader key.
            var bits = this.primary as com.bumptech.glide.integration.webp.b_2
            data!!.readBytes(0, 4, bits.b)
            bits.r(0)
            var number: Int = (this.primary as com.bumptech.glide.integration.webp.b_2).k(16)
            (this.primary as com.bumptech.glide.integration.webp.b_2).u(3)
            if (number == 0) {
                (this.primary as com.bumptech.glide.integration.webp.b_2).u(13)
            } else {
                number = (this.primary as com.bumptech.glide.integration.webp.b_2).k(13)
                // A reader is added only for a key not seen yet, and readerCount is raised with
                // it, so repeated keys change neither.
                if ((this.secondary as TransportExtractor).readers.get(number) == null) {
                    var extractor = this.secondary as TransportExtractor
                    extractor.readers.put(number, GridItemAdapter(LinkInfo(extractor, number)))
                    (this.secondary as TransportExtractor).readerCount++
                }
            }
        }
        var extractor = this.secondary as TransportExtractor
        // Drops the reader under key 0 after all entries are processed, whether it was added here
        // or was already present.
        extractor.readers.remove(0)
    }

    /**
     * Builds the lookup key exactly as onBitmapReady does and returns null when the GroupedMap
     * yields nothing.
     */
    override fun acquireBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        val keyPool = this.primary as KeyPool
        val pooled = (keyPool.queue as Queue<Poolable>).poll()
        val key = (pooled ?: keyPool.create()) as SizeConfigKey
        key.width = width
        key.height = height
        key.config = config
        return (this.secondary as GroupedMap).get(key) as Bitmap?
    }

    /**
     * Empty: nothing from the adjuster, output or generator is kept.
     */
    override fun onSetup(adjuster: TimeAdjuster, output: ExtractorOutput, idGenerator: com.fasterxml.jackson.databind.deser.j_2) {

    }

    /**
     * Kind 11 parses the ByteBuffer with the ArrayPool and returns the buffer to BufferPool in
     * finally, even when parsing throws. Any other kind opens a FileInputStream on primary's file
     * descriptor and wraps it in a PooledInputStream over the same ArrayPool. If that stream was
     * never created it stays null, and its release is skipped.
     */
    @Throws(IOException::class)
    override fun decodeFrom(parser: HeaderParser): Int {
        when (this.kind) {
            11 -> {
                try {
                    return parser.parseBuffer(primary as ByteBuffer, secondary as ArrayPool)
                } finally {
                    BufferPool.release(primary as ByteBuffer)
                }
            }
            else -> {
                var stream: PooledInputStream? = null
                try {
                    stream = PooledInputStream(
                        FileInputStream((this.primary as com.bumptech.glide.load.data.n_2).b().fileDescriptor),
                        this.secondary as ArrayPool
                    )
                    return parser.parseStream(stream, this.secondary as ArrayPool)
                } finally {
                    stream?.release()
                    (this.primary as com.bumptech.glide.load.data.n_2).b()
                }
            }
        }
    }

    @Throws(
        AssetDataSource.AssetDataSourceException::class,
        ContentDataSource.ContentDataSourceException::class,
        FileDataSource.FileDataSourceException::class,
        HttpDataSource.HttpDataSourceException::class,
        RawResourceDataSource.RawResourceDataSourceException::class,
        UdpDataSource.UdpDataSourceException::class,
        EOFException::class,
        InterruptedIOException::class
    )
    /**
     * Peeks up to 20000 bytes ahead without consuming input and compares each pack's adjusted
     * timestamp with the target. It returns -1 if the first timestamp already overshoots, or 0
     * with an offset once a pack is close enough or the previous timestamped pack is chosen. It
     * returns -2 with the last timestamp when the window runs out, and NONE if no timestamp was
     * found.
     */
    override fun searchForTimestamp(input: ExtractorInput, targetTimestamp: Long): SearchResult {
        val position = input.getPosition()
        // Example: position 95000 and length 100000 give min(20000, 5000) = 5000 bytes. The buffer
        // is resized before peek so its array can hold them.
        val bytesToSearch = Math.min(20000L, input.getLength() - position).toInt()
        (secondary as ScratchBuffer).resetToSize(bytesToSearch)
        input.peek(0, bytesToSearch, (secondary as ScratchBuffer).data)
        val buffer = secondary as ScratchBuffer
        // These positions are relative to the window start, and position is added back only when a
        // result is built.
        var lastEndPosition = -1
        var lastStartPosition = -1
        var lastTimestamp = TIME_UNSET
        while (buffer.bytesLeft() >= 4) {
            // Scan forward to the next pack header.
            if (ByteReader.intAt(buffer.position, buffer.data) != 442) {
                // Advancing one byte at a time finds a header at any alignment.
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val timestamp = NamedValue.readTimestamp(buffer)
            if (timestamp != TIME_UNSET) {
                val adjusted = (primary as TimeAdjuster).adjust(timestamp)
                if (adjusted > targetTimestamp) {
                    return if (lastTimestamp == TIME_UNSET) SearchResult(-1, adjusted, position)
                    else SearchResult(0, TIME_UNSET, position + lastStartPosition)
                }
                // Example: with target 500000, an adjusted 450000 gives 550000 > 500000, so this
                // offset is returned at once. An adjusted 350000 gives 450000, so it is remembered
                // and the scan continues.
                if (100000L + adjusted > targetTimestamp) {
                    val offset = position + buffer.position
                    return SearchResult(0, TIME_UNSET, offset)
                }
                // Records the buffer position reached after the timestamp was read, which the
                // overshoot case later returns.
                lastStartPosition = buffer.position
                lastTimestamp = adjusted
            }
            val limit = buffer.limit
            // Skips the rest of the pack: its header, an optional system header and the packets that follow.
            run skipPack@{
                // The 9 skipped bytes plus the stuffing byte need 10, so a shorter tail ends the
                // scan at the window limit.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // Only the low 3 bits count, so 0 to 7 stuffing bytes are skipped.
                    val stuffing = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffing) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffing)
                        if (buffer.bytesLeft() >= 4) {
                            // When the code is 443, its 2-byte length is read and that many bytes
                            // are skipped. A length past the window ends the scan.
                            if (ByteReader.intAt(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skipPack
                                }
                                buffer.skipBytes(headerLength)
                            }
                            // Skips packets whose upper 24 bits equal 1, stopping at a 442 or 441
                            // code or any other value so the outer loop resumes there.
                            while (buffer.bytesLeft() >= 4) {
                                val code = ByteReader.intAt(buffer.position, buffer.data)
                                if (code == 442 || code == 441 || (code ushr 8) != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                // Clamps to the limit, so a length that runs past the window stops
                                // at its end.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            // Lets the -2 result point to where the walk of the last pack stopped.
            lastEndPosition = buffer.position
        }
        return if (lastTimestamp != TIME_UNSET) SearchResult(-2, lastTimestamp, position + lastEndPosition) else SearchResult.NONE
    }

    /**
     * The cast allows null, which is what callers get when removeLast yields nothing.
     */
    override fun getPooledBitmap(): Bitmap?
    {
        return (this.secondary as GroupedMap).removeLast() as Bitmap?
    }

    /**
     * Same format as getKeyForBitmap, so keys from requests and from bitmaps agree.
     */
    override fun makeKey(width: Int, height: Int, config: Bitmap.Config?): String {
        return describeBitmap(width, height, config)
    }

    override fun getBitmapSize(bitmap: Bitmap?): Int {
        return Util.bitmapByteSize(bitmap)
    }

    override fun getKeyForBitmap(bitmap: Bitmap): String {
        return describeBitmap(bitmap.width, bitmap.height, bitmap.config)
    }

    /**
     * Resets the kind 27 scratch buffer to wrap NetworkUtils.emptyBytes at its full length, so
     * nothing from the last search stays readable. A null emptyBytes throws.
     */
    override fun writeFooter() {
        val buffer = this.secondary as ScratchBuffer
        val empty: ByteArray? = NetworkUtils.emptyBytes
        buffer.resetWith(empty!!.size, empty!!)
    }

    /**
     * The secondary instance receives the node only when b is false and primary's g returns false.
     */
    fun updateNode(node: androidx.compose.ui.node.a, b: Boolean) {
        if (b) {
            (primary as f1_2).d(node)
        } else {
            if (!(primary as f1_2).g(node)) {
                (this.secondary as f1_2).d(node)
            }
        }
    }

    /**
     * Borrows a DigestHolder, feeds the key into its digest and hex-encodes the result into the
     * shared Util.hexBuffer under that buffer's lock. The String is built before the lock is
     * released, so no other thread can overwrite the buffer first. The holder goes back to the
     * pool in finally, even if digesting throws.
     */
    fun computeHash(key: CacheKey): String {
        var pooled = (this.secondary as ObjectPool).acquire()
        i0_2.x(pooled)
        var holder = pooled as DigestHolder
        try {
            key.updateDigest(holder.digest)
            var bytes: ByteArray = holder.digest.digest()
            var hexBuffer = Util.hexBuffer
            synchronized(hexBuffer) {
                var index:Int = 0
                // index.inv() >= (size - 1).inv() is the same as index <= size - 1, so 32 digest
                // bytes give indexes 0 to 31 and 64 characters written.
                while (index.inv() >= (bytes.size - 1).inv()) {
                    val byteValue: Byte = bytes[index]
                    val offset: Int = index * 2
                    val digits: CharArray? = Util.hexDigits
                    // High nibble first: byte 0xAB gives hexDigits index 10 and then index 11.
                    hexBuffer[offset] = digits!![byteValue.toInt() and 0xFF ushr 4]
                    hexBuffer[offset + 1] = digits!![byteValue.toInt() and 15]
                    index += 1
                }
                return String(hexBuffer)
            }
        } finally {
            (this.secondary as ObjectPool).release(holder)
        }
    }

    fun isSet(index: Int): Boolean {
        return (primary as FlagSet).flags.get(index)
    }

    /**
     * Returns null both when the thread has no entry and when null was stored for it.
     */
    fun getThreadValue(): Any? {
        var map = (this.primary as AtomicReference<ThreadMap>).get()
        val index:Int = map.find(Thread.currentThread().id)
        return if (index >= 0) map.values[index] else null
    }

    /**
     * Takes the bitmap out of the BitmapDrawable, pairs it with the BitmapPool in primary and
     * returns what the FileEncoder in secondary reports.
     */
    override fun encodeBitmap(resource: Any?, file: File?, options: DecodeOptions): Boolean {
        return (secondary as FileEncoder).encodeBitmap(PooledBitmapResource(
            ((resource as BitmapResource).get() as BitmapDrawable).bitmap,
            primary as BitmapPool
        ), file, options)
    }

    /**
     * A NumberKeyListener is returned untouched; any other listener is passed through the helper
     * delegate.
     */
    fun filterKeyListener(listener: KeyListener): KeyListener = if (listener !is NumberKeyListener) ((secondary as EditTextHelper).delegate as k_2).f(listener) else listener

    override fun getEncodeStrategy(options: DecodeOptions): EncodeStrategy {
        return (secondary as FileEncoder).getEncodeStrategy(options)
    }

    /**
     * Only kind 13 prints its GroupedMap; every other kind uses the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            13 -> "AttributeStrategy:\n  ${secondary as GroupedMap}"
            else -> super.toString()
        }
    }

    /**
     * Checks the cache under its own lock, computes the hash outside the lock on a miss so hashing
     * does not block other lookups, then stores the value under the lock again. Two threads that
     * miss at the same moment may both compute it.
     */
    fun getSafeKey(key: CacheKey): String {
        var s: String?
        val lock = primary as LruCache
        s = synchronized(lock) { lock.get(key) as String? }
        if (s == null) {
            s = computeHash(key)
        }
        synchronized(lock) {
            lock.put(key, s)
        }
        return s
    }

    /**
     * True when either instance's TreeSet in e is non-empty.
     */
    fun hasPending(): Boolean {
        return !(((secondary as f1_2).e as TreeSet).isEmpty() && ((primary as f1_2).e as TreeSet).isEmpty())
    }

    /**
     * Sets the uri on the stored Intent before each launch, so the Intent keeps the last uri
     * given. The Bundle in secondary may be null.
     */
    fun launchUri(context: Context, uri1: Uri) {
        (primary as Intent).setData(uri1)
        ActivityLauncher.startActivity(context, primary as Intent, secondary as Bundle?)
    }

    /**
     * Reads index 14 of Styleables.editText, defaulting to true when it is absent, and recycles
     * the TypedArray in finally. Only then is the flag passed to the helper's delegate.
     */
    fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array: TypedArray = (primary as EditText).getContext().obtainStyledAttributes(attrs, Styleables.editText, defStyleAttr, 0)
        var b: Boolean = true
        try {
            if (array.hasValue(14)) {
                b = array.getBoolean(
                    14,
                    true
                )
            }
        } finally {
            array.recycle()
        }
        ((this.secondary as EditTextHelper).delegate as k_2).n(b)
    }

    /**
     * A null connection returns null without reaching the delegate.
     */
    fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
        val helper = this.secondary as EditTextHelper
        return if (connection == null) {
            null
        } else {
            (helper.delegate as k_2).j(connection, info)
        }
    }

    /**
     * Status 0 posts a ResultTask carrying the value; any other status posts a StatusTask with
     * that status. Either runs later on the handler's thread, and a null result throws here.
     */
    fun postResult(result: FetchResult?) {
        val status = result!!.status
        if (status == 0) {
            val callback = primary as ResultCallback
            (this.secondary as Handler).post(ResultTask(0, this, callback, result.value))
        } else {
            val callback = primary as ResultCallback
            (this.secondary as Handler).post(StatusTask(this, callback, status, 5))
        }
    }


}
