/*
 * Wraps one untyped target object, chosen by an integer tag, and exposes many unrelated operations
 * on it: stream reads and skips, focus and keyboard handling, font selection and typeface
 * creation, event session maps, ID3 tag peeking, request pooling, listener removal and wiring a
 * playback component. Each method casts the target to the one type it needs, so only the methods
 * that match the target a constructor stored will work. The constructors either store the given
 * object or build a default one from the tag through the companion helpers. The methods that touch
 * a shared map or queue are synchronized on the holder.
 */
package app.compat

import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.h0_2
import androidx.recyclerview.widget.y_2

import app.character.CharacterFragment
import app.character.CreateCharacterView
import app.containers.ItemVector
import app.containers.RequestAndTarget
import app.dispatch.FontEntry
import app.dispatch.VoiceCallTimer
import app.events.AppEventsState
import app.events.EventBuffer
import app.extract.InputReader
import app.focus.FocusRunnable
import app.holder.TypedHolder
import app.inject.CachedProviders
import app.inject.Factory
import app.input.ContentInfoApi25
import app.insets.InsetsBuilder
import app.insets.InsetsBuilderApi29
import app.insets.InsetsBuilderApi30
import app.insets.InsetsBuilderLegacy
import app.insets.InsetsCallback
import app.insets.WindowInsetsSnapshot
import app.io.FontFiles
import app.listeners.ListenerEntry
import app.loader.ByteArrayConverter
import app.metadata.FramePredicate
import app.metadata.Id3Decoder
import app.model.ModelRequest
import app.model.RequestHolder
import app.nodes.NodeEntry
import app.observe.Observer
import app.playback.ContextBoundFactory
import app.playback.VoicePlayCompletionLambda
import app.pool.PooledRequest
import app.profile.DiagnosticsCallback
import app.profile.ProfileInstallDefaults
import app.provide.ValueProvider
import app.receivers.RawParcelData
import app.requests.HolderFactory
import app.runtime.RuntimeConfig
import app.scheduling.SchedulerFactory
import app.shared.ContextValueSource
import app.shared.SdkContext
import app.source.SourceConfig
import app.store.StoreModule
import app.style.StyleScorer
import app.tags.TagMetadata
import app.target.RequestTarget
import app.tasks2.FieldElement
import app.text.HexDigits
import app.timing.TimeModule
import app.typeface.CreateCharacterPresenter
import app.typeface.TypefaceStore
import app.voice.DialogStateHolder
import app.voice.QAListPresenter
import app.voice.VoicePlaybackCallback
import app.widget.DataChangeListener
import app.widget.ErrorCodeListener
import app.work.ScratchBuffer

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents

import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.UdpDataSource

import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs

/**
 * The tag records which kind of target was stored; only toString reads it directly. Calling a
 * method whose cast does not match the stored target throws ClassCastException.
 */
