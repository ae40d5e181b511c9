/*
 * Keeps one object in `value` and an integer tag in `type` that says which role an instance plays.
 * Each method casts `value` to the class its role needs, so calling a method meant for another
 * role fails with a ClassCastException. The constructors set the pair either from a tag alone,
 * which creates the backing object (a deque, a map, a Parcel, a node provider or a security
 * provider), or from an object passed in. Long decimal text is parsed by wrapping the char array
 * in a new holder and calling scaleBigDecimal, which calls buildBigDecimal recursively. The other
 * method groups (Parcel writers, buffer pool, loader fan-out, menu callbacks, scheduler settings)
 * rely only on the shared fields.
 */
package common

import org.greenrobot.eventbus.EventBus
import android.content.ClipData
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.a2_2
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.e2_2
import androidx.fragment.app.t0_2
import audio.AudioRenderer
import audio.DispatchTask
import bar.BarCallback
import bar.ToolbarMenuListener
import bar.WindowCallbackHolder
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.fasterxml.jackson.databind.introspect.i0_2
import com.fasterxml.jackson.databind.introspect.j0_2
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.zzl
import com.google.android.gms.internal.auth.zze
import com.google.common.reflect.k0_2
import compat.CompatImplApi28
import compat.CompatImplBase
import configs.ConfigBuilder
import convert.ByteConverter
import fontinfo.FontEntry
import fonts.SignatureProvider
import fontstyle.FontStyleReader
import app.compat.TaggedHolder
import inject.InstanceFactory
import logging.Logger
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuItemData
import menu.MenuModel
import menu.SubmenuOpenTask
import menu.SubmenuPopup
import modules.LoaderModule
import nodes.NodeInfo
import nodes.NodeProviderApi26
import nodes.NodeProviderBase
import pool.EntryPool
import pool.PoolEntry
import providers.ValueProvider
import scheduling.ScheduleConfig
import scheduling.SchedulerSettings
import settings.PoolSettings
import source.PositionedLoader
import suppliers.InstanceSupplier
import timing.Clock
import units.PackedValue
import units.UnitKind
import viewcompat.ContentInfoSource
import viewcompat.InsetsControllerImpl
import viewcompat.InsetsControllerLegacy
import viewcompat.MenuItemProvider
import widget.FontQuery
import widget.HoverListener
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import org.bouncycastle.jce.provider.BouncyCastleProvider

