/*
 * Shows an image loaded for key inside a constraints-aware box. It turns the box constraints into
 * a target width and height and keeps one image state object across invocations. It passes key,
 * loader, that size and the state to a LoadImageEffect, then hands the state's current value and a
 * LoadingImageBody to jf.f_2.c under the label loading_image_animation. The state starts as a
 * PainterImageState of fallbackPainter only when the flag read through x1_2.a is true and a
 * fallback exists; otherwise it starts as LoadingImageState.
 */
package ui.imageloading

import androidx.compose.runtime.c0
import androidx.compose.runtime.n1_2
import androidx.compose.runtime.u3_2
import androidx.compose.runtime.y0_2
import androidx.compose.ui.platform.x1_2
import dl.j0_2
import kotlin.jvm.internal.Lambda

/**
 * Content of the `BoxWithConstraints` that hosts a loading image: resolves the target size from the
 * constraints, keeps the image state, starts loading for [key] and animates between the states.
 */
class BoxWithConstraintsContent(
  val key: String,
  val fallbackPainter: y0.b_2?,
  val loader: IdWrapper,
  val loadingContent: Function3<Any?, Any?, Any?, Any?>,
  val errorContent: Function3<Any?, Any?, Any?, Any?>,
  val modifier: r0.o_2,
  val contentDescription: String,
  val contentScale: androidx.compose.ui.layout.l_2,
  val filter: v0.r_2?,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
  /**
   * p1 is the layout scope, p2 the composer and p3 the changed bit flags, passed as a Number.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val scope = p1 as androidx.compose.foundation.layout.y_2
    val composer = p2 as androidx.compose.runtime.l_2
    val changed = (p3 as Number).toInt()
    var dirty = changed
    // When bits 1 to 3 of changed are all clear, dirty gets 0b0100 if f(scope) returns true and
    // 0b0010 otherwise; if any of those bits is set, changed is kept as given.
    if ((changed and 0b1110) == 0) {
      dirty = changed or if ((composer as c0).f(scope)) 0b0100 else 0b0010
    }
    // Only Z() runs when dirty masked with 0x5b equals 18 and G() returns true; any other case
    // runs the whole body below.
    if ((dirty and 0x5b) == 18 && (composer as c0).G()) {
      (composer as c0).Z()
    } else {
      val composerImpl = composer as c0
      val inspectionMode = composerImpl.l(x1_2.a) as Boolean
      val constraints = scope.b
      // A bound of 0 or Int.MAX_VALUE (unbounded) is treated as unknown (-1)
      val maxWidth = y1.a.h(constraints)
      var width = if (maxWidth > 0 && maxWidth < Int.MAX_VALUE) maxWidth else -1
      val maxHeight = y1.a.g(constraints)
      val height = if (maxHeight > 0 && maxHeight < Int.MAX_VALUE) maxHeight else -1
      // A missing side copies the other. For example, an unbounded width with a height of 300
      // gives (300, 300), and a width of 200 with a height of 0 gives (200, 200). When both are
      // unknown the result is (-1, -1), so the effect can receive -1 for both sides.
      if (width == -1) {
        width = height
      }
      val (resolvedWidth, resolvedHeight) = Pair(width, if (height == -1) width else height)

      // f0 with this fixed number is paired with t(false) after the slot is read, and the two
      // calls bracket the slot access.
      composerImpl.f0(956712914)
      var slot: Any? = composerImpl.J()
      // The state object is built only when J() returns the marker k_2.a; otherwise the value J()
      // returned is reused, so the starting state below is chosen once.
      if (slot === androidx.compose.runtime.k_2.a) {
        val policy = u3_2.a
        slot = if (inspectionMode && fallbackPainter != null) {
          j0_2.G(PainterImageState(fallbackPainter), policy)
        } else {
          j0_2.G(LoadingImageState, policy)
        }
        composerImpl.r0(slot)
      }
      val imageState = slot as n1_2
      composerImpl.t(false)

      // key goes first, beside the effect object that carries the loader, the resolved size and
      // imageState.
      y0_2.d(key, LoadImageEffect(loader, key, resolvedWidth, resolvedHeight, imageState, null), composer)
      jf.f_2.c(
        imageState.value,
        null,
        null,
        null,
        "loading_image_animation",
        null,
        com.bumptech.glide.c_2.t(
          composer,
          -2114118312,
          LoadingImageBody(loadingContent, scope, errorContent, modifier, contentDescription, contentScale, filter),
        ),
        composer,
        1597440,
        46,
      )
    }
    return Unit
  }
}
