/*
 * Collects small top-level helpers: string concatenation through StringBuilder, a code-to-label
 * lookup, sum and multiply-add arithmetic, indexing a list from its end, and a check that a view
 * is null. Most string helpers start a new builder from the receiver. They return either the
 * finished String or the builder for further appends.
 */
@file:JvmName("xa_2")

package com.google.common.collect

import android.view.View

fun E(view: View?) {
  // A non-null view never has the expected type.
  if (view != null) {
    throw ClassCastException()
  }
}

fun G(
  builder: StringBuilder,
  first: String,
  second: String,
  third: String,
  fourth: String,
) {
  builder.append(first)
  builder.append(second)
  builder.append(third)
  builder.append(fourth)
}

fun H(first: String, second: String): String {
  return first + second
}

/**
 * Codes outside 1..8 yield the four-letter text "null", not a null reference.
 */
fun J(value: Int): String = when (value) {
  1 -> "UNKNOWN"
  2 -> "HORIZONTAL_DIMENSION"
  3 -> "VERTICAL_DIMENSION"
  4 -> "LEFT"
  5 -> "RIGHT"
  6 -> "TOP"
  7 -> "BOTTOM"
  8 -> "BASELINE"
  else -> "null"
}

fun i(
  first: Int,
  second: Int,
  third: Int,
  fourth: Int,
): Int {
  // Int addition wraps silently on overflow.
  return first + second + third + fourth
}

fun k(
  factor: Long,
  multiplier: Long,
  addend: Long,
  otherAddend: Long,
): Long {
  // Computes factor times multiplier plus both addends; for 3, 4, 5, 6 it returns 23.
  return factor * multiplier + addend + otherAddend
}

fun <T> ArrayList<T>.l(indexFromEnd: Int): T {
  // An indexFromEnd of 1 returns the last element. It must be in 1..size, or get throws
  // IndexOutOfBoundsException.
  return get(size - indexFromEnd)
}

fun String.m(value: Int): String {
  return StringBuilder(this).append(value).toString()
}

fun String.n(
  value: Int,
  suffix: String,
): String {
  return StringBuilder(this).append(value).append(suffix).toString()
}

fun String.o(
  value: Int,
  separator: String,
  otherValue: Int,
): String {
  return StringBuilder(this).append(value).append(separator).append(otherValue).toString()
}

fun String.p(value: Long): String {
  return StringBuilder(this).append(value).toString()
}

fun String.q(other: String): String {
  return StringBuilder(this).append(other).toString()
}

fun String.r(
  second: String,
  third: String,
  fourth: String,
  fifth: String,
): String {
  return StringBuilder(this).append(second).append(third).append(fourth).append(fifth).toString()
}

/**
 * Appends to the caller's builder, so the returned string includes anything the builder already
 * held.
 */
fun s(sb: StringBuilder, first: String, second: String): String {
  sb.append(first)
  sb.append(second)
  return sb.toString()
}

fun StringBuilder.t(
  flag: Boolean,
  suffix: String,
): String {
  // A Boolean appends as the text true or false.
  append(flag)
  append(suffix)
  return toString()
}

fun String.u(
  value: Int,
  suffix: String,
): StringBuilder {
  return StringBuilder(this).append(value).append(suffix)
}

fun String.v(
  value: Int,
  separator: String,
  otherValue: Int,
  suffix: String,
): StringBuilder {
  return StringBuilder(this).append(value).append(separator).append(otherValue).append(suffix)
}

fun w(
  first: String,
  second: String,
): StringBuilder {
  return StringBuilder().append(first).append(second)
}

fun x(
  first: String,
  second: String,
  third: String,
): StringBuilder {
  return StringBuilder(first).append(second).append(third)
}
