/*
 * Collects small standalone helpers: pair and map builders, a property-reference constructor,
 * logging and config shortcuts, four intrinsic-size measurements, and binary searches that e picks
 * by mode. The searches share one comparator and key and need the list sorted by that comparator;
 * f and g find boundaries, and h and e shift them by one. Both iterator helpers return one fixed
 * provider and turn any failure into a ServiceConfigurationError.
 */
@file:JvmName("xa_2_internals")

// Members of xa_2 that only library code calls and that name classes the build does not have
// (Compose layout intrinsics, sorted-list search, registrar iterators); kept out of the build.

package com.google.common.collect

import androidx.compose.ui.layout.m_2
import androidx.compose.ui.layout.q_2
import androidx.compose.ui.layout.r_2
import androidx.compose.ui.layout.s_2
import app.builders.ConfigBuilder
import app.components.ComponentProvider
import app.layout.IntrinsicMeasureBlock
import app.layout.MeasuringNode
import app.layout.MinMax
import app.layout.WidthHeight
import app.logging.LogWriter
import app.math.MathUtil
import app.pairs.Pairs
import app.providers.DefaultComponentProvider
import app.providers.DefaultRegistrar
import app.registry.Registrar
import app.results.BuildResult
import app.support.ObjectHolder
import app.tasks2.FieldElement
import com.bumptech.glide.c_2
import com.stripe.android.uicore.elements.r1_2
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.collections.p0_2
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.p_2

fun A(
  first: String,
  second: String,
  third: String,
  key: String,
): Pair<*, *> {
  // The three strings are bundled into one value, which is paired under key.
  return Pairs.pairOf(key, r1_2(first, second, third))
}

// The factory only has to be non-null.
fun B(
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  factory: p_2,
): MutablePropertyReference1Impl {
  val result = MutablePropertyReference1Impl(owner, name, signature, flags)
  return result
}

fun FieldElement.C(
  a: FieldElement,
  b: FieldElement,
): FieldElement {
  // The receiver is squared once, then a and b are added in that order.
  return this.squareOnce()
    .add(a)
    .add(b)
}

fun D(
  holder: ObjectHolder,
  builder: ConfigBuilder,
): BuildResult {
  builder.setConfig(holder.createConfig())
  return builder.build()
}

fun F(
  prefix: String,
  suffix: String,
  tag: String,
) {
  // Prefix and suffix are joined with no separator between them.
  LogWriter.write(tag, StringBuilder(prefix).append(suffix).toString())
}

fun I(): Iterator<Registrar> {
  return try {
    // The iterator yields exactly one registrar; any throwable keeps its message and becomes the
    // cause of the ServiceConfigurationError.
    Arrays.asList<Registrar>(DefaultRegistrar())
      .iterator()
  } catch (e: Throwable) {
    throw ServiceConfigurationError(e.message, e)
  }
}

fun a(
  node: MeasuringNode,
  scope: r_2,
  measurable: q_2,
  width: Int,
): Int {
  // a and c return a height for a given width; b and d return a width for a given height. a and b
  // use MinMax.Max, c and d use MinMax.Min, and each passes its own block index, 0 to 3. The given
  // size fills its constraint slot and the other slot is 0.
  val measureBlock = IntrinsicMeasureBlock(node, 0)
  val intrinsicMeasurable = m_2(measurable, MinMax.Max, WidthHeight.Height)
  val constraints = c_2.d(width, 0, 13)
  return measureBlock.measure(s_2(scope, scope.layoutDirection), intrinsicMeasurable, constraints)
    .height
}

fun b(
  node: MeasuringNode,
  scope: r_2,
  measurable: q_2,
  height: Int,
): Int {
  val measureBlock = IntrinsicMeasureBlock(node, 1)
  val intrinsicMeasurable = m_2(measurable, MinMax.Max, WidthHeight.Width)
  val constraints = c_2.d(0, height, 7)
  return measureBlock.measure(s_2(scope, scope.layoutDirection), intrinsicMeasurable, constraints)
    .a()
}

