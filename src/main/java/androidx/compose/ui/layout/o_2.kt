/*
 * Placeable with a fixed size that packs width and height once at construction, has no alignment
 * lines and does nothing when placed.
 */
package androidx.compose.ui.layout

import util.JsonUtils

class o_2(
   width: Int,
   height: Int,
   @JvmField val f: Int
) : w0_2() {
   init {
      Y(JsonUtils.pack(width, height))
   }

   override fun A(alignmentLine: a): Int = Int.MIN_VALUE

   override fun V(position: Long, zIndex: Float, layerBlock: Function1<androidx.compose.ui.graphics.q_2, Unit>?) {
   }
}
