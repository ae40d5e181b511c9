/*
 * Standalone top-level extension helpers that write to parcels, store shared preferences, build
 * and format strings and map small integers to labels or bit values. No function keeps state or
 * calls another, so each can be used on its own.
 */
@file:JvmName("i0_2")

package androidx.compose.ui.layout

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.google.android.gms.dynamic.IObjectWrapper
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject

/**
 * Only the size is written here. The caller writes the elements through the returned iterator, so
 * a reader sees the count before them.
 */
fun A(list: List<*>, parcel: Parcel): Iterator<*> {
   parcel.writeInt(list.size)
   return list.iterator()
}

fun SharedPreferences.C(key: String?, value: String?) {
    // apply() updates the in-memory preferences at once and writes them to disk asynchronously.
    edit().putString(key, value).apply()
}

fun SharedPreferences.D(key: String?, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun Parcel.E(a: Int, b: Int?) {
   writeInt(a)
   // A null b throws NullPointerException after a has already been written, leaving one int in the
   // parcel.
   writeInt(b!!)
}

fun Parcelable?.F() {
   // Returns normally only for null; any non-null receiver throws ClassCastException.
   if (this != null) throw ClassCastException()
}

fun HashSet<String?>.H(s1: String?, s2: String?, s3: String?, s4: String?) {
    add(s1); add(s2); add(s3); add(s4)
}

fun JSONObject?.I(jsonName: String?, value: String?, valueName: String?, key: String?): Boolean {
    // checkNotNullParameter throws NullPointerException, naming jsonName, when the receiver is
    // null. Then value is checked the same way, so has(key) runs only after both checks pass.
    Intrinsics.checkNotNullParameter(this, jsonName)
    Intrinsics.checkNotNullParameter(value, valueName)
    return this!!.has(key)
}

fun Int.K(): String = when (this) {
    1 -> "IDLE"
    2 -> "QUEUING"
    3 -> "QUEUED"
    4 -> "RUNNING"
    else -> "null"
}

/**
 * Example: with alignment 8, receiver 1 gives 7, receiver 2 gives 8, and any other receiver gives
 * 8.inv(), which is -9.
 */
fun Int.i(alignment: Int): Int = when (this) {
    1 -> alignment - 1
    2 -> alignment
    else -> alignment.inv()
}

fun Int.j(a: Int, b: Int): Int {
    // Bit 128 is set in every result, whatever the inputs.
    return a or this or b or 128
}

fun Int.k(): Int {
    return this and 384
}

fun Int.l(): Int {
    return this and 64
}

/**
 * Maps 1..5 to 0..4; any other receiver throws NullPointerException.
 */
fun Int.m(): Long = when (this) {
    1 -> 0L
    2 -> 1L
    3 -> 2L
    4 -> 3L
    5 -> 4L
    else -> throw NullPointerException()
}

fun Int.p(factor: Int, divisor: Int, offset: Int): Int {
   // Integer arithmetic that multiplies before dividing: 7.p(3, 2, 1) is 21 / 2 + 1 = 11.
   return this * factor / divisor + offset
}

fun Parcel.q(destination: LinkedHashSet<String?>, token: Int, radix: Int): Int {
   destination.add(readString())
   // The read string is added even if null, and a duplicate leaves the set unchanged. The return
   // value is token + radix regardless of what was read.
   return token + radix
}

fun String.r(start: Int, mixer: Int): Int {
   return (start + hashCode()) * mixer
}

fun Parcel.s(): IObjectWrapper? {
   val wrapper = IObjectWrapper.Stub.asInterface(readStrongBinder())
   // The parcel is recycled before returning, so callers must not use it afterwards.
   recycle()
   return wrapper
}

fun String.v(fragment: Fragment?, label: String?): String {
   return StringBuilder(this).append(fragment).append(label).toString()
}

fun StringBuilder.w(position: Int, length: String?): String {
   append(position)
   append(length)
   return toString()
}

fun Array<Any?>.x(size: Int, format: String?, expressionName: String?): String {
   // Only the first size elements become format arguments; a size larger than the array pads with
   // nulls.
   val result = java.lang.String.format(format, *Arrays.copyOf(this, size))
   Intrinsics.checkNotNullExpressionValue(result, expressionName)
   return result
}

fun Array<Any?>.y(size: Int, locale: Locale?, format: String?, expressionName: String?): String {
   val result = java.lang.String.format(locale, format, *Arrays.copyOf(this, size))
   Intrinsics.checkNotNullExpressionValue(result, expressionName)
   return result
}

fun String.z(a: String?, b: String?, c: String?, d: String?): StringBuilder {
    return StringBuilder(this).append(a).append(b).append(c).append(d)
}