fun c(
  node: MeasuringNode,
  scope: r_2,
  measurable: q_2,
  width: Int,
): Int {
  val measureBlock = IntrinsicMeasureBlock(node, 2)
  val intrinsicMeasurable = m_2(measurable, MinMax.Min, WidthHeight.Height)
  val constraints = c_2.d(width, 0, 13)
  return measureBlock.measure(s_2(scope, scope.layoutDirection), intrinsicMeasurable, constraints)
    .height
}

fun d(
  node: MeasuringNode,
  scope: r_2,
  measurable: q_2,
  height: Int,
): Int {
  val measureBlock = IntrinsicMeasureBlock(node, 3)
  val intrinsicMeasurable = m_2(measurable, MinMax.Min, WidthHeight.Width)
  val constraints = c_2.d(0, height, 7)
  return measureBlock.measure(s_2(scope, scope.layoutDirection), intrinsicMeasurable, constraints)
    .a()
}

fun e(
  mode: Int,
  comparator: l9_2,
  key: b2_2,
  list: List<*>,
  index: Int,
): Int {
  // Example with list [1,2,2,3] and key 2, where index is 0 for f and 4 for g: mode 1 gives 0,
  // mode 2 gives 2, mode 3 gives 1, mode 4 gives 3 and any other mode gives 0.
  if (mode != 1) {
    if (mode != 2) {
      if (mode != 3) {
        if (mode != 4) {
          return h(mode, comparator, key, list, index)
        }
        return f(2, comparator, key, list, index) + 1
      }
      return g(mode, comparator, key, list, index)
    }
    return f(mode, comparator, key, list, index)
  }
  return index
}

// Last index from start on whose element does not compare above the key.
fun f(
  mode: Int,
  comparator: l9_2,
  key: b2_2,
  list: List<*>,
  start: Int,
): Int {
  var low = start
  var high = list.size - 1
  while (low < high) {
    // Rounding mid up means low = mid always shrinks the range, so the loop cannot stall; ushr
    // keeps a large sum from turning negative.
    val mid = (low + high + 1) ushr 1
    // If every element compares above the key, or the list is empty, start is returned unchecked.
    if (comparator.compare(list[mid], key) > 0) {
      high = mid - 1
    } else {
      low = mid
    }
  }
  return low
}

// First index below end whose element does not compare below the key.
fun g(
  mode: Int,
  comparator: l9_2,
  key: b2_2,
  list: List<*>,
  end: Int,
): Int {
  // If every element before end is below the key, end is returned; end 0 returns 0.
  var high = end
  var low = 0
  while (low < high) {
    val mid = (low + high) ushr 1
    if (comparator.compare(list[mid], key) < 0) {
      low = mid + 1
    } else {
      high = mid
    }
  }
  return low
}

fun h(
  mode: Int,
  comparator: l9_2,
  key: b2_2,
  list: List<*>,
  end: Int,
): Int {
  // One less than g gives the last index below the key; it is -1 when the first element is not
  // below it.
  return g(3, comparator, key, list, end) - 1
}

fun j(
  first: Int,
  second: Int,
  third: Int,
  fourth: Int,
  fifth: Int,
): Int {
  // Both sums are plain Int additions and wrap on overflow.
  return MathUtil.combine(first + second + third, fourth) + fifth
}

fun y(): Iterator<ComponentProvider> {
  return try {
    // The same pattern as I, for a single component provider.
    Arrays.asList<ComponentProvider>(DefaultComponentProvider())
      .iterator()
  } catch (e: Throwable) {
    throw ServiceConfigurationError(e.message, e)
  }
}

fun z(
  key: String,
  map: Map<*, *>,
): Map<*, *> {
  return p0_2.c(Pair(key, map))
}
