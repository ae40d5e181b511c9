/*
 * Wraps measurable b so that measuring returns a fixed size computed from its intrinsic queries
 * instead of a real layout. a_3 records which of three enum families c and d belong to, and p()
 * compares them with that family's Max and Width constants. C() and the four intrinsic queries are
 * forwarded to b unchanged.
 */
package androidx.compose.ui.layout

import node.NodeMinMax
import node.NodeWidthHeight
import unit.PackedConstraints

class m_2 private constructor(
   @JvmField val a_3: Int,
   @JvmField val b: q_2,
   @JvmField val c: Enum<*>,
   @JvmField val d: Enum<*>
) : h0_2 {
   constructor(measurable: q_2, minMax: o0_2, widthHeight: p0_2) : this(1, measurable, minMax, widthHeight)

   constructor(measurable: q_2, minMax: NodeMinMax, widthHeight: NodeWidthHeight) : this(2, measurable, minMax, widthHeight)

   constructor(measurable: q_2, minMax: IntrinsicMinMax, widthHeight: IntrinsicWidthHeight) : this(0, measurable, minMax, widthHeight)

   override fun C(): Any? = b.C()

   // Measures to a fixed size taken from the requested intrinsic of the wrapped measurable.
   override fun p(constraints: Long): w0_2 {
      // When d is Width, the height is fixed at maxHeight. The width comes from b.n when c is Max,
      // otherwise from b.m, each given maxHeight.
      if (d == when (a_3) {
         0 -> IntrinsicWidthHeight.Width
         1 -> p0_2.Width
         else -> NodeWidthHeight.Width
      }) {
         val width: Int = if (c == when (a_3) {
            0 -> IntrinsicMinMax.Max
            1 -> o0_2.Max
            else -> NodeMinMax.Max
         }) {
            b.n(PackedConstraints.maxHeight(constraints))
         } else {
            b.m(PackedConstraints.maxHeight(constraints))
         }
         return o_2(width, PackedConstraints.maxHeight(constraints), a_3)
      } else {
         // Otherwise the width is fixed at maxWidth, and the height comes from b.c or b.N of
         // maxWidth, chosen by c in the same way.
         val height = if (c == when (a_3) {
            0 -> IntrinsicMinMax.Max
            1 -> o0_2.Max
            else -> NodeMinMax.Max
         }) {
            b.c(PackedConstraints.maxWidth(constraints))
         } else {
            b.N(PackedConstraints.maxWidth(constraints))
         }
         return o_2(PackedConstraints.maxWidth(constraints), height, a_3)
      }
   }

   override fun N(i: Int): Int = b.N(i)
   override fun c(i: Int): Int = b.c(i)
   override fun m(i: Int): Int = b.m(i)
   override fun n(i: Int): Int = b.n(i)

}
