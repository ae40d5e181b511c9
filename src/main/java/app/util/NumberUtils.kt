package app.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Number formatting for amounts shown in the UI (balances, points). */
object NumberUtils {

    /**
     * Formats a raw numeric string with grouping separators and at most 6 decimals, truncated:
     * "1234567.1234567" gives "1,234,567.123456". Null or empty gives ""; text that does not parse is
     * returned as given.
     */
    @JvmStatic
    fun formatDecimal(input: String?): String {
        if (input.isNullOrEmpty()) return ""
        return try {
            DecimalFormat().apply {
                // US symbols: a comma and a dot whatever the device's locale
                decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                groupingSize = 3
                maximumFractionDigits = 6
                roundingMode = RoundingMode.DOWN
            }.format(input.trim().toDouble())
        } catch (e: NumberFormatException) {
            input
        }
    }
}
