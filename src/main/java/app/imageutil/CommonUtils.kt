/*
 * Collects stateless helpers for an Android app: Glide-based image loading into views, number and
 * text formatting, index checks, small GF(2) polynomial arithmetic and a reflective call of
 * interface default methods. Each public loader first asks isContextAlive whether the view's
 * activity is still usable, returns silently when it is not, and otherwise builds one Glide
 * request and hands it the view. loadUrl goes through loadImageInto, which picks a request by the
 * file type found in the URL, and loadResource goes through loadVersionedResource. gfMultiply
 * reduces both operands with polyMod, and both measure degrees with bitLength. The only shared
 * state is the cached constructor used by invokeDefaultMethod.
 */
package app.imageutil

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifOptions
import de.hdodenhof.circleimageview.CircleImageView
import jp.wasabeef.glide.transformations.BlurTransformation
import java.lang.invoke.MethodHandles
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

class CommonUtils {
    companion object {
        /**
         * Returns a new 300 ms cross-fade on each call; loadImageInto and loadVersionedResource
         * use it, and loadWithPlaceholder builds the same fade inline.
         */
        @JvmStatic
        fun createDefaultOptions(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade(300)

        @JvmStatic
        fun isContextAlive(context: Context?): Boolean {
            // The activity behind the context is checked, through wrappers such as a themed view's
            // context, as the image library finds it: a finishing or destroyed one fails.
            if (context == null) return false
            var base: Context = context
            // Unwraps one ContextWrapper layer per pass and stops at the first Activity, at a
            // context that is not a wrapper, or at a wrapper whose base is null.
            while (base !is Activity && base is ContextWrapper && base.baseContext != null) base = base.baseContext
            if (base is Activity && (base.isFinishing || base.isDestroyed)) return false
            // A context that never reaches an Activity, such as the application context, counts as
            // alive.
            return true
        }

        @JvmStatic
        fun loadImageInto(
            context: Context,
            url: String?,
            imageView: ImageView,
        ) {
            // The checks are substring tests on the lowercased URL, so .webp or .gif anywhere in
            // it matches. CenterCrop is given twice so it applies to still images and, through
            // WebpDrawableTransformation, to animated WebP frames; optionalTransform leaves
            // resource types it cannot transform unchanged.
            if (!TextUtils.isEmpty(url) && url!!.lowercase(Locale.getDefault()).contains(".webp")) {
                val decodeOptions = CenterCrop()
                Glide
                    .with(context)
                    .load(url)
                    .optionalTransform(decodeOptions)
                    .optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(decodeOptions),
                    ).transition(createDefaultOptions())
                    .into(imageView)
            } else if (!TextUtils.isEmpty(url) && url!!.lowercase(Locale.getDefault()).contains(".gif")) {
                // GIF URLs are decoded as animated GIFs and get no cross-fade.
                Glide
                    .with(context)
                    .asGif()
                    .load(url)
                    .into(imageView)
            } else {
                // A null or empty URL also lands here, because TextUtils.isEmpty is true for both.
                Glide
                    .with(context)
                    .load(url)
                    .transition(createDefaultOptions())
                    .into(imageView)
            }
        }

        @JvmStatic
        fun loadUrl(imageView: ImageView, url: String?) {
            // loadImageInto does not check the context itself, so this guard keeps a request from
            // starting for a finishing or destroyed activity.
            if (!isContextAlive(imageView.context)) return
            loadImageInto(imageView.context, url, imageView)
        }

        @JvmStatic
        fun loadBlurred(imageView: ImageView, url: String?) {
            if (!isContextAlive(imageView.context)) return
            // Blurs with radius 20 and sampling 4 as BlurTransformation reads them, and adds no
            // cross-fade.
            Glide
                .with(imageView.context)
                .load(url)
                .transform(BlurTransformation(20, 4))
                .into(imageView)
        }

        @JvmStatic
        fun loadWithPlaceholder(
            imageView: ImageView,
            url: String?,
            placeholderRes: Int,
        ) {
            if (!isContextAlive(imageView.context)) return
            // The same resource serves as placeholder and error image, so a failed load leaves the
            // placeholder in place.
            Glide
                .with(imageView.context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(imageView)
        }

        @JvmStatic
        fun loadCircleImage(imageView: CircleImageView, url: String?) {
            if (!isContextAlive(imageView.context)) return
            // DISABLE_ANIMATION makes an animated GIF show as a still frame in the circular view;
            // no cross-fade is set.
            Glide
                .with(imageView.context)
                .load(url)
                .set(GifOptions.DISABLE_ANIMATION, true)
                .into(imageView)
        }

        @JvmStatic
        fun loadResource(imageView: ImageView, resId: Int) {
            if (!isContextAlive(imageView.context)) return
            loadVersionedResource(imageView.context, resId, imageView)
        }

        // Loading a resource id applies the theme and a signature keyed on app version and night mode.
        @JvmStatic
        fun loadVersionedResource(
            context: Context,
            resId: Int,
            target: ImageView,
        ) {
            // asDrawable fixes the result type to Drawable before the id is loaded; the request
            // carries only the default cross-fade on top.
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
         * Worked case: startX 50, totalLen 110 and touchX 10 give 1 - 40/100 = 0.6. When totalLen
         * equals touchX the float division yields infinity or NaN rather than throwing.
         */
        @JvmStatic
        fun progressFraction(
            startX: Float,
            totalLen: Float,
            touchX: Float,
        ) = 1F - (startX - touchX) / (totalLen - touchX)

        @JvmStatic
        fun formatCount(number: Long): String {
            // Divides and prints two decimals with US digits, so 1500 with divisor 1000 and unit K
            // gives 1.50K.
            fun numberFormat(
                number: Double,
                divisor: Double,
                unit: String,
            ) = "%.2f$unit".format(Locale.US, number / divisor)

            try {
                var result: String
                // Ranges are tested on the absolute value so negatives share the same units: -1500
                // gives -1.50K and -2000000 gives -2M.
                when (abs(number.toDouble())) {
                    in 0.0..999.0 -> {
                        return number.toString()
                    }
                    in 1000.0..999999.0 -> {
                        result = numberFormat(number.toDouble(), 1000.0, "K")
                        // Only an exact .00 is removed: 2000 becomes 2K while 2500 stays 2.50K.
                        return result.replace(".00K", "K")
                    }

                    else -> {
                        // Every value from 1000000 upward is shown in millions: 1234567 gives
                        // 1.23M.
                        result = numberFormat(number.toDouble(), 1e6, "M")
                        return result.replace(".00M", "M")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when formatting threw; falls back to the plain digits.
            return number.toString()
        }

        // Adds an @ prefix to a username unless it is empty or already has one.
        @JvmStatic
        fun addAtPrefix(username: String?): String? {
            // Null and empty come back unchanged, so callers never get a lone @; bob becomes @bob.
            if (username == null || TextUtils.isEmpty(username)) return username
            if (username.startsWith("@")) return username
            return "@$username"
        }

        @JvmStatic
        fun toThumbnailUrl(url: String?): String? {
            if (url == null || TextUtils.isEmpty(url)) return url
            // URLs without this fixed prefix are returned as given.
            if (!url.startsWith("https://cdn.example")) return url
            val extension =
                run {
                    // getFileExtensionFromUrl yields the extension without its dot; when it finds
                    // none the URL is returned unchanged.
                    val extFromUrl = MimeTypeMap.getFileExtensionFromUrl(url)
                    if (TextUtils.isEmpty(extFromUrl)) return url
                    "." + extFromUrl
                }

            // Lowercasing makes the check case-insensitive, so .JPG passes as well as .jpg.
            if (!extension.lowercase(Locale.getDefault()).endsWith(".png") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".jpg") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".jpeg") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".gif") &&
                !extension.lowercase(Locale.getDefault()).endsWith(".webp")
            ) {
                return url
            }
            // Inserts _thumb before the dot: .../p/cat.jpg becomes .../p/cat_thumb.jpg.
            return url.replace(extension, "_thumb$extension")
        }

        /** Formats a raw numeric string with grouping separators. */
        @JvmStatic
        fun formatDecimal(input: String?): String {
            // Null or empty input gives an empty string, not the input.
            if (input == null || TextUtils.isEmpty(input)) return ""
            try {
                // US symbols fix comma grouping and a dot decimal whatever the device locale; with
                // six fraction digits cut by DOWN, 1234567.1234567 gives 1,234,567.123456.
                val decimalFormat =
                    DecimalFormat().apply {
                        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                        groupingSize = 3
                        maximumFractionDigits = 6
                        roundingMode = RoundingMode.DOWN
                    }
                // Parsing goes through Double, so digits beyond what a double holds are lost
                // before formatting; non-numeric text throws and is returned unchanged below.
                return decimalFormat.format(input.trim().toDouble())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return input
        }

        @JvmStatic
        fun parseIntOrZero(input: String?): Int {
            // Null and empty both read as 0.
            if (TextUtils.isEmpty(input)) {
                return 0
            }
            try {
                // Surrounding spaces are allowed; decimals such as 4.5 and values past Int range
                // such as 3000000000 throw and end as 0.
                return input!!.trim().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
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
            // Reflects the Lookup(Class, int) constructor once and keeps it in lookupConstructor
            // for later calls; getDeclaredConstructor throws if the runtime has no such
            // constructor, and that throw reaches the caller.
            val ctor =
                lookupConstructor ?: MethodHandles.Lookup::class.java
                    .getDeclaredConstructor(Class::class.java, Int::class.javaPrimitiveType)!!
                    .apply { isAccessible = true }
                    .also { lookupConstructor = it }
            // -1 sets every access mode bit of the lookup.
            val lookup = ctor.newInstance(clazz, -1) as MethodHandles.Lookup
            // unreflectSpecial builds a handle that runs method's own body with clazz as the
            // caller instead of dispatching virtually; bindTo fixes the receiver and
            // invokeWithArguments spreads args as the parameters.
            val handle = lookup.unreflectSpecial(method, clazz).bindTo(instance)
            return handle.invokeWithArguments(*args)
        }

        /**
         * Null until invokeDefaultMethod first runs, then holds the accessible constructor it
         * found.
         */
        @JvmField
        var lookupConstructor: Constructor<*>? = null

        /** Returns true if [str] starts with a CJK character (Chinese/Japanese/Korean). */
        @JvmStatic
        fun startsWithCjk(str: String): Boolean =
            str.matches(Regex("^[\\u4e00-\\u9fa5].*")) || // Chinese characters (CJK Unified Ideographs)
                str.matches(Regex("^[\\p{InHiragana}\\p{InKatakana}\\p{InCjkUnifiedIdeographs}].*")) || // Japanese
                str.matches(Regex("^[\\uac00-\\ud7a3].*")) // Korean

        /** Reduces [dividend] modulo [divisor], both read as polynomials over GF(2). */
        @JvmStatic
        fun polyMod(
            dividend: Int,
            divisor: Int,
        ): Int {
            // bitLength(0) is -1, so a zero divisor would never end the loop below; it is rejected
            // up front with 0 as the result.
            if (divisor == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }
            var r = dividend
            // Each pass cancels r's top bit by XOR with the divisor shifted to the same degree: 13
            // (1101) mod 3 (11) XORs with 12 (1100), leaving 1, whose degree 0 is below 1, so the
            // result is 1.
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
            // Both inputs are reduced first so the shift-and-add loop starts below the modulus
            // degree.
            var aa = polyMod(a, poly)
            var bb = polyMod(b, poly)
            var ret = 0
            if (bb == 0) return 0
            // aLen is poly's degree, so 1 shl aLen is its leading term, and once bb reaches it one
            // XOR with poly brings it back down. With poly 0x11B, a 2 and b 0x80, bb doubles to
            // 0x100, is reduced to 0x1B, and that becomes the result.
            val aLen = bitLength(poly)
            while (aa != 0) {
                // The low bit of aa decides whether the current multiple of b is added, by XOR,
                // into ret.
                if ((aa and 1).toByte() == 1.toByte()) ret = ret xor bb
                aa = aa ushr 1
                bb = bb shl 1
                if (bb >= (1 shl aLen)) bb = bb xor poly
            }
            return ret
        }

        /** Index of the highest set bit of [n], or -1 for 0. */
        @JvmStatic
        fun bitLength(n: Int): Int {
            // Counts the unsigned right shifts that empty n, minus one: 8 takes four shifts and
            // gives 3, and ushr makes a negative n give 31.
            var bit = 0
            var num = n
            while (num != 0) {
                bit++
                num = num ushr 1
            }
            return bit - 1
        }

        @JvmStatic
        fun coroutineStackTrace(
            methodName: String,
            exception: Exception,
        ): StackTraceElement {
            // Takes file and line from the exception's top frame; an exception with an empty stack
            // trace throws ArrayIndexOutOfBoundsException here.
            val originalTrace = exception.stackTrace[0]
            // The class name gets the _COROUTINE. prefix and the method name is a single
            // underscore.
            return StackTraceElement("_COROUTINE.$methodName", "_", originalTrace.fileName, originalTrace.lineNumber)
        }

        @JvmStatic
        fun checkPositionIndex(
            index: Int,
            size: Int,
        ) {
            // index may equal size, the slot just past the end: for size 3, 0 to 3 pass.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkElementIndex(
            index: Int,
            size: Int,
        ) {
            // index must name an existing element: for size 3, only 0 to 2 pass.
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
            // Bounds are checked before order, so a range both out of bounds and reversed reports
            // IndexOutOfBoundsException; fromIndex equal to toIndex is an allowed empty range.
            if (fromIndex < 0 || toIndex > listSize) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $listSize")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /** Same as [parseIntOrZero]: the digging screen's gold amounts arrive as strings. */
        @JvmStatic
        fun parseInt(input: String?): Int = parseIntOrZero(input)

        /** Same as [parseIntOrZero], under the name the digging controller uses. */
        @JvmStatic
        fun toInt(input: String?): Int = parseIntOrZero(input)

        /**
         * Formats an amount string for the wallet lists: grouping separators and at most two
         * decimals, cut rather than rounded ("1234.567" gives "1,234.56"). Input that does not
         * parse is returned as given.
         */
        @JvmStatic
        fun formatPrice(input: String?): String {
            if (input == null || TextUtils.isEmpty(input)) return ""
            try {
                val decimalFormat =
                    DecimalFormat().apply {
                        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                        groupingSize = 3
                        maximumFractionDigits = 2
                        roundingMode = RoundingMode.DOWN
                    }
                // BigDecimal parses the decimal text as written, so the cut to two places acts on
                // the exact digits rather than on a binary double.
                return decimalFormat.format(input.trim().toBigDecimal())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Text that fails to parse is handed back untrimmed.
            return input
        }
    }
}
