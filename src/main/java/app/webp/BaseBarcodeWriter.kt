/*
 * Serves as a base for one-dimensional barcode writers that turns the module bits from
 * encodeToBits into a scaled BitGrid, with a companion of unrelated helpers. The d method checks
 * its inputs, reads an optional margin hint, widens each module to an integer multiple and centres
 * the bars horizontally. The companion grows array capacities and writes alternating boolean runs.
 * It classifies WebP streams from their RIFF header while restoring the stream position, and
 * builds remembered Compose values. It also names integer overflow and break codes, and maps a
 * card JSON object into CardDetails.
 */
package app.webp

import android.content.Context
import androidx.compose.animation.r1_2
import androidx.compose.foundation.b2_2
import androidx.compose.foundation.c2_2
import androidx.compose.foundation.d2_2
import androidx.compose.foundation.e2_2
import androidx.compose.foundation.gestures.i_2
import androidx.compose.runtime.c0
import androidx.compose.runtime.k_2
import androidx.compose.runtime.l_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.platform.m1_2
import androidx.compose.ui.platform.v0_2
import app.anim.AnimationHelper
import app.card.CardBrandResolver
import app.card.CardChecks
import app.card.CardDetails
import app.card.ThreeDSecureUsage
import app.compat.TaggedHolder
import app.event.EventInfo
import app.io.ItemInfo
import app.matrix.BitGrid
import app.message.MessageUtils
import app.output.WriteTarget
import app.output.WriterHandle
import app.parcel.RawParcelData
import app.parse.JsonConverter
import app.unit.DensityScale
import com.bumptech.glide.integration.webp.WebpHeaderParser.WebpImageType
import com.bumptech.glide.integration.webp.d_2
import com.google.firebase.messaging.t_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.c_2
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the module bits, the default margin and the remaining abstract hooks, and d
 * relies only on encodeToBits and getDefaultMargin.
 */
abstract class BaseBarcodeWriter : c_2, JsonConverter {

