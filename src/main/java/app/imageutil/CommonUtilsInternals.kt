/*
 * Holds a carousel-contract base class with abstract item hooks, plus static helpers of three
 * kinds: a parser that turns a card JSON object into CardDetails, two composable functions that
 * build payment-sheet sizes and colours from provided values with theme fallbacks, and float
 * tensor operations. Tensors are flat row-major float arrays addressed through their shape; most
 * operations write a new tensor, while relu, softmaxRows, addInPlace and reshapeTo2d change their
 * input. linear depends on matMul. Every tensor helper first asks ErrorGuard whether CommonUtils
 * is disabled and reports any Throwable to it, returning null where it would return a tensor.
 */
package app.imageutil

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.g_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.card.CardDetails
import app.carousel.CarouselContract
import app.guard.ErrorGuard
import app.shape.ShapeUtils
import app.task.VoicePlaybackCallback
import app.theme.PaymentThemeColors
import app.theme.PaymentThemeHolder
import com.google.android.material.carousel.CarouselLayoutManager
import com.stripe.android.googlepaylauncher.q_2
import com.stripe.android.model.CardFunding
import com.stripe.android.model.TokenizationMethod
import com.stripe.android.paymentsheet.ui.g3
import com.stripe.android.paymentsheet.ui.s3_2
import com.stripe.android.paymentsheet.ui.t3_2
import com.stripe.android.ui.core.elements.d_2
import kotlin.math.exp
import org.json.JSONObject
import xyz.valsazo.gptx.R

// Moved unchanged out of CommonUtils: the carousel contract, the card parser, the payment sheet's
// Compose defaults and the tensor helpers belong to libraries (Material carousel, Stripe, Compose, an
// on-device model) that the app does not build against, and no app code calls them. This file stays
// in excluded-sources.txt.
abstract class CommonUtilsInternals : CarouselContract {
    /**
     * Subclasses give the holder for an item view laid out by the carousel's layout manager.
     */
    abstract fun onCreateItemHolder(
        layoutManager: CarouselLayoutManager,
        view: View,
    ): VoicePlaybackCallback

    abstract fun onCleared()

    abstract fun onDataChanged()

    abstract fun isPositionVisible(
        layoutManager: CarouselLayoutManager,
        position: Int,
    ): Boolean

    /**
     * Off unless a subclass overrides it.
     */
    open fun isEnabled(): Boolean = false

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun reset() {}