open class TaggedHolder(@JvmField var target: Any?, @JvmField var tag: Int) :
    DataChangeListener, ErrorCodeListener, InsetsCallback, DiagnosticsCallback,
    com.bumptech.glide.integration.webp.d_2, HolderFactory, ByteArrayConverter,
    CreateCharacterView, Factory {

    constructor(element: FieldElement) : this(element, 8)

    /**
     * Builds the target from the kind through createDefaultTarget, so kinds 9, 21, 24, 28 and 29
     * give the collections and buffer that the font, pooling, event, ID3 and listener methods cast
     * to.
     */
    constructor(kind: Int) : this(createDefaultTarget(kind), kind) {

    }

    /**
     * The index argument is not stored; tag 7 is always used.
     */
    constructor(view: ViewGroup, index: Int) : this(view as Any, 7) {

    }

    constructor(config: SourceConfig) : this(config, 27)

    /**
     * Picks the insets builder for the running SDK level, so buildInsets later delegates to that
     * builder.
     */
    constructor(insets: WindowInsetsSnapshot) : this(createTargetForSdk(insets), 11) {

    }

    constructor(context: Context, listener: y_2) : this(GestureDetector(context, listener, null), 10) {

    }

    constructor(group: ViewGroup) : this(group.overlay, 16) {

    }

    /**
     * The three arguments are passed together to a content-info object chosen by SDK level in
     * createUriTarget.
     */
    constructor(uri: Uri, description: ClipDescription, uri1: Uri) : this(
        createUriTarget(uri, description, uri1),
        12
    )

    /**
     * Tag 25 maps to a null target in createDefaultTarget, so methods that cast to a non-null type
     * throw on this holder.
     */
    constructor() : this(25) {

    }

    open fun restoreFocus() {
        // Returns quietly when there is no target view.
        val view = target as View? ?: return
        // A view that is neither in edit mode nor a text editor keeps the focus its window already
        // has; otherwise the view itself asks for focus and becomes the one to use.
        val referencedFocusView: View? = if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        }
        var targetView = referencedFocusView
        if (targetView == null) {
            // Falls back to the window's content root when nothing in the hierarchy holds focus.
            targetView = (target as View).rootView.findViewById<View>(android.R.id.content)
        }
        // The runnable is posted only when the chosen view's window has focus; otherwise nothing
        // is scheduled.
        if (targetView != null && targetView.hasWindowFocus()) {
            targetView.post(FocusRunnable(targetView, 0))
        }
    }

    /**
     * Declares InputStream as the type that wrapBytes produces.
     */
    override fun getStreamType(): Class<*> = InputStream::class.java

    // Reads a big-endian unsigned 16-bit value.
    override fun b(): Int {
        val inputStream = target as InputStream
        return (inputStream.read() shl 8) and 0xFF00 or (inputStream.read() and 0xFF)
    }

    override fun onResult(i: Int, o: Any?) {
        // The default callback is told first; then the code is stored on the receiver target.
        ProfileInstallDefaults.callback.onResult(i, o)
        (target as ProfileInstallReceiver).resultCode = i
    }

    /**
     * Returns one byte as 0 to 255, or -1 at end of stream.
     */
    override fun f(): Int = (target as InputStream).read()

    override fun get(): Any {
        // The provider's value must be a Context. A null package name throws rather than returning
        // null.
        val packageName = ((target as ValueProvider).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    fun buildInsets(): WindowInsetsSnapshot = (target as InsetsBuilder).build()

    // Skips at most l bytes, falling back to single reads when the stream does not skip.
    override fun skip(l: Long): Long {
        // Example: with l = 5, a skip of 3 leaves 2; a skip of 0 then a successful read leaves 1;
        // a read of -1 stops the loop and 4 is returned.
        val input = target as InputStream
        var toSkip = l
        while (toSkip > 0L) {
            val skipped = input.skip(toSkip)
            if (skipped > 0L) {
                toSkip -= skipped
            } else if (input.read() == -1) {
                break
            } else {
                toSkip--
            }
        }
        // Returns the bytes actually consumed, 0 to l. A skip returning 0 followed by a successful
        // read counts one byte; a read of -1 ends early.
        return l - toSkip
    }

    /**
     * The stream reads straight from the given array, so later changes to the array show through
     * the stream.
     */
    override fun wrapBytes(bs: ByteArray): Any = ByteArrayInputStream(bs)

    override fun flushLogs() {
        ProfileInstallDefaults.callback.flushLogs()
    }

    override fun onDataChanged(i: Int) {

    }

    override fun onErrorCode(i: Int) {

    }

    override fun toString(): String = when (tag) {
        // Only tag 22 adds the fragment; the cast fails if that tag was paired with another target
        // type.
        22 -> "${super.toString()}{fragment=${target as CharacterFragment}}"
        else -> super.toString()
    }

    override fun createRequestHolder(): Any {
        val requestAndTarget = target as RequestAndTarget
        // Splits the pair into its request and target, casting each to the types the holder
        // expects.
        return RequestHolder(requestAndTarget.request as ModelRequest, requestAndTarget.target as RequestTarget)
    }

    open fun findBestSource(style: Int, sources: Array<RawParcelData>): RawParcelData {
        // The scorer is built over this holder with tag 8. The result is cast to non-null, so
        // callers must pass a non-empty array, as createFromFontFiles checks.
        return findBestMatch(sources, style, StyleScorer(this, 8)) as RawParcelData
    }

    fun createAppComponent(): VoicePlaybackCallback {
        // A missing Context ends the build before any provider is created.
        val context = this.target as Context?
            ?: throw IllegalStateException("${Context::class.java.canonicalName} must be set")
        val component = VoicePlaybackCallback()
        component.executorProvider = CachedProviders.of(DialogStateHolder.instance)
        if (context == null) {
            throw NullPointerException("instance cannot be null")
        }
        val appContext = h0_2(context)
        // The wrapped context must be set here, because the store factory and the scheduler below
        // read it back from the component.
        component.context = appContext
        val clock = TimeModule.clock
        val uptimeClock = TimeModule.uptimeClock
        // Registry and scheduler use the time module clocks, while the store factory below uses
        // the store module's own clock pair.
        val contextFactory = ContextBoundFactory(appContext, clock, uptimeClock, 0)
        component.registryProvider = CachedProviders.of(VoicePlayCompletionLambda(appContext, contextFactory))
        val storedContext = component.context
        val storeClock = StoreModule.clock
        val storeUptimeClock = StoreModule.uptimeClock
        val storeFactory = ContextBoundFactory(storedContext, storeClock, storeUptimeClock, 1)
        component.storeFactory = storeFactory
        // Tag 0x1A with the stored context serves as the package-name provider given to the store
        // presenter.
        val packageNameProvider = CachedProviders.of(TaggedHolder(storedContext, 0x1A))
        val storeConfig = StoreModule.config
        val storeFactoryRef = component.storeFactory
        val storeProvider = CachedProviders.of(
            QAListPresenter(clock, uptimeClock, storeConfig, storeFactoryRef, packageNameProvider, 2)
        )
        // One store provider is shared below as event store, guard, metrics store and scheduler
        // input.
        component.storeProvider = storeProvider
        val clockHolder = TypedHolder(clock, 25)
        val schedulerContext = component.context
        val runtimeContext = schedulerContext
        val scheduler = SchedulerFactory(schedulerContext, storeProvider, clockHolder, uptimeClock, 0)
        val executorProvider = component.executorProvider
        val registryProvider = component.registryProvider
        // Needs the executor and registry providers, which were stored on the component earlier,
        // so those assignments must come first.
        val uploaderFactory = QAListPresenter(executorProvider, registryProvider, scheduler, storeProvider, storeProvider, 1)
        val runtimeConfig = RuntimeConfig().apply {
            this.contextHolder = runtimeContext
            this.registryProvider = registryProvider
            this.eventStore = storeProvider
            this.scheduler = scheduler
            this.executorProvider = executorProvider
            this.guardProvider = storeProvider
            this.clock = clock
            this.uptimeClock = uptimeClock
            this.metricsStore = storeProvider
        }
        val guardFactory = SchedulerFactory(executorProvider, storeProvider, scheduler, storeProvider, 1)
        val runtimeFactory = QAListPresenter(clock, uptimeClock, uploaderFactory, runtimeConfig, guardFactory, 0)
        // The runtime presenter combines the clocks, uploader, runtime config and guard factory;
        // this provider completes the component.
        component.runtimeProvider = CachedProviders.of(runtimeFactory)
        return component
    }

    companion object {
        // Scores by doubled weight distance plus one for an italic mismatch; the lowest score wins.
        @JvmStatic
        fun findBestMatch(
            options: Array<out Any?>,
            style: Int,
            scorer: CreateCharacterPresenter
        ): Any? {
            // Bit 0 of style picks weight 700 over 400, and bit 1 asks for italic.
            val targetWeight = if (style and 1 == 0) 400 else 700
            val wantItalic = (style and 2) != 0
            var best: Any? = null
            var bestScore = Int.MAX_VALUE
            for (option in options) {
                // Example: style 3 targets 700 italic; a 600 upright option scores 100 * 2 + 1 =
                // 201, and a 700 italic option scores 0.
                val score: Int = abs(scorer.weightOf(option) - targetWeight) * 2 + (
                        if (scorer.isItalic(option) == wantItalic) 0 else 1)
                // The strict comparison keeps the earlier option on a tie. An empty array returns
                // null.
                if (best == null || bestScore > score) {
                    best = option
                    bestScore = score
                }
            }
            return best
        }

        private fun createTargetForSdk(insets: WindowInsetsSnapshot): Any = when {
            Build.VERSION.SDK_INT >= 30 -> InsetsBuilderApi30(insets)
            Build.VERSION.SDK_INT >= 29 -> InsetsBuilderApi29(insets)
            else -> InsetsBuilderLegacy(insets)
        }

        private fun createUriTarget(uri: Uri, description: ClipDescription, uri1: Uri): Any = when {
            // SDK level 25 and above gets the API 25 content-info type; older levels get the
            // fallback object.
            Build.VERSION.SDK_INT >= 25 -> ContentInfoApi25(uri, description, uri1)
            else -> com.google.common.reflect.k0_2(uri, description, uri1, 9)
        }

        /**
         * Any kind not listed falls to the else branch, which gives an item vector of 16 empty
         * node slots.
         */
        private fun createDefaultTarget(t: Int): Any? = when (t) {
            9 -> ConcurrentHashMap<Any, Any>()
            11 -> when {
                Build.VERSION.SDK_INT >= 30 -> InsetsBuilderApi30()
                Build.VERSION.SDK_INT >= 29 -> InsetsBuilderApi29()
                else -> InsetsBuilderLegacy()
            }

            21 -> {
                // Reads the shared hex table so its class is initialised.
                HexDigits.chars
                ArrayDeque<Any>(0)
            }
            23 -> ArrayList<Any>()
            24 -> HashMap<Any, Any>()
            25 -> null
            // Ten bytes is the header size that readId3Tag peeks into this buffer.
            28 -> ScratchBuffer(10)
            29 -> CopyOnWriteArrayList<Any>()
            else -> ItemVector(arrayOfNulls<NodeEntry>(1 shl 4))
        }
    }

    @Synchronized
    fun countEvents(): Int {
        // Sums the event counts of every session buffer in the map; an empty map gives 0.
        return ((target as HashMap<*, *>).values as Collection<EventBuffer>).sumOf { it.eventCount() }
    }

    open fun createFromFontFamily(
        context: Context,
        family: VoiceCallTimer,
        resources: Resources,
        style: Int
    ): Typeface? {
        val scorer = TypedHolder(this, 9)
        // No matching entry returns null before any typeface is made.
        val bestMatch = findBestMatch(family.entries, style, scorer) as FontEntry?
            ?: return null
        val weight = bestMatch.resourceId
        val italic = bestMatch.fileName
        val typeface =
            TypefaceStore.impl.createFromResources(context, resources, weight, italic, style)
        if (typeface != null) {
            // Successful typefaces are cached under a key built from resources, the chosen entry's
            // two fields, 0 and the style.
            TypefaceStore.cache.put(
                TypefaceStore.cacheKey(resources, weight, italic, 0, style),
                typeface
            )
        }
        val nativeReference =
            if (typeface != null) runCatching {
                // Reads the typeface's private native handle by reflection to use as the map key
                // below.
                Typeface::class.java.getDeclaredField("native_instance")
                    .apply { isAccessible = true }
                    .get(typeface).let { (it as Number).toLong() }
            }.onFailure {
                // Missing or inaccessible fields are logged and give 0; any other failure is
                // rethrown.
                when (it) {
                    is NoSuchFieldException, is IllegalAccessException ->
                        Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", it)
                    else -> throw it
                }
            }.getOrDefault(0L)
            else 0L
        // Records the family under its native handle in the concurrent map; a handle of 0 is not
        // stored.
        if (nativeReference != 0L) {
            (target as ConcurrentHashMap<Long, VoiceCallTimer>)[nativeReference] = family
        }
        return typeface
    }

    open fun createFromFontFiles(
        context: Context,
        files: Array<RawParcelData>,
        style: Int
    ): Typeface? {
        // Rejecting an empty array keeps findBestSource from casting a null match.
        if (files.size < 1) return null
        val bestSource = findBestSource(style, files)
        var inputStream: java.io.InputStream? = null
        return try {
            // IOException from opening or reading gives null, and the finally block closes the
            // stream in every case.
            inputStream = context.contentResolver.openInputStream(bestSource.uri)
            val typeface = createFromStream(context, inputStream)
            return typeface
        } catch (e: IOException) {
            null
        } finally {
            FontFiles.closeQuietly(inputStream)
        }
    }

    open fun createFromStream(context: Context, stream: java.io.InputStream?): Typeface? {
        // A temp file that cannot be created returns null.
        val tempFile = FontFiles.createTempFile(context) ?: return null
        return try {
            // A failed copy returns null; the finally block still deletes the temp file.
            if (!FontFiles.copyToFile(tempFile, stream)) {
                return null
            }
            // The typeface is loaded before the finally block deletes the temp file.
            return Typeface.createFromFile(tempFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            tempFile.delete()
        }
    }

    open fun createFromResources(
        context: Context,
        resources: Resources,
        id: Int,
        s: String?,
        style: Int
    ): Typeface? {
        val tempFile = FontFiles.createTempFile(context) ?: return null
        try {
            // Copies the raw resource into the temp file; the finally block deletes the file
            // whether or not the copy or load works.
            if (!FontFiles.copyResourceToFile(tempFile, resources, id)) {
                return null
            }
            return Typeface.createFromFile(tempFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            tempFile.delete()
        }
    }

    open fun hideKeyboard() {
        val context = target as View?
        if (context != null) {
            // Looks up the input method service by its Context name.
            val inputMethodManager = context.context
                .getSystemService("input_method") as InputMethodManager
            // Hides the soft keyboard for the view's window with no flags.
            val token = (target as View).windowToken
            inputMethodManager.hideSoftInputFromWindow(token, 0)
        }
    }

    @Synchronized
    fun getStateKeys(): Set<Any> = (target as HashMap<Any, *>).keys

    @Synchronized
    fun getSession(accessTokenAppIdPair: AccessTokenAppIdPair): EventBuffer? =
        (target as HashMap<*, *>)[accessTokenAppIdPair] as EventBuffer?

    @Synchronized
    fun getOrCreateSession(pair: AccessTokenAppIdPair): EventBuffer? {
        val map = target as HashMap<AccessTokenAppIdPair, EventBuffer>
        // A session already in the map is returned as is and stored again.
        var facebookLoggerWithEventsFor: EventBuffer? = map[pair]
        if (facebookLoggerWithEventsFor == null) {
            val context = SdkContext.applicationContext()
            val attributionIdentifiers = ContextValueSource.attributionFor(context)
            // A session is built only when attribution identifiers exist for the application
            // context.
            if (attributionIdentifiers != null) {
                val loggerState = AppEventsState.shared
                val anonymousAppDeviceGUID = loggerState.anonymousIdFor(context)
                facebookLoggerWithEventsFor =
                    EventBuffer(attributionIdentifiers, anonymousAppDeviceGUID)
            }
        }
        // Without identifiers nothing is stored and null is returned.
        if (facebookLoggerWithEventsFor == null) {
            return null
        }
        map[pair] = facebookLoggerWithEventsFor
        return facebookLoggerWithEventsFor
    }

    @Synchronized
    fun persistEvents(events: PersistedEvents) {
        for ((key, value) in events.entrySet()) {
            // Keys with no session are skipped, so their events are dropped.
            val session = getOrCreateSession(key) ?: continue
            for (event in value) {
                session.add(event)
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
    fun readId3Tag(input: InputReader, framePredicate: FramePredicate): TagMetadata? {
        var metadata: TagMetadata? = null
        var totalSize = 0
        // The ten-byte scratch buffer comes from kind 28.
        val inCScratch = this.target as ScratchBuffer
        while (true) {
            try {
                // An end of input while peeking the header ends the scan.
                input.peekFully(0, 10, inCScratch.data)
            } catch (ignored: EOFException) {
                break
            }
            inCScratch.setPosition(0)
            // The scan stops at the first header whose first three bytes do not match this fixed
            // value.
            if (inCScratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the three header bytes after the first three, so the next read starts at the
            // size field.
            inCScratch.skipBytes(3)
            // The size is synchsafe, seven bits per byte; example: bytes 00 00 02 01 give 2 * 128
            // + 1 = 257, so the tag spans 267 bytes.
            val framesSize = inCScratch.readSynchSafeInt()
            val tagSize = 10 + framesSize
            // Only the first tag is decoded; later tags are skipped by size.
            if (metadata == null) {
                val id3Data = ByteArray(tagSize)
                System.arraycopy(inCScratch.data, 0, id3Data, 0, 10)
                // Copies the ten header bytes, then peeks the frames after them so the decoder
                // gets the whole tag.
                input.peekFully(10, framesSize, id3Data)
                metadata = Id3Decoder(framePredicate).decode(tagSize, id3Data)
            } else {
                input.advancePeekPosition(framesSize)
            }
            totalSize += tagSize
        }
        // Resets, then advances past all tags found, so the next peek starts right after them; the
        // input's read position is not advanced.
        input.resetPeekPosition()
        input.advancePeekPosition(totalSize)
        return metadata
    }

    @Synchronized
    fun recycle(request: PooledRequest) {
        // Clears the model and callback before pooling, so a queued request keeps no reference to
        // them.
        request.model = null
        request.callback = null
        (target as Queue<PooledRequest>).offer(request)
    }

    fun removeListener(listener: Observer) {
        // The copy-on-write list iterates over a snapshot, so removing entries during the loop
        // does not throw.
        for (entry in this.target as CopyOnWriteArrayList<ListenerEntry>) {
            // Matches by identity; each matching entry is marked released before it leaves the
            // list.
            if (entry.listener === listener) {
                entry.released = true
                (this.target as CopyOnWriteArrayList<ListenerEntry>).remove(entry)
            }
        }
    }

}