open class TypedHolder : BinderTask, BarCallback, HoverListener, MenuCallback, FontStyleReader,
    ContentInfoSource, ByteConverter, i0_2, InstanceFactory, PositionedLoader, ValueProvider {
    @JvmField
    var value : Any? = null
    @JvmField
    var type : Int = 0

    companion object {
        /**
         * Cached fallback instance, used only when no provider registered as "BC" is a
         * BouncyCastleProvider; it is read and written only inside the synchronized block below.
         */
        @Volatile
        @JvmField
        var bouncyCastleProvider : BouncyCastleProvider? = null

        @JvmStatic
        fun getBouncyCastleProvider() : Provider {
            // Locking on the class object makes the lookup, check and creation one step, so
            // concurrent callers that find no registered provider all get the same cached
            // instance.
            synchronized(TypedHolder::class.java) {
                val provider = Security.getProvider("BC")
                // A registered "BC" provider of the right class is returned as is; otherwise one
                // instance is created once and reused, and it is not added to java.security.
                return if (provider !is BouncyCastleProvider) {
                    bouncyCastleProvider ?: BouncyCastleProvider().also { bouncyCastleProvider = it }
                } else {
                    provider
                }
            }
        }

        @JvmStatic
        fun parseBigDecimal(chars: CharArray): BigDecimal {
            return try {
                // Inputs under 500 chars go straight to the BigDecimal(char[]) constructor. Longer
                // ones are split into pieces of at most one tenth of their length, so 5,000 chars
                // give pieces of at most 500 digits.
                if (chars.size < 500) {
                    BigDecimal(chars)
                } else {
                    TypedHolder(chars, 22)
                        .scaleBigDecimal(chars.size / 10)
                }
            } catch (e: NumberFormatException) {
                val origMsg = e.message ?: "Not a valid number representation"
                // The message quotes the whole input up to 1000 chars; a longer input is cut to
                // its first 1000 chars, followed by its full length.
                val strRepr = if (chars.size <= 1000) {
                    String(chars)
                } else {
                    androidx.compose.ui.layout.i0_2.w(
                        StringBuilder()
                            .append(String(chars.copyOfRange(0, 1000)))
                            .append("(truncated, full length is "),
                        chars.size,
                        " chars)"
                    )
                }
                // The cause's message is kept as the reason, with a fixed text when the cause has
                // none.
                throw NumberFormatException("Value \"" + strRepr + "\" can not be represented as" +
                        " `java.math.BigDecimal`, reason: $origMsg")
            }
        }

        @JvmStatic
        fun instantiateGlideModule(className: String?): LoaderModule {
            val module = try {
                val clazz = Class.forName(className)
                // A missing class becomes an IllegalArgumentException; a class whose no-argument
                // constructor fails goes to throwInstantiationError instead.
                try {
                    clazz.getDeclaredConstructor().newInstance()
                } catch (e: ReflectiveOperationException) {
                    throwInstantiationError(clazz, e)
                    // throwInstantiationError always throws, but its declared return type is Unit,
                    // so this throw is needed for the compiler to see that the branch yields no
                    // value.
                    throw NullPointerException()
                }
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            // The class is constructed before this check, so a class that doesn't implement
            // LoaderModule still runs its constructor before it is rejected.
            if (module !is LoaderModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        @JvmStatic
        fun throwInstantiationError(clazz: Class<*>, e: ReflectiveOperationException) {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }
    }

    /**
     * Tags 2, 13 and 18 get an empty ArrayDeque, 15 an empty HashMap, 7 a Parcel and 12 a node
     * provider picked by API level; any tag not listed gets the security provider.
     */
    constructor(type : Int) {
        this.type = type
        when (type) {
            2 -> value = ArrayDeque<Any>()
            12 -> value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NodeProviderApi26(this) else NodeProviderBase(this)
            13 -> value = ArrayDeque<Any>()
            8 -> value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                a2_2(0)
            } else {
                a2_2(1)
            }
            // Parcel.obtain hands out a pooled Parcel; writeByte2, writeFloat2 and writeLong write
            // into it.
            7 -> value = android.os.Parcel.obtain()
            15 -> value = HashMap<Any,Any>()
            18 -> value = ArrayDeque<Any>()
            else -> value = getBouncyCastleProvider()
        }
    }

    constructor(value : Any?, type : Int) {
        this.type = type
        this.value = value
    }

    constructor(settings : PoolSettings) {
        type = 20
        value = EntryPool(this)
    }

    /**
     * On API 30 and up the view is also stored on the controller; the WindowInsetsController
     * constructor below shares tag 11 but sets the platform controller instead of a view.
     */
    constructor(obj : View) {
        type = 11
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerImpl(obj)
            controller.view = obj
            value = controller
        } else {
            value = InsetsControllerLegacy(obj)
        }
    }

    /**
     * Tag 10 is the one that getClip2, getFlags2, getSource2, getContentInfo and toString expect.
     */
    constructor(obj : ContentInfo) {
        type = 10
        value = obj
    }

    constructor(obj : WindowInsetsController) {
        type = 11
        val controller = InsetsControllerImpl(null)
        controller.insetsController = obj
        value = controller
    }

    /**
     * The argument is not read; only the API level decides which compat implementation is stored
     * under tag 14.
     */
    constructor(ignored : Any?) {
        type = 14
        value = if (Build.VERSION.SDK_INT >= 28) CompatImplApi28() else CompatImplBase()
    }

    /**
     * Same as the tag 13 constructor, so `value` starts as an empty ArrayDeque.
     */
    constructor() : this(13)

    /**
     * Tag 26 holds the renderer that reportAudioSinkError reads its event dispatcher from.
     */
    constructor(renderer : AudioRenderer) : this(renderer, 26)

    override fun getBufferClass(): Class<*> = java.nio.ByteBuffer::class.java

    /**
     * Loaders that report Long.MIN_VALUE are skipped and the smallest other position is returned.
     * For example, 500, MIN_VALUE and 200 give 200. If every loader reports MIN_VALUE, or the
     * array is empty, the result is MIN_VALUE.
     */
    override fun minPosition() : Long {
        val global = value as Array<PositionedLoader>
        val min = global.map{ it.minPosition() }.filter { it != Long.MIN_VALUE }.minOfOrNull { it } ?: Long.MAX_VALUE
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    override fun maxPosition() : Long {
        val global = value as Array<PositionedLoader>
        val min = global.map{ it.maxPosition() }.filter { it != Long.MIN_VALUE }.minOfOrNull { it } ?: Long.MAX_VALUE
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    override fun getClip2() : ClipData {
        val ocih = value as ContentInfo
        return ocih.clip
    }

    // Pushes a balanced piece onto the stack, merging smaller pieces on top into ropes first.
    fun appendUntilEmpty(data: ByteString) {
        if (data.isBalanced) {
            val deque = value as ArrayDeque<ByteString>
            val size = data.size()
            val minLengths = e2_2.f
            // A miss returns a negative insertion point, which the next two steps turn into the
            // index just below it. For example, insertion point 4 becomes depth 3, so the depth is
            // the last table entry smaller than the piece size.
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            val nextLength = minLengths[depth + 1]
            // The new piece is merged only when the stack top is shorter than the next table entry
            // above its own depth; otherwise it is pushed on its own.
            if (!deque.isEmpty() && deque.peek().size() < nextLength) {
                val depthLength = minLengths[depth]
                var newTree: ByteString = deque.pop()
                // Older pieces are taken off the stack and placed on the left, so the byte order
                // of the appended data is kept.
                while (!deque.isEmpty() && deque.peek().size() < depthLength) {
                    val left = deque.pop()
                    newTree = e2_2(left, newTree)
                }
                var rope = e2_2(newTree, data)
                // The combined result keeps taking stack pieces while the top is shorter than the
                // table entry one past the depth that rope.a gives, and stops at the first piece
                // at least that long.
                while (!deque.isEmpty()) {
                    val lengths = e2_2.f
                    var ropeDepth = Arrays.binarySearch(lengths, rope.a)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val threshold = lengths[ropeDepth]
                    if (deque.peek().size() >= threshold) {
                        break
                    }
                    val left = deque.pop()
                    rope = e2_2(left, rope)
                }
                // The method returns here so that data, already part of the rope, is not pushed a
                // second time below.
                deque.push(rope)
                return
            }
            deque.push(data)
        } else {
            // A piece that is not balanced must be an e2_2; its two halves are appended left
            // first, so order is kept across the recursion.
            if (data !is e2_2) {
                throw IllegalArgumentException("Has a new type of ByteString been created? Found "
                        + data.javaClass.toString())
            }
            appendUntilEmpty(data.b)
            appendUntilEmpty(data.c)
        }
    }

    override fun getFlags2() : Int {
        val ocih = value as ContentInfo
        return ocih.flags
    }

    override fun getContentInfo() : ContentInfo {
        return value as ContentInfo
    }

    override fun getSource2() : Int {
        val ocih = value as ContentInfo
        return ocih.source
    }

    /**
     * False for an empty array; otherwise true as soon as one loader reports pending data.
     */
    override fun hasPending(): Boolean {
        val containers = value as Array<*>
        return containers.any { (it as PositionedLoader).hasPending() }
    }

    override fun seekTo(positionUs: Long) {
        val containers = value as Array<*>
        containers.forEach { (it as PositionedLoader).seekTo(positionUs) }
    }

    /**
     * ByteBuffer.wrap shares the array instead of copying it, so later changes to the bytes show
     * in the buffer.
     */
    override fun wrapBytes(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }

    fun writeFloat2(value: Float) {
        (this.value as Parcel).writeFloat(value)
    }

    fun writeByte2(value: Byte) {
        (this.value as Parcel).writeByte(value)
    }

    fun writeLong(value: Long) {
        // The unit matching 4294967296L is written as code 1 and the one matching 8589934592L as
        // code 2; the unit matching 0L, and any other unit, is written as code 0.
        val unit = PackedValue.unitOf(value)
        var unitCode = 0
        if (!UnitKind.isSame(unit, 0L)) {
            if (UnitKind.isSame(unit, 4294967296L)) {
                unitCode = 1
            } else if (UnitKind.isSame(unit, 8589934592L)) {
                unitCode = 2
            }
        }
        writeByte2(unitCode.toByte())
        // A float follows the code byte only when the unit is not the 0L one, so a reader must
        // read the byte first to know whether a float comes next.
        if (!UnitKind.isSame(PackedValue.unitOf(value), 0L)) {
            writeFloat2(PackedValue.amountOf(value))
        }
    }

    /**
     * This hook and the two that follow return null or false here unless a subclass overrides
     * them.
     */
    open fun createNullRenderer(virtualViewId: Int): NodeInfo? {
        return null
    }

    open fun createNullCodec(focus: Int): NodeInfo? {
        return null
    }

    open fun onCommand(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    override fun onMenuItemSelected(menuProvider: MenuModel, menuItem: MenuItem): Boolean {
        var handled = false
        // Tag 5 means `value` is an ActionMenuView. With no P0 listener the result is false. If
        // the toolbar's V0.a accepts the item, the result is true. Otherwise the X0 holder's
        // window callback is tried with feature id 0, and the item counts as handled only if that
        // call returns true.
        if (type == 5) {
            val callback = (value as ActionMenuView).P0
            if (callback != null) {
                val listener = callback as ToolbarMenuListener
                if (!(listener.toolbar as Toolbar).V0.a(menuItem)) {
                    val itemListener = (listener.toolbar as Toolbar).X0
                    if (itemListener == null ||
                        !((itemListener as TaggedHolder).value as WindowCallbackHolder).windowCallback.onMenuItemSelected(0, menuItem)) {
                        return handled
                    }
                }
                handled = true
            }
            return handled
        }
        // Any other tag treats `value` as a Toolbar and reports handled only when its d1 callback
        // exists and returns true.
        val callback = (value as Toolbar).d1
        return if (callback != null && callback.onMenuItemSelected(menuProvider, menuItem)) true else handled
    }

    override fun scheduleItemUpdate(menu: MenuModel, item: MenuItemData) {
        val popup = value as SubmenuPopup
        // A null token removes every pending callback on the handler, not just those for this
        // menu.
        popup.handler.removeCallbacksAndMessages(null)
        val size = popup.entries.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Entries are matched by identity, not equality. If no entry holds this menu, nothing
            // is posted.
            if (menu === (popup.entries[index] as MenuEntry).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The entry after the match is handed to the task. With entries A, B and C, matching B
        // passes C; matching C passes null.
        index++
        val next = if (index < popup.entries.size) popup.entries[index] as MenuEntry else null
        val task = SubmenuOpenTask(this, next, item, menu, 0)
        val uptime = SystemClock.uptimeMillis() + 200L
        // The menu is the token, so cancelMenuItem can remove this task within the 200 ms before
        // it runs.
        popup.handler.postAtTime(task, menu, uptime)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getFontConfig(
        provider: ProviderInfo,
        packageManager: PackageManager,
    ): FontQuery {
        val providerAuthority = provider.authority
        val providerPackage = provider.packageName

        // `value` must be a SignatureProvider. Each signature becomes its byte form, and all of
        // them go into the query as one inner list.
        val signatures = (value as SignatureProvider).getSignatures(packageManager, providerPackage)
            .map { signature -> signature.toByteArray() }

        return FontQuery(providerAuthority, providerPackage, "emojicompat-emoji-font", listOf(signatures))
    }

    fun obtainBuffer() : PoolEntry {
        val prepared = value as Queue<PoolEntry>
        // obtainBuffer and recycleBuffer both lock on the same queue object, so their calls run
        // one at a time. An empty queue yields a new entry.
        val entry = synchronized(prepared) {
            prepared.poll()
        }
        return entry ?: PoolEntry()
    }

    fun recycleBuffer(buffer: PoolEntry) {
        val recycledBuffers = value as Queue<PoolEntry>
        synchronized(recycledBuffers) {
            // At most 10 entries are kept; an entry returned while 10 are already queued is
            // dropped.
            if (recycledBuffers.size < 10) {
                recycledBuffers.offer(buffer)
            }
        }
    }

    fun reportAudioSinkError(e: Exception) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher: EventDispatcher = (value as AudioRenderer).eventDispatcher
        // With no handler the error is only logged. Otherwise DispatchTask is posted and runs on
        // the handler's thread.
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchTask(dispatcher, e, 0))
        }
    }

    // Locates sign, decimal point and exponent, then builds the value from digit halves.
    fun scaleBigDecimal(scale: Int): BigDecimal {
        val chars = value as CharArray
        var length = chars.size
        var exponentIndex = -1
        var pointIndex = -1
        var fractionDigits = 0
        var numberSigned = false
        var exponentSigned = false
        var start = 0
        var negative = false
        // Any char that is not a sign, point or exponent marker counts as a digit and is not
        // checked here; the BigDecimal constructor in buildBigDecimal rejects bad chars. Digits
        // count as fraction digits only after the point and before the marker.
        for (index in 0 until length) {
            val ch = chars[index]
            if (ch != '+') {
                if (ch == 'E' || ch == 'e') {
                    if (exponentIndex >= 0) {
                        throw NumberFormatException("Multiple exponent markers")
                    }
                    exponentIndex = index
                    continue
                }
                if (ch != '-') {
                    if (ch != '.') {
                        if (pointIndex >= 0 && exponentIndex == -1) {
                            fractionDigits++
                        }
                        continue
                    }
                    if (pointIndex >= 0) {
                        throw NumberFormatException("Multiple decimal points")
                    }
                    pointIndex = index
                    continue
                }
                if (exponentIndex < 0) {
                    if (numberSigned) {
                        throw NumberFormatException("Multiple signs in number")
                    }
                    start = index + 1
                    numberSigned = true
                    negative = true
                    continue
                }
                if (exponentSigned) {
                    throw NumberFormatException("Multiple signs in exponent")
                }
            } else {
                // A sign before the marker moves `start` past it, so the digit ranges below never
                // include it.
                if (exponentIndex < 0) {
                    if (numberSigned) {
                        throw NumberFormatException("Multiple signs in number")
                    }
                    start = index + 1
                    numberSigned = true
                    continue
                }
                if (exponentSigned) {
                    throw NumberFormatException("Multiple signs in exponent")
                }
            }
            // Reached only for a sign after the exponent marker, so a second sign there throws on
            // the next pass.
            exponentSigned = true
        }
        val exponent: Int
        if (exponentIndex >= 0) {
            // parseInt accepts the exponent's own sign. For "12.345e2" the fraction count is 3 and
            // the exponent 2, so the scale becomes 1, and length is cut at the marker so the digit
            // parts leave the exponent out.
            exponent = Integer.parseInt(String(chars, exponentIndex + 1, length - exponentIndex - 1))
            val exponentLong = exponent.toLong()
            val adjusted = fractionDigits - exponentLong
            if (adjusted > 2147483647L || adjusted < -2147483648L) {
                throw NumberFormatException("Scale out of range: " + adjusted + " while adjusting scale " + fractionDigits
                        + " to exponent " + exponentLong)
            }
            fractionDigits = adjusted.toInt()
            length = exponentIndex
        } else {
            exponent = 0
        }
        var result: BigDecimal
        // `scale` is passed on as buildBigDecimal's piece-size limit, not as a decimal scale. For
        // "12.345e2" the integer part "12" is shifted 2 places to 1200 and "345" is shifted 2 − 3
        // = −1 places to 34.5, for a sum of 1234.5.
        if (pointIndex >= 0) {
            val integerPart = buildBigDecimal(start, pointIndex - start, exponent, scale)
            val fractionLength = length - pointIndex - 1
            result = integerPart.add(buildBigDecimal(pointIndex + 1, fractionLength, exponent - fractionLength, scale))
        } else {
            result = buildBigDecimal(start, length - start, exponent, scale)
        }
        // Only the scale changes, not the value; "1e3" gives a scale of 0 − 3 = −3 and so 1E+3.
        // Unpadded, 1234.5 already has scale 1.
        if (fractionDigits != 0) {
            result = result.setScale(fractionDigits)
        }
        // The sign is applied last because every digit range starts after it.
        return if (negative) result.negate() else result
    }

    fun buildBigDecimal(off: Int, len: Int, scale: Int, treeMaxLen: Int): BigDecimal {
        // The left half sits len − sub places above the right half, so it gets that extra shift.
        // Length 5 with a limit of 2 splits "12345" into "12" shifted by 3 and "345", which splits
        // again into "3" shifted by 2 and "45".
        if (len > treeMaxLen) {
            val sub = len / 2
            return buildBigDecimal(off, sub, scale + len - sub, treeMaxLen)
                .add(buildBigDecimal(off + sub, len - sub, scale, treeMaxLen))
        }
        // An empty range, such as the integer part of ".5", adds zero.
        return if (len == 0) {
            BigDecimal.ZERO
        } else {
            val chars = value as CharArray
            BigDecimal(chars, off, len).movePointRight(scale)
        }
    }

    /**
     * In each round, every loader whose next position equals the overall minimum, or is at or
     * before positionUs, is advanced. Rounds repeat while any loader advances, and the loop ends
     * early once all loaders report Long.MIN_VALUE. The result tells whether any round made
     * progress.
     */
    override fun advanceTo(positionUs: Long): Boolean {
        var madeProgress = false
        var progressed: Boolean
        do {
            val next = minPosition()
            if (next == Long.MIN_VALUE) {
                return madeProgress
            }
            val loaders = value as Array<PositionedLoader>
            progressed = false
            for (loader in loaders) {
                val loaderNext = loader.minPosition()
                if (loaderNext == next || (loaderNext != Long.MIN_VALUE && loaderNext <= positionUs)) {
                    progressed = progressed or loader.advanceTo(positionUs)
                }
            }
            madeProgress = madeProgress or progressed
        } while (progressed)
        return madeProgress
    }

    override fun onMenuChanged(menuProvider: MenuModel) {
        // Tag 5 forwards to the ActionMenuView's Q callback if one is set; otherwise nothing
        // happens.
        if (type == 5) {
            val callback = (value as ActionMenuView).Q ?: return
            return callback.onMenuChanged(menuProvider)
        } else {
            val toolbar = value as Toolbar
            val callback = toolbar.a_3.L
            // Each entry of toolbar.V0.b is told of the change only when L is missing or its
            // overflow is not showing; d1 below is notified either way.
            if (callback == null || !callback.isOverflowShowing()) {
                // A CopyOnWriteArrayList iterator walks a snapshot, so entries added during the
                // loop are not visited.
                val iterator = (toolbar.V0.b as CopyOnWriteArrayList<MenuItemProvider>).iterator()

                while (iterator.hasNext()) {
                    (iterator.next() as t0_2).a.s(menuProvider)
                }
            }

            toolbar.d1?.onMenuChanged(menuProvider)
        }
    }

    override fun cancelMenuItem(menuProvider: MenuModel, menuItem: MenuItem) {
        (value as SubmenuPopup).handler.removeCallbacksAndMessages(menuProvider)
    }

    override fun get(): Any {
        // `value` must be an InstanceSupplier. A null clock is stored first and then rejected, so
        // no settings are built without one.
        val clock = (value as InstanceSupplier).get() as Clock?
        val builder = ConfigBuilder(23)
        val priority = Priority.DEFAULT
        val defaultConfig = k0_2(25)
        val defaultFlags = Collections.emptySet<Flag>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultConfig.d = defaultFlags
        defaultConfig.b = 30000L
        defaultConfig.c = 86400000L
        val defaultValue: ScheduleConfig = defaultConfig.l()
        (builder.configs as MutableMap<Priority, ScheduleConfig>).put(priority, defaultValue)
        val highestPriority = Priority.HIGHEST
        val highestConfig = k0_2(25)
        val highestFlags = Collections.emptySet<Flag>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestConfig.d = highestFlags
        highestConfig.b = 1000L
        highestConfig.c = 86400000L
        val highestValue: ScheduleConfig = highestConfig.l()
        (builder.configs as MutableMap<Priority, ScheduleConfig>).put(highestPriority, highestValue)
        val lowPriority = Priority.VERY_LOW
        val lowConfig = k0_2(25)
        val lowFlags = Collections.emptySet<Flag>()
        if (lowFlags == null) {
            throw NullPointerException("Null flags")
        }
        lowConfig.d = lowFlags
        lowConfig.b = 86400000L
        lowConfig.c = 86400000L
        // For VERY_LOW, a set holding only DEVICE_IDLE replaces the empty flag set assigned above.
        val flags = arrayOf(Flag.DEVICE_IDLE)
        val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(*flags)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        lowConfig.d = idleFlags
        val lowValue: ScheduleConfig = lowConfig.l()
        (builder.configs as MutableMap<Priority, ScheduleConfig>).put(lowPriority, lowValue)
        builder.clock = clock
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // The size check compares against Priority.values(), so a Priority constant with no entry
        // among the three put here makes this throw.
        if ((builder.configs as Map<*, *>).keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        val configs = builder.configs as Map<Priority, ScheduleConfig>
        // The builder gets a fresh map after the built one is taken, so the returned settings do
        // not share the builder's map.
        builder.configs = HashMap<Any, Any>()
        val builtClock = builder.clock as Clock
        return SchedulerSettings(builtClock, configs)
    }

    override fun l(member: AnnotatedMember): Any? {
        return (value as j0_2).d.isTypeId(member)
    }

    /**
     * font must be a FontEntry in this method and in isItalic; any other object throws a
     * ClassCastException.
     */
    override fun getWeight(font: Any?): Int {
        return (font as FontEntry).weight
    }

    override fun isItalic(font: Any?): Boolean {
        return (font as FontEntry).italic
    }

    override fun toString(): String {
        // Only tag 10 prints the ContentInfoCompat form; every other tag uses the default Object
        // text.
        return when (type) {
            10 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun requestFromBinder(binder: IBinder): Any {
        // `value` must be an AccountChangeEventsRequest; the response is passed to zzl.d before
        // its events are returned.
        val response = zze.zzb(binder).zzh(value as AccountChangeEventsRequest)
        zzl.d(response)
        return response.events
    }
}