    override fun d(
        contents: String,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType?, *>?
    ): BitGrid {
        // Empty contents and negative sizes throw IllegalArgumentException before any encoding,
        // while a zero width or height is allowed and is raised below.
        require(contents.isNotEmpty()) { "Found empty contents" }
        require(width >= 0 && height >= 0) {
            "Negative size is not allowed. Input: " + width + "x" + height
        }
        var sidesMargin = getDefaultMargin()
        // The margin hint is read through toString and toInt, so an Integer or a numeric string
        // works and anything else throws NumberFormatException.
        if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
            sidesMargin = hints[EncodeHintType.MARGIN]!!.toString().toInt()
        }
        val code = encodeToBits(contents)
        // inputWidth counts modules, one Boolean entry each.
        val inputWidth = code.size
        // For example, 67 modules, margin 10 and width 200 give outputWidth 200, multiple 200 / 77
        // = 2 and leftPadding (200 - 134) / 2 = 33, while a width below 77 is raised to 77, giving
        // multiple 1 and padding 5.
        val outputWidth = max(width, inputWidth + sidesMargin)
        // A height of 0 becomes 1, so the grid always has at least one row.
        val outputHeight = max(1, height)
        val multiple = outputWidth / (inputWidth + sidesMargin)
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        val output = BitGrid(outputWidth, outputHeight)
        // Each true module fills a strip multiple columns wide and full height, while false
        // modules only advance outputX and leave the grid unset there.
        run {
            var inputX = 0
            var outputX = leftPadding
            while (inputX < inputWidth) {
                if (code[inputX]) {
                    output.fillRegion(outputX, 0, multiple, outputHeight)
                }
                outputX += multiple
                inputX++
            }
        }
        return output
    }

    abstract fun handleRemoteMessage(item: t_2)

    abstract fun onError(item: Throwable)

    abstract fun lineTo(x: Float, y: Float, position: EventInfo)

    /**
     * Subclasses override this to change the margin used when no MARGIN hint is given.
     */
    open fun getDefaultMargin(): Int {
        // Default margin added to the width of the encoded bars
        return 10
    }

    /**
     * @param contents The contents to encode
     * @return one entry per module; `true` entries are rendered as filled regions
     */
    abstract fun encodeToBits(contents: String): BooleanArray

    abstract fun withSettings(settings: Any?): BaseBarcodeWriter

    abstract fun writeTo(output: WriteTarget, settings: Any?)

    /**
     * The two factories differ only in the integer passed to WriterHandle: 1 here and 0 for
     * createFillWriter.
     */
    fun createEdgeWriter(): WriterHandle {
        return WriterHandle(this, 1)
    }

    fun createFillWriter(): WriterHandle {
        return WriterHandle(this, 0)
    }

    companion object {
        /**
         * Returns a grown capacity of at least [minCapacity], or [Int.MAX_VALUE] on overflow.
         *
         * @param oldCapacity current capacity
         */
        fun growCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // A negative minCapacity is taken as an overflowed size request and rejected.
            if(minCapacity < 0){
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Grows by about half plus one, so 10 becomes 16.
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                // When that is still too small, the next power of two at or above minCapacity is
                // used: minCapacity 40 gives highestOneBit(39) = 32, shifted left to 64.
                newCapacity = java.lang.Integer.highestOneBit(minCapacity - 1) shl 1
            }
            // Shifting past bit 30 goes negative, so the result is capped at Int.MAX_VALUE.
            if(newCapacity < 0){
                newCapacity = Int.MAX_VALUE
            }
            return newCapacity
        }

        /**
         * Reads a Context and an optional c2_2 from the composer. When c2_2 is present, an
         * indication is built once and reused until either input changes, and otherwise b2_2.a is
         * returned with no caching.
         */
        fun rememberIndication(composerRef: l_2): e2_2 {
            val composer = composerRef as c0
            // Each f0 call here is matched by a later t(false), including the one inside the
            // branch, so keep the pairs balanced when editing.
            composer.f0(1809802212)
            composer.f0(-81138291)
            val application = composer.l(v0_2.b) as Context
            val config = composer.l(d2_2.a) as c2_2?
            val indication = if (config != null) {
                composer.f0(511388516)
                val changed = (composer.f(application) or composer.f(config))
                var cached = composer.J()
                // The cached value is rebuilt and stored through r0 when either f check reports
                // true or J returns the k_2.a marker.
                if (changed || cached === k_2.a) {
                    cached = androidx.compose.foundation.i_2(application, config)
                    composer.r0(cached)
                }
                composer.t(false)
                cached as e2_2
            } else {
                b2_2.a
            }
            composer.t(false)
            composer.t(false)
            return indication
        }

        /**
         * Writes alternating runs of [startColor] and its inverse into [target], starting at [pos].
         *
         * @param target array that receives the runs
         * @param pos first index to write
         * @param pattern lengths of the runs
         * @param startColor value of the first run
         * @return total number of entries written
         */
        fun fillRuns(
            target: BooleanArray,
            pos: Int,
            pattern: IntArray,
            startColor: Boolean
        ): Int {
            // For example, pattern [2, 1, 3] with startColor true at pos 0 writes true, true,
            // false, true, true, true and returns 6.
            val size = pattern.size
            var color = startColor
            var index = pos
            var written = 0
            var j = 0
            while (j < size) {
                val previous = written
                // A run of length 0 writes nothing but still flips color, and target must hold pos
                // plus the pattern sum or indexing throws.
                repeat(pattern[j]) {
                    target[index] = color
                    index++
                }
                color = !color
                written = previous + pattern[j]
                j++
            }
            return written
        }

        @Throws(IOException::class)
        fun parseWebpHeader(reader: d_2): WebpImageType {
            // Combines two b() results, the first in the upper 16 bits and the second in the lower
            // 16, into one 32-bit tag compared against big-endian ASCII constants.
            fun d_2.readInt() = (b() shl 16 and -0x10000) or (b() and 0xFFFF)
            if (reader.readInt() != 0x52494646/* RIFF */) {
                return WebpImageType.NONE_WEBP
            }
            // Skips the 4-byte RIFF size field, which this check does not use.
            reader.skip(4)

            if (reader.readInt() != 0x57454250/* WEBP */) {
                return WebpImageType.NONE_WEBP
            }
            // Any chunk tag other than VP8, VP8L or VP8X falls through to NONE_WEBP.
            when (reader.readInt()) {
                0x56503820 /* VP8  */ -> return WebpImageType.WEBP_SIMPLE
                0x5650384C /* VP8L */ -> {
                    // Skips 4 bytes before the flag byte is read with f.
                    reader.skip(4)
                    return if ((reader.f() and 0x08) != 0) {
                        // check the Alpha bit
                        WebpImageType.WEBP_LOSSLESS_WITH_ALPHA
                    } else WebpImageType.WEBP_LOSSLESS
                }
                0x56503858 /* VP8X */ -> {
                    reader.skip(4)
                    val bType = reader.f()
                    // Animation is tested before alpha, so a VP8X file with both bits set reports
                    // WEBP_EXTENDED_ANIMATED.
                    if ((bType and 0x02) != 0) {
                        // check Animation bit
                        return WebpImageType.WEBP_EXTENDED_ANIMATED
                    }
                    if ((bType and 0x10) != 0) {
                        // check Alpha bit
                        return WebpImageType.WEBP_EXTENDED_WITH_ALPHA
                    }
                    return WebpImageType.WEBP_EXTENDED
                }
            }
            return WebpImageType.NONE_WEBP
        }

        /**
         * Builds a decay spec from the current DensityScale and an i_2 from that spec, each cached
         * and rebuilt only when its input changes, so a density change also yields a new behavior.
         */
        fun rememberFlingBehavior(composerRef: l_2): i_2 {
            val composer = composerRef as c0
            composer.f0(1107739818)
            composer.f0(904445851)
            val defaultDensity = composer.l(m1_2.e) as DensityScale
            val floatValue = defaultDensity.scale()
            composer.f0(1157296644)
            val densityChanged = composer.f(floatValue)
            var cachedSpec = composer.J()
            val companion = k_2.a
            // The spec is rebuilt when the f check on the scale reports true or when J returns the
            // k_2.a marker.
            if (densityChanged || cachedSpec === companion) {
                val densityAccessor = r1_2(defaultDensity)
                cachedSpec = androidx.compose.animation.core.v_2(densityAccessor)
                composer.r0(cachedSpec)
            }
            composer.t(false)
            val decaySpec = cachedSpec as androidx.compose.animation.core.v_2
            composer.t(false)

            composer.f0(1157296644)
            val specChanged = composer.f(decaySpec)
            var cachedBehavior = composer.J()
            // Applies the same check to the behavior, keyed on the spec instance.
            if (specChanged || cachedBehavior === companion) {
                cachedBehavior = i_2(decaySpec)
                composer.r0(cachedBehavior)
            }
            composer.t(false)
            val behavior = cachedBehavior as i_2
            composer.t(false)
            return behavior
        }

        @Throws(IOException::class)
        fun getWebpType(stream: InputStream?, inputbuffer: RawParcelData): WebpImageType {
            // A null stream is classified as NONE_WEBP without reading anything.
            var unixfile = stream ?: return WebpImageType.NONE_WEBP
            // Streams without mark support are wrapped in ItemInfo with the supplied buffer, so
            // the mark and reset below can work.
            if (!unixfile.markSupported()) {
                unixfile = ItemInfo(unixfile, inputbuffer)
            }
            // Mark enough bytes to read the header up to the VP8X flags byte
            unixfile.mark(21)
            try {
                return parseWebpHeader(TaggedHolder(unixfile, 17))
            } finally {
                // The reset runs both on return and on IOException, so the caller reads the stream
                // from the header start either way.
                unixfile.reset()
            }
        }

        /**
         * Plain integer equality, used by the name lookups below.
         */
        fun isOverflowEqual(overflow: Int, another: Int) = overflow == another

        fun isBreakEqual(lBreakStrategy: Int, rBreakStrategy: Int) = lBreakStrategy == rBreakStrategy

        /**
         * For example, 2 gives "Ellipsis", while 0 or any value outside 1 to 3 gives "Invalid".
         */
        fun toOverflowName(overflow: Int): String = when {
            isOverflowEqual(overflow, 1) -> "Clip"
            isOverflowEqual(overflow, 2) -> "Ellipsis"
            isOverflowEqual(overflow, 3) -> "Visible"
            else -> "Invalid"
        }

        /**
         * Values 0 to 3 map to names, and any other value, such as -1, gives "Invalid".
         */
        fun toBreakTypeName(strategy: Int): String = when {
            isBreakEqual(strategy, 0) -> "None"
            isBreakEqual(strategy, 1) -> "Characters"
            isBreakEqual(strategy, 2) -> "Words"
            isBreakEqual(strategy, 3) -> "Sentences"
            else -> "Invalid"
        }

        /**
         * Absent nested objects become null, and exp_month and exp_year are null unless i0_2.I
         * returns true for them.
         */
        @Throws(JSONException::class)
        fun fromJson(result: JSONObject): CardDetails = CardDetails(
            CardBrandResolver.fromCode(
                com.stripe.android.ui.core.elements.d_2.s0(result, "brand")
            ),
            result.optJSONObject("checks")?.let { checks ->
                CardChecks(
                    com.stripe.android.ui.core.elements.d_2.s0(checks, "address_line1_check"),
                    com.stripe.android.ui.core.elements.d_2.s0(checks, "address_postal_code_check"),
                    com.stripe.android.ui.core.elements.d_2.s0(checks, "cvc_check")
                )
            },
            com.stripe.android.ui.core.elements.d_2.s0(result, "country"),
            if (i0_2.I(result, "jsonObject", "exp_month", "fieldName", "exp_month")) result.optInt("exp_month") else null,
            if (i0_2.I(result, "jsonObject", "exp_year", "fieldName", "exp_year")) result.optInt("exp_year") else null,
            com.stripe.android.ui.core.elements.d_2.s0(result, "fingerprint"),
            com.stripe.android.ui.core.elements.d_2.s0(result, "funding"),
            com.stripe.android.ui.core.elements.d_2.s0(result, "last4"),
            result.optJSONObject("three_d_secure_usage")?.let {
                // supported is false when the key is missing or its value is not true.
                ThreeDSecureUsage(
                    it.has("supported") && it.optBoolean("supported", false)
                )
            },
            result.optJSONObject("wallet")?.let { MessageUtils.parseWallet(it) },
            result.optJSONObject("networks")?.let { AnimationHelper.parseNetworks(it) },
            com.stripe.android.ui.core.elements.d_2.s0(result, "display_brand")
        )

    }
}