    companion object {
        @JvmStatic
        fun parseCard(json: JSONObject): CardDetails? {
            // Any other object type gives null; a missing "object" field does too, since optString
            // then returns a string that is not "card".
            if ("card" != json.optString("object")) {
                return null
            }

            // The month is read only when the i0_2.I test on exp_month passes; a read value
            // outside 1..12, such as 0 or 13, becomes null.
            val expMonth =
                if (i0_2.I(json, "jsonObject", "exp_month", "fieldName", "exp_month")) json.optInt("exp_month") else null
            val safeExpMonth = if (expMonth in 1..12) expMonth else null
            val expYear =
                if (i0_2.I(json, "jsonObject", "exp_year", "fieldName", "exp_year")) json.optInt("exp_year") else null
            // A negative year, such as -1, becomes null; any year from 0 up is kept.
            val safeExpYear = expYear?.takeIf { it >= 0 }
            val city = d_2.s0(json, "address_city")
            val address1 = d_2.s0(json, "address_line1")
            val address1Check = d_2.s0(json, "address_line1_check")
            val address2 = d_2.s0(json, "address_line2")
            val addressCountry = d_2.s0(json, "address_country")
            val addressState = d_2.s0(json, "address_state")
            val addressZip = d_2.s0(json, "address_zip")
            val addressZipCheck = d_2.s0(json, "address_zip_check")
            val brand = q_2.h(d_2.s0(json, "brand"))
            // The country is kept only when it has exactly two characters, so "US" stays while
            // "USA" or null gives null.
            val country = d_2.q0(json.optString("country")).takeIf { it?.length == 2 }
            // Arguments are positional: month, year, name, line1, its check, line2, city, state,
            // zip, zip check, country, last4, brand, funding, fingerprint, country, then customer,
            // cvc check, id and tokenization method must keep CardDetails' order, or same-typed
            // strings swap fields silently.
            return CardDetails(
                safeExpMonth,
                safeExpYear,
                d_2.s0(json, "name"),
                address1,
                address1Check,
                address2,
                city,
                addressState,
                addressZip,
                addressZipCheck,
                addressCountry,
                d_2.s0(json, "last4"),
                brand,
                d_2.s0(json, "funding").let {
                    // The funding string is mapped to a CardFunding through CardFunding.a.
                    CardFunding.a(it)
                },
                d_2.s0(json, "fingerprint"),
                country,
                d_2.r0(json),
                d_2.s0(json, "customer"),
                d_2.s0(json, "cvc_check"),
                d_2.s0(json, "id"),
                d_2.s0(json, "tokenization_method").let {
                    // The tokenization method string is mapped through TokenizationMethod.a.
                    TokenizationMethod.a(it)
                },
            )
        }

        // Provided sizes that are NaN fall back to the theme's values.
        @JvmStatic
        @Composable
        fun rememberDimens(): s3_2 {
            val theme = PaymentThemeHolder.defaultTheme
            val providedDimens = t3_2.b.current
            // Keyed on the theme and the provided values, so the result is rebuilt only when one
            // of them changes.
            return remember(theme, providedDimens) {
                // Each size falls back on its own: provided a NaN and b 4 gives the theme's
                // spacingXXSmall and 4.
                s3_2(
                    providedDimens.a.takeIf { !it.isNaN() }
                        ?: theme.shapes.spacingXXSmall,
                    providedDimens.b.takeIf { !it.isNaN() }
                        ?: theme.shapes.spacingXSmall,
                )
            }
        }

        // Provided colors that are unspecified fall back to theme, resource or light/dark defaults.
        @JvmStatic
        @Composable
        fun rememberPaymentButtonColors(): g3 {
            val theme = PaymentThemeHolder.defaultTheme
            val context = LocalContext.current
            val providedColors = t3_2.a.current
            val isDarkTheme = isSystemInDarkTheme()

            // Keyed on theme, context, provided colours and the system dark setting, so switching
            // the system theme rebuilds the colours.
            return remember(theme, context, providedColors, isDarkTheme) {
                // Inside this block a to e are the provided colours, matched in order to primary,
                // surface, complete, on-primary and accent.
                with(providedColors) {
                    val colorPrimary =
                        if (a == Color.Unspecified) {
                            Color(PaymentThemeColors.primaryColor(theme, context))
                        } else {
                            a
                        }

                    val colorSurface =
                        if (b == Color.Unspecified) {
                            Color(PaymentThemeColors.backgroundColor(theme, context))
                        } else {
                            b
                        }

                    val colorComplete =
                        if (c == Color.Unspecified) {
                            Color(
                                ContextCompat
                                    .getColor(
                                        context,
                                        R.color.stripe_paymentsheet_primary_button_success_background,
                                    ),
                            )
                        } else {
                            c
                        }

                    val colorOnPrimary =
                        if (d == Color.Unspecified) {
                            // Without a provided value, text on the primary colour is black under
                            // a dark system theme and white otherwise.
                            if (isDarkTheme) Color.Black else Color.White
                        } else {
                            d
                        }

                    val colorAccent =
                        if (e == Color.Unspecified) {
                            Color(PaymentThemeColors.accentColor(theme, context))
                        } else {
                            e
                        }

                    // The five colours are passed positionally in the same order as a to e.
                    g3(
                        colorPrimary,
                        colorSurface,
                        colorComplete,
                        colorOnPrimary,
                        colorAccent,
                    )
                }
            }
        }

        /**
         * Starts null; as a JvmField on the companion it is one static, mutable field shared by
         * all callers.
         */
        @JvmField
        var lruImageVectorCache: g_2? = null

        /** Max-pools a [batch, seq, channels] tensor along the sequence axis with a window of [poolSize]. */
        @JvmStatic
        fun maxPool2d(
            x: Tensor,
            poolSize: Int,
        ): Tensor? {
            // With CommonUtils disabled in ErrorGuard the pool does no work and returns null.
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                val batchSize = x.shape[0]; val seqLen = x.shape[1]; val numHeads = x.shape[2]
                // Windows slide one step with no padding, so seqLen 10 and poolSize 3 give 8
                // outputs.
                val outSeqLen = seqLen - poolSize + 1
                val result = Tensor(intArrayOf(batchSize, outSeqLen, numHeads))
                for (i in 0 until batchSize) {
                    for (h in 0 until numHeads) {
                        for (j in 0 until outSeqLen) {
                            // Row-major index of (batch i, step j, channel h); the input base is
                            // the same position in the longer input, and each k adds numHeads to
                            // step one position along the sequence.
                            val outIdx = j * numHeads + i * outSeqLen * numHeads + h
                            val inBase = j * numHeads + i * seqLen * numHeads + h
                            // Starting at negative infinity lets the first real value in the
                            // window replace it.
                            result.data[outIdx] = Float.NEGATIVE_INFINITY
                            for (k in 0 until poolSize) {
                                result.data[outIdx] = maxOf(result.data[outIdx], x.data[inBase + k * numHeads])
                            }
                        }
                    }
                }
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun relu(x: Tensor) {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return
            try {
                // Negative values are set to zero in place; zero and positive values stay.
                for (i in x.data.indices) if (x.data[i] < 0f) x.data[i] = 0f
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
            }
        }

        @JvmStatic
        fun softmaxRows(x: Tensor) {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return
            try {
                val rows = x.shape[0]; val cols = x.shape[1]
                for (i in 0 until rows) {
                    val base = i * cols
                    // Subtracting the row maximum before exp keeps exp from overflowing and leaves
                    // the result unchanged, e.g. row [1, 2, 3] becomes exp(-2), exp(-1), 1 with
                    // sum about 1.503, giving about 0.090, 0.245 and 0.665.
                    var max = Float.NEGATIVE_INFINITY
                    for (j in base until base + cols) if (x.data[j] > max) max = x.data[j]
                    var sum = 0f
                    for (j in base until base + cols) { x.data[j] = exp((x.data[j] - max).toDouble()).toFloat(); sum += x.data[j] }
                    for (j in base until base + cols) x.data[j] /= sum
                }
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
            }
        }

        /** Computes x · weight + bias for a 2D input [x]. */
        @JvmStatic
        fun linear(
            x: Tensor,
            weight: Tensor,
            bias: Tensor,
        ): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                // weight is read as [in, out]; the bias length sets the output width and must
                // equal weight's column count.
                val batch = x.shape[0]; val outFeatures = bias.shape[0]
                // A null from matMul throws here and is caught below, so linear then returns null
                // as well.
                val result = matMul(x, weight)!!
                // The bias is added per column to every row, e.g. bias [0.5, -1] adds 0.5 to
                // column 0 and -1 to column 1.
                for (i in 0 until batch) for (j in 0 until outFeatures) result.data[i * outFeatures + j] += bias.data[j]
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }

        /** Adds the bias [b] to every position of the 3D tensor [x] in place. */
        @JvmStatic
        fun addInPlace(
            x: Tensor,
            b: Tensor,
        ) {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return
            try {
                val batch = x.shape[0]; val seqLen = x.shape[1]; val numHeads = x.shape[2]
                // h walks the second axis and s the last one, so the index is (i, h, s) in
                // row-major order; b is read by the last axis and needs numHeads values.
                for (i in 0 until batch) for (h in 0 until seqLen) for (s in 0 until numHeads) x.data[h * numHeads + i * seqLen * numHeads + s] += b.data[s]
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
            }
        }

        @JvmStatic
        fun permute3d(x: Tensor): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                val batchSize = x.shape[0]; val seqLen = x.shape[1]; val numHeads = x.shape[2]
                // All three axes are reversed: the element at (i, h, s) of a [batch, seq, heads]
                // input lands at (s, h, i), e.g. (1, 2, 3) goes to (3, 2, 1).
                val result = Tensor(intArrayOf(numHeads, seqLen, batchSize))
                for (i in 0 until batchSize) for (h in 0 until seqLen) for (s in 0 until numHeads) result.data[i + h * batchSize + s * batchSize * seqLen] = x.data[s + i * seqLen * numHeads + h * numHeads]
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }

