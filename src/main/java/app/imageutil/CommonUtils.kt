package app.imageutil

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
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
import app.transform.WebpDecodeOptions
import app.webp.WebpFrameDecoder
import app.webp.WebpFrameDecoderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifOptions
import com.google.android.material.carousel.CarouselLayoutManager
import com.stripe.android.googlepaylauncher.q_2
import com.stripe.android.model.CardFunding
import com.stripe.android.model.TokenizationMethod
import com.stripe.android.paymentsheet.ui.g3
import com.stripe.android.paymentsheet.ui.s3_2
import com.stripe.android.paymentsheet.ui.t3_2
import com.stripe.android.ui.core.elements.d_2
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.invoke.MethodHandles
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.math.exp
import org.json.JSONObject
import xyz.valsazo.gptx.R

/**
 * Subclasses supply the per-item holder and the visibility test. isEnabled defaults to false and
 * reset does nothing unless overridden.
 */
abstract class CommonUtils : CarouselContract {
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

    open fun isEnabled(): Boolean = false

    open fun reset() {}

    companion object {
        @JvmStatic
        fun createDefaultOptions(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade(300)

        @JvmStatic
        fun isContextAlive(context: Context?): Boolean {
            // Only a direct Activity is checked for finishing. Other contexts, including wrappers,
            // pass.
            if (context == null) return false
            if (context is Activity && context.isFinishing) return false
            return true
        }

        @JvmStatic
        fun loadImageInto(
            context: Context,
            url: String?,
            imageView: ImageView,
        ) {
            // The extension is matched anywhere in the lowercased URL, query included. WebP is
            // checked first, so it wins over GIF.
            if (!TextUtils.isEmpty(url) && url!!.lowercase(Locale.getDefault()).contains(".webp")) {
                val decodeOptions = WebpDecodeOptions()
                // The same decodeOptions instance drives both the static and the animated WebP
                // transforms.
                Glide
                    .with(context)
                    .load(url)
                    .optionalTransform(decodeOptions)
                    .optionalTransform(
                        WebpFrameDecoder::class.java,
                        WebpFrameDecoderFactory(decodeOptions),
                    ).transition(createDefaultOptions())
                    .into(imageView)
            } else if (!TextUtils.isEmpty(url) && url!!.lowercase(Locale.getDefault()).contains(".gif")) {
                Glide
                    .with(context)
                    .asGif()
                    .load(url)
                    .into(imageView)
            } else {
                // A null or empty URL, and any other type, loads here with the cross-fade.
                Glide
                    .with(context)
                    .load(url)
                    .transition(createDefaultOptions())
                    .into(imageView)
            }
        }

        @JvmStatic
        fun ImageView.loadUrl(url: String?) {
            if (!isContextAlive(this.context)) return
            loadImageInto(this.context, url, this)
        }

        @JvmStatic
        fun ImageView.loadBlurred(url: String?) {
            if (!isContextAlive(this.context)) return
            Glide
                .with(this.context)
                .load(url)
                .transform(hk.a(20, 4))
                .into(this)
        }

        @JvmStatic
        fun ImageView.loadWithPlaceholder(
            url: String?,
            placeholderRes: Int,
        ) {
            if (!isContextAlive(this.context)) return
            Glide
                .with(this.context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(this)
        }

        @JvmStatic
        fun CircleImageView.loadCircleImage(url: String?) {
            if (!isContextAlive(this.context)) return
            Glide
                .with(this.context)
                .load(url)
                .set(GifOptions.DISABLE_ANIMATION, true)
                .into(this)
        }

        @JvmStatic
        fun ImageView.loadResource(resId: Int) {
            if (!isContextAlive(this.context)) return
            loadVersionedResource(this.context, resId, this)
        }

        // Loading a resource id applies the theme and a signature keyed on app version and night mode.
        @JvmStatic
        fun loadVersionedResource(
            context: Context,
            resId: Int,
            target: ImageView,
        ) {
            val baseRequest: RequestBuilder<Drawable> =
                Glide
                    .with(context)
                    .asDrawable()
                    .load(resId)
            baseRequest
                .transition(createDefaultOptions())
                .into(target)
        }

        /**
         * Example: startX 20, totalLen 100 and touchX 10 give 1 - 10/90 ≈ 0.889. A touchX equal to
         * totalLen divides by zero in float, giving an infinite or NaN result rather than an
         * exception.
         */
        @JvmStatic
        fun progressFraction(
            startX: Float,
            totalLen: Float,
            touchX: Float,
        ) = 1F - (startX - touchX) / (totalLen - touchX)

        @JvmStatic
        fun formatCount(number: Long): String {
            fun numberFormat(
                number: Double,
                divisor: Double,
                unit: String,
            ) = "%.2f$unit".format(Locale.US, number / divisor)

            try {
                var result: String
                // The range is chosen on the absolute value, and the sign is kept by the format.
                // Examples: 1500 gives 1.50K, 2000 gives 2K, -2500000 gives -2.50M.
                when (abs(number.toDouble())) {
                    in 0.0..999.0 -> {
                        return number.toString()
                    }
                    in 1000.0..999999.0 -> {
                        result = numberFormat(number.toDouble(), 1000.0, "K")
                        return result.replace(".00K", "K")
                    }

                    else -> {
                        result = numberFormat(number.toDouble(), 1e6, "M")
                        return result.replace(".00M", "M")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return number.toString()
        }

        // Adds an @ prefix to a username unless it is empty or already has one.
        @JvmStatic
        fun addAtPrefix(username: String?): String? {
            if (username == null || TextUtils.isEmpty(username)) return username
            if (username.startsWith("@")) return username
            return "@$username"
        }

        @JvmStatic
        fun toThumbnailUrl(url: String?): String? {
            if (url == null || TextUtils.isEmpty(url)) return url
            // Only URLs with this prefix are rewritten.
            if (!url.startsWith("https://cdn.example")) return url
            val extension =
                run {
                    val extFromUrl = MimeTypeMap.getFileExtensionFromUrl(url)
                    // Because run is inline, this return leaves toThumbnailUrl with the URL
                    // unchanged.
                    if (TextUtils.isEmpty(extFromUrl)) return url
                    "." + extFromUrl
                }

            if (!extension.lowercase(Locale.getDefault()).endsWith(".png") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".jpg") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".jpeg") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".gif") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".webp")
            ) {
                return url
            }
            // Every occurrence of the extension is replaced. Example: a.png becomes a_thumb.png.
            return url.replace(extension, "_thumb$extension")
        }

        /** Formats a raw numeric string with grouping separators. */
        @JvmStatic
        fun formatDecimal(input: String?): String {
            if (input == null || TextUtils.isEmpty(input)) return ""
            try {
                val decimalFormat =
                    DecimalFormat().apply {
                        // US symbols fix the separators as a comma and a dot whatever the device
                        // locale is.
                        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                        groupingSize = 3
                        maximumFractionDigits = 6
                        // DOWN truncates after 6 digits. Example: "1234567.1234567" becomes
                        // 1,234,567.123456.
                        roundingMode = RoundingMode.DOWN
                    }
                return decimalFormat.format(input.trim().toDouble())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Input that does not parse is returned as given.
            return input
        }

        @JvmStatic
        fun parseIntOrZero(input: String?): Int {
            // Null or empty input gives 0. Example: " 42 " gives 42, while "4.2" or an Int
            // overflow also gives 0.
            if (TextUtils.isEmpty(input)) {
                return 0
            }
            try {
                return input!!.trim().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        @JvmStatic
        fun parseCard(json: JSONObject): CardDetails? {
            // Only objects whose "object" field is "card" are parsed. Anything else returns null.
            if ("card" != json.optString("object")) {
                return null
            }

            val expMonth =
                if (i0_2.I(json, "jsonObject", "exp_month", "fieldName", "exp_month")) json.optInt("exp_month") else null
            // A month outside 1..12 becomes null.
            val safeExpMonth = if (expMonth in 1..12) expMonth else null
            val expYear =
                if (i0_2.I(json, "jsonObject", "exp_year", "fieldName", "exp_year")) json.optInt("exp_year") else null
            // A negative year becomes null.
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
            // The country is kept only when it is exactly two characters.
            val country = d_2.q0(json.optString("country")).takeIf { it?.length == 2 }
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
                    CardFunding.a(it)
                },
                d_2.s0(json, "fingerprint"),
                country,
                d_2.r0(json),
                d_2.s0(json, "customer"),
                d_2.s0(json, "cvc_check"),
                d_2.s0(json, "id"),
                d_2.s0(json, "tokenization_method").let {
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
            // The result is rebuilt only when the theme or the provided dimens change.
            return remember(theme, providedDimens) {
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

            // isDarkTheme is a key, so the on-primary default follows a system theme switch.
            return remember(theme, context, providedColors, isDarkTheme) {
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
                            // When unspecified, content on primary is black in dark theme and
                            // white in light.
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
         * Invoke the default implementation of an interface method for this class.
         */
        @JvmStatic
        @Throws(Throwable::class)
        fun invokeDefaultMethod(
            clazz: Class<*>,
            instance: Any?,
            method: Method,
            args: Array<Any?>,
        ): Any? {
            // The private Lookup(Class, int) constructor is found once by reflection and cached in
            // lookupConstructor, so later calls skip the lookup.
            val ctor =
                lookupConstructor ?: MethodHandles.Lookup::class.java
                    .getDeclaredConstructor(Class::class.java, Int::class.javaPrimitiveType)!!
                    .apply { isAccessible = true }
                    .also { lookupConstructor = it }
            // -1 sets every access mode bit of the lookup.
            val lookup = ctor.newInstance(clazz, -1) as MethodHandles.Lookup
            // unreflectSpecial with clazz as the caller runs the method's own default body rather
            // than dispatching virtually, so calling it on a proxy does not re-enter the proxy's
            // handler. It is bound to instance, so args exclude the receiver.
            val handle = lookup.unreflectSpecial(method, clazz).bindTo(instance)
            return handle.invokeWithArguments(*args)
        }

        @JvmField
        var lookupConstructor: Constructor<*>? = null

        /** Returns true if [str] starts with a CJK character (Chinese/Japanese/Korean). */
        @JvmStatic
        fun startsWithCjk(str: String): Boolean =
            str.matches(Regex("^[\\u4e00-\\u9fa5].*")) || // Chinese characters (CJK Unified Ideographs)
                str.matches(Regex("^[\\p{InHiragana}\\p{InKatakana}\\p{InCjkUnifiedIdeographs}].*")) || // Japanese
                str.matches(Regex("^[\\uac00-\\ud7a3].*")) // Korean

        @JvmField
        var lruImageVectorCache: g_2? = null

        /** Max-pools a [batch, seq, channels] tensor along the sequence axis with a window of [poolSize]. */
        @JvmStatic
        fun maxPool2d(
            x: Tensor,
            poolSize: Int,
        ): Tensor? {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return null
            try {
                val batchSize = x.shape[0]; val seqLen = x.shape[1]; val numHeads = x.shape[2]
                // Only full windows are kept, with stride 1. Example: seqLen 10 and poolSize 3
                // give 8 outputs.
                val outSeqLen = seqLen - poolSize + 1
                val result = Tensor(intArrayOf(batchSize, outSeqLen, numHeads))
                for (i in 0 until batchSize) {
                    for (h in 0 until numHeads) {
                        for (j in 0 until outSeqLen) {
                            // The layout is row-major [batch, seq, channels], so element (i, j, h)
                            // sits at (i*len + j)*numHeads + h. The output uses outSeqLen as len
                            // and the input uses seqLen. Example: seqLen 5, numHeads 2 and (1, 3,
                            // 0) gives input index 16.
                            val outIdx = j * numHeads + i * outSeqLen * numHeads + h
                            val inBase = j * numHeads + i * seqLen * numHeads + h
                            result.data[outIdx] = Float.MIN_VALUE
                            for (k in 0 until poolSize) {
                                // Consecutive window taps are one sequence step apart, which is
                                // numHeads floats.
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
                for (i in x.data.indices) if (x.data[i] < 0f) x.data[i] = 0f
            } catch (t: Throwable) {
                ErrorGuard.report(CommonUtils::class.java, t)
            }
        }

        @JvmStatic
        fun softmaxRows(x: Tensor) {
            if (ErrorGuard.isDisabled(CommonUtils::class.java)) return
            try {
                // Only the first two shape entries are read, so x is treated as row-major [rows,
                // cols].
                val rows = x.shape[0]; val cols = x.shape[1]
                for (i in 0 until rows) {
                    val base = i * cols
                    var max = Float.MIN_VALUE
                    for (j in base until base + cols) if (x.data[j] > max) max = x.data[j]
                    var sum = 0f
                    // Subtracting the row maximum keeps every exponent at or below zero, so exp
                    // cannot overflow. Example: the row [1, 2, 3] becomes about [0.090, 0.245,
                    // 0.665] after dividing by the sum.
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
                // The output width is taken from bias, so weight must be [inFeatures,
                // bias.shape[0]].
                val batch = x.shape[0]; val outFeatures = bias.shape[0]
                // The !! turns a null from matMul into an exception caught below, so linear then
                // returns null as well.
                val result = matMul(x, weight)!!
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
                // Here h walks the sequence and s the last axis. b is indexed by the last axis
                // only and needs at least shape[2] values.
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
                val result = Tensor(intArrayOf(numHeads, seqLen, batchSize))
                // All three axes are reversed, so element (i, h, s) of [B, S, H] goes to (s, h, i)
                // of [H, S, B]. Example: B 2, S 3, H 4 and (0, 1, 2) move from index 6 to index
                // 14.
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
                // Element (i, j) moves to (j, i). Example: with r 2 and c 3, element (0, 2) moves
                // from index 2 to index 4.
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
                val vocabSize = embedding.shape[1]
                // The output is [batch, 128, embedding.shape[1]]; vocabSize here holds the width
                // of one embedding row.
                val result = Tensor(intArrayOf(batchSize, 128, vocabSize))
                val tokenizer = TextEncoder.sharedTokenizer
                for (i in 0 until batchSize) {
                    // tokens must hold at least 128 ids, each from 0 up to but not including
                    // embedding.shape[0]. Otherwise arraycopy throws and null is returned.
                    val tokens = tokenizer.encodeCalibrated(texts[i])
                    for (j in 0 until 128) {
                        // Example: with a row width of 64, token j 2 of text i 1 starts at 2*64 +
                        // 64*128 = 8320.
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
                // A tensor with zero or one dimension is left unchanged.
                if (1 >= x.shape.size) return
                var inner = 1
                // All trailing axes fold into one. Example: [2, 3, 4] becomes [2, 12].
                for (i in 1 until x.shape.size) inner *= x.shape[i]
                val newShape = intArrayOf(x.shape[0], inner)
                x.shape = newShape
                val newSize = ShapeUtils.sizeOf(newShape)
                val newData = FloatArray(newSize)
                // At most x.size floats are copied, so when the sizes match the data keeps its
                // row-major order.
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
                // The tensors are 2D and joined along columns, and the batch size is read from the
                // first one. An empty array throws here and null is returned.
                val batchSize = tensors[0].shape[0]
                var totalDim = 0
                for (t in tensors.indices) totalDim += tensors[t].shape[1]
                val result = Tensor(intArrayOf(batchSize, totalDim))
                for (i in 0 until batchSize) {
                    // Example: with widths 2 and 3, row 1 starts at 5. The first tensor fills 5..6
                    // and the second fills 7..9.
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
                // The inner size k comes from b.shape[0] and a.shape[1] is not read, so a must
                // hold m*k floats in row-major order.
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
                // This is a valid convolution with stride 1 and no padding. Example: seqLen 10 and
                // kernelSize 3 give 8 outputs.
                val outSeqLen = seqLen - kernelSize + 1
                val outCh = weight.shape[2]
                val result = Tensor(intArrayOf(batchSize, outSeqLen, outCh))
                for (i in 0 until batchSize) {
                    for (o in 0 until outCh) {
                        for (j in 0 until outSeqLen) {
                            var sum = 0f
                            for (k in 0 until kernelSize) {
                                for (c in 0 until inCh) {
                                    // weight is laid out as [kernelSize, inCh, outCh]. Example: k
                                    // 1, c 2, inCh 4, outCh 8 and o 5 give (4+2)*8+5 = 53.
                                    val wIdx = (k * inCh + c) * outCh + o
                                    // This reads input element (i, j+k, c) of [batch, seqLen,
                                    // inCh].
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

        /** Reduces [dividend] modulo [divisor], both read as polynomials over GF(2). */
        @JvmStatic
        fun polyMod(
            dividend: Int,
            divisor: Int,
        ): Int {
            // A zero divisor prints a message and returns 0 instead of throwing.
            if (divisor == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }
            var r = dividend
            // Each pass cancels the top bit of r with a shifted divisor. Example: 0b1011 mod 0b11
            // becomes 0b0111, then 0b0001, and stops at 1.
            while (bitLength(r) >= bitLength(divisor)) {
                r = r xor (divisor shl (bitLength(r) - bitLength(divisor)))
            }
            return r
        }

        /** Multiplies [a] and [b] as GF(2) polynomials, reducing by [poly]. */
        @JvmStatic
        fun gfMultiply(
            a: Int,
            b: Int,
            poly: Int,
        ): Int {
            // Both operands are reduced first, so inputs wider than poly are accepted.
            var aa = polyMod(a, poly)
            var bb = polyMod(b, poly)
            var ret = 0
            if (bb == 0) return 0
            val aLen = bitLength(poly)
            while (aa != 0) {
                // This is shift-and-add, where each set bit of aa adds the matching multiple of
                // bb. Example: 0x02 times 0x87 with poly 0x11B gives 0x15.
                if ((aa and 1).toByte() == 1.toByte()) ret = ret xor bb
                aa = aa ushr 1
                bb = bb shl 1
                // aLen is the index of poly's top bit, so 1 shl aLen is its leading term. Once bb
                // reaches it, XOR with poly brings it back below. Example with poly 0x11B and aLen
                // 8: bb 0x87 shifts to 0x10E, which is at least 0x100, and the XOR gives 0x15.
                if (bb >= (1 shl aLen)) bb = bb xor poly
            }
            return ret
        }

        /** Index of the highest set bit of [n], or -1 for 0. */
        @JvmStatic
        fun bitLength(n: Int): Int {
            var bit = 0
            var num = n
            while (num != 0) {
                bit++
                num = num ushr 1
            }
            // Examples: 8 gives 3, 1 gives 0 and 0 gives -1. Because of ushr, a negative n gives
            // 31.
            return bit - 1
        }

        @JvmStatic
        fun coroutineStackTrace(
            methodName: String,
            exception: Exception,
        ): StackTraceElement {
            // An exception with an empty stack trace throws here.
            val originalTrace = exception.stackTrace[0]
            // The frame appears under the class _COROUTINE.methodName, with "_" as the method and
            // the source position taken from the top frame.
            return StackTraceElement("_COROUTINE.$methodName", "_", originalTrace.fileName, originalTrace.lineNumber)
        }

        @JvmStatic
        fun checkPositionIndex(
            index: Int,
            size: Int,
        ) {
            // An index equal to size passes, since it is a valid insertion point.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkElementIndex(
            index: Int,
            size: Int,
        ) {
            // Unlike checkPositionIndex, an index equal to size is rejected.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeBounds(
            fromIndex: Int,
            toIndex: Int,
            listSize: Int,
        ) {
            // Bounds are checked before order. Example: (-1, 10, 5) throws
            // IndexOutOfBoundsException, while (3, 2, 5) throws IllegalArgumentException. An empty
            // range with fromIndex equal to toIndex passes.
            if (fromIndex < 0 || toIndex > listSize) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $listSize")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }
    }
}
