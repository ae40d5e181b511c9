/*
 * Builds styled text for the UI by finding target substrings and adding colour, size, bold, icon
 * or click spans at the first match. Text that is blank or not found comes back unstyled, and a
 * failure partway keeps the spans already set. The object also holds shared state: a countdown
 * timer that restartCountdown rebuilds, and a VoicePlayer instance.
 */
package app.media

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import app.util.FontUtils
import app.util.ResUtils
import app.imageutil.CommonUtils
import app.span.DrawableSpan
import app.util.DisplayUtils
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R

object SpanUtils {
    /**
     * Set true only when restartCountdown starts a timer, and reset to false on every restart.
     */
    var countdownRunning = false
    /**
     * Remaining time in milliseconds for the next restart. Zero selects the five-minute default.
     */
    @JvmField
    var countdownMillis : Long = 0
    var countdownTimer: CountdownTimer? = null
    /**
     * A single VoicePlayer shared through this object.
     */
    val voicePlayer = VoicePlayer()
    val dialogState: SoundHolder get() = SoundHolder.player

    fun buildClaimTipText(type: Int, reward: Int): SpannableStringBuilder {
        val cxcAmount = CommonUtils.formatDecimal(reward.toString())
        // Types 0 to 2 pick a tip string with the formatted amount filled in. Any other type gives
        // empty text with no styling.
        val tempText = when (type) {
            0 -> {
                AppGlobals.context.getString(R.string.s_plus_claim_tip1, cxcAmount)
            }
            1 -> {
                AppGlobals.context.getString(R.string.s_plus_claim_tip2, cxcAmount)
            }
            2 -> {
                AppGlobals.context.getString(R.string.s_plus_claim_tip3, cxcAmount)
            }
            else -> {
                ""
            }
        }
        // The icon is a 16dp square, converted to pixels for setBounds.
        val size = DisplayUtils.dpToPx(16f)
        val cxcIcon : Drawable = ResUtils.getDrawable(AppGlobals.context, R.drawable.ic_token_cxc)!!
        val ss = try {
            if (TextUtils.isEmpty(tempText)) {
                SpannableStringBuilder("")
            } else {
                cxcIcon.setBounds(0, 0, size, size)
                // The "[:gold]" placeholder stays in the text, and the icon span is drawn over its
                // characters.
                val atStart = tempText.indexOf("[:gold]")
                val tempSS = SpannableStringBuilder(tempText)
                if (atStart != -1) {
                    tempSS.setSpan(
                        DrawableSpan(cxcIcon),
                        atStart,
                        "[:gold]".length + atStart,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                tempSS
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            SpannableStringBuilder(tempText)
        }
        // Searches the final text for the formatted amount, so an amount of 100 in "Claim 100
        // [:gold]" is styled at 6..9.
        val cxcsIndex = ss.indexOf(cxcAmount!!)
        val endIndex = cxcsIndex + cxcAmount.length
        if (cxcsIndex != -1) {
            val color = ForegroundColorSpan(ResUtils.getColor(AppGlobals.context, R.color.color_39F881))
            // TypefaceSpan(Typeface) exists only from API 28, so older versions fall back to the
            // synthetic StyleSpan bold.
            val boldSpan = if (Build.VERSION.SDK_INT >= 28) {
                TypefaceSpan(FontUtils.boldTypeface())
            } else {
                StyleSpan(Typeface.BOLD)
            }
            // true makes 14 a dp value, not pixels.
            val absoluteSpan = AbsoluteSizeSpan(14, true)
            ss.setSpan(color, cxcsIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            ss.setSpan(absoluteSpan, cxcsIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            ss.setSpan(boldSpan, cxcsIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return ss
    }

    /**
     * Colours the first match of each (target, colour, bold) triple and bolds it when the flag is
     * set. For example, "Read Terms now" with "Terms" styles positions 5..10.
     */
    fun applyBoldColors(text: String, vararg colorBoldTexts: Triple<String, Int, Boolean>): SpannableString {
        if (text.isBlank()) {
            return SpannableString("")
        }
        if (colorBoldTexts.isEmpty()) {
            return SpannableString(text)
        }
        val spannableString = SpannableString(text)
        try {
            // Targets are matched against the original text, so overlapping targets both get
            // spans.
            for ((targetText, color, bold) in colorBoldTexts) {
                val startIndex = text.indexOf(targetText)
                if (startIndex >= 0) {
                    val endIndex = startIndex + targetText.length
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (bold) {
                        val boldSpan = if (Build.VERSION.SDK_INT >= 28) {
                            TypefaceSpan(FontUtils.boldTypeface())
                        } else {
                            StyleSpan(Typeface.BOLD)
                        }
                        spannableString.setSpan(
                            boldSpan,
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return spannableString
    }

    /**
     * Makes the first match of each target clickable and coloured. A target that is not found is
     * skipped, and blank text returns an empty string.
     */
    fun applyClickableTexts(text: String, vararg clickableTexts: ClickableTextEnhancement): SpannableString {
        if (text.isBlank()) {
            return SpannableString("")
        }
        if (clickableTexts.isEmpty()) {
            return SpannableString(text)
        }
        val spannableString = SpannableString(text)
        try {
            for (enhancement in clickableTexts) {
                val startIndex = text.indexOf(enhancement.targetText)
                if (startIndex >= 0) {
                    val endIndex = startIndex + enhancement.targetText.length
                    spannableString.setSpan(ClickableSpanWrapper(enhancement), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(ForegroundColorSpan(enhancement.color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return spannableString
    }

    /**
     * Colour-only version of applyBoldColors, again styling the first match of each pair.
     */
    fun applyColors(text: String, vararg colorTexts: Pair<String, Int>): SpannableString {
        if (text.isBlank()) {
            return SpannableString("")
        }
        if (colorTexts.isEmpty()) {
            return SpannableString(text)
        }
        val spannableString = SpannableString(text)
        try {
            for ((targetText, color) in colorTexts) {
                val startIndex = text.indexOf(targetText)
                if (startIndex >= 0) {
                    val endIndex = startIndex + targetText.length
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return spannableString
    }

    /**
     * Cancels any running timer first, so at most one is running after this call. A logged-out
     * user is left with none.
     */
    @JvmStatic
    fun restartCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        countdownRunning = false
        if (!UserDataCache.userHolder.isLoggedIn()) {
            return
        }
        // With countdownMillis 0 the timer runs 5 × 60 × 1000 = 300000 ms, ticking every 1000 ms.
        countdownTimer = if (countdownMillis == 0L) CountdownTimer(5 * 60 * 1000L, 1000L) else CountdownTimer(countdownMillis, 1000L)
        countdownTimer?.start()
        countdownRunning = true
    }

    /** Colours the first occurrence of each (target, colour) pair in [text], without bold. */
    fun colorize(text: String, vararg colorTexts: Pair<String, Int>): SpannableString =
        applyBoldColors(text, *colorTexts.map { Triple(it.first, it.second, false) }.toTypedArray())

    /** Same as applyBoldColors: each Triple is (target, colour, bold). */
    fun colorizeStyled(text: String, vararg colorBoldTexts: Triple<String, Int, Boolean>): SpannableString =
        applyBoldColors(text, *colorBoldTexts)
}