        /** Transposes a 2D tensor [rows,cols] to [cols,rows]. */
        @JvmStatic
        fun transpose2d(x: Tensor): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                val r = x.shape[0]; val c = x.shape[1]
                val result = Tensor(intArrayOf(c, r))
                // The element at (i, j), offset i*c + j, moves to (j, i), offset j*r + i.
                for (i in 0 until r) for (j in 0 until c) result.data[i + j * r] = x.data[j + i * c]
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }

        // Each text is encoded to 128 token ids, each looked up as a row of [embedding].
        @JvmStatic
        fun embedTexts(
            texts: Array<String>,
            embedding: Tensor,
        ): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                val batchSize = texts.size
                // vocabSize is the width of one embedding row, so each token id copies that many
                // floats from its row.
                val vocabSize = embedding.shape[1]
                val result = Tensor(intArrayOf(batchSize, 128, vocabSize))
                val tokenizer = TextEncoder.sharedTokenizer
                for (i in 0 until batchSize) {
                    // The encoded ids must number at least 128 and each must name a row of
                    // embedding; otherwise the indexing or arraycopy throws and the call returns
                    // null through the catch.
                    val tokens = tokenizer.encodeCalibrated(texts[i])
                    for (j in 0 until 128) {
                        // Text i starts at i*128*vocabSize and token j at j*vocabSize within it.
                        val dstOffset = j * vocabSize + vocabSize * 128 * i
                        val srcOffset = tokens[j] * vocabSize
                        System.arraycopy(embedding.data, srcOffset, result.data, dstOffset, vocabSize)
                    }
                }
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun reshapeTo2d(x: Tensor) {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return
            try {
                // Tensors of rank 0 or 1 are left unchanged.
                if (1 >= x.shape.size) return
                var inner = 1
                // All axes after the first are folded into one, so [2, 3, 4] becomes [2, 12].
                for (i in 1 until x.shape.size) inner *= x.shape[i]
                val newShape = intArrayOf(x.shape[0], inner)
                x.shape = newShape
                val newSize = ShapeUtils.sizeOf(newShape)
                val newData = FloatArray(newSize)
                // The copy keeps the floats in their order, so the reshape changes only how they
                // are addressed.
                System.arraycopy(x.data, 0, newData, 0, minOf(x.size, newSize))
                x.data = newData
                x.size = newSize
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
            }
        }

        @JvmStatic
        fun concatTensors(tensors: Array<Tensor>): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                // All inputs must share the first tensor's batch size; an empty array fails here
                // and the call returns null.
                val batchSize = tensors[0].shape[0]
                var totalDim = 0
                // Widths add up: [2, 3] and [2, 5] give [2, 8], each row holding the 3 values of
                // the first tensor and then the 5 of the second.
                for (t in tensors.indices) totalDim += tensors[t].shape[1]
                val result = Tensor(intArrayOf(batchSize, totalDim))
                for (i in 0 until batchSize) {
                    var offset = i * totalDim
                    for (t in tensors.indices) {
                        val srcRow = i * tensors[t].shape[1]
                        System.arraycopy(tensors[t].data, srcRow, result.data, offset, tensors[t].shape[1])
                        offset += tensors[t].shape[1]
                    }
                }
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun matMul(
            a: Tensor,
            b: Tensor,
        ): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                // a's row width is taken to be b's row count k, so [2, 3] times [3, 4] gives [2,
                // 4].
                val m = a.shape[0]; val k = b.shape[0]; val n = b.shape[1]
                val result = Tensor(intArrayOf(m, n))
                for (i in 0 until m) {
                    for (j in 0 until n) {
                        var sum = 0f
                        for (s in 0 until k) sum += a.data[i * k + s] * b.data[s * n + j]
                        result.data[i * n + j] = sum
                    }
                }
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }

        @JvmStatic
        fun convolve(
            input: Tensor,
            weight: Tensor,
        ): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                val batchSize = input.shape[0]; val seqLen = input.shape[1]; val inCh = input.shape[2]
                val kernelSize = weight.shape[0]
                // A one-dimensional convolution along the sequence with stride 1 and no padding:
                // seqLen 10 with kernelSize 3 gives 8 outputs.
                val outSeqLen = seqLen - kernelSize + 1
                val outCh = weight.shape[2]
                val result = Tensor(intArrayOf(batchSize, outSeqLen, outCh))
                for (i in 0 until batchSize) {
                    for (o in 0 until outCh) {
                        for (j in 0 until outSeqLen) {
                            var sum = 0f
                            for (k in 0 until kernelSize) {
                                for (c in 0 until inCh) {
                                    // weight is laid out as [kernelSize, inCh, outCh], indexed at
                                    // (k, c, o).
                                    val wIdx = (k * inCh + c) * outCh + o
                                    // Reads input step j + k, channel c, of batch i from the
                                    // [batch, seq, inCh] layout.
                                    val iIdx = (k + j) * inCh + i * seqLen * inCh + c
                                    sum += input.data[iIdx] * weight.data[wIdx]
                                }
                            }
                            result.data[j * outCh + i * outSeqLen * outCh + o] = sum
                        }
                    }
                }
                return result
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
                return null
            }
        }
    }
}
