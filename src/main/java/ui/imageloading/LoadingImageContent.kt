/*
 * Calls LoadingImage again with the key, loader, drawing parameters and content lambdas captured
 * here, together with the composer it is given. The stored $changed goes through X with bit 1 set,
 * and $default is passed unchanged.
 */
package ui.imageloading

import components.LoadingImage
import kotlin.jvm.internal.Lambda

/**
 * Restarts [LoadingImage] with the arguments it was first called with.
 */
class LoadingImageContent(
  val key: String,
  val loader: IdWrapper,
  val contentDescription: String,
  val modifier: r0.o_2,
  val contentScale: androidx.compose.ui.layout.l_2,
  val filter: v0.r_2?,
  val fallbackPainter: y0.b_2?,
  val loadingContent: Function3<Any?, Any?, Any?, Any?>,
  val errorContent: Function3<Any?, Any?, Any?, Any?>,
  val `$changed`: Int,
  val `$default`: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as androidx.compose.runtime.l_2
    (p2 as Number).toInt()
    // Only p1 is forwarded; p2 is converted to Int, but nothing uses the result.
    LoadingImage(
      key,
      loader,
      contentDescription,
      modifier,
      contentScale,
      filter,
      fallbackPainter,
      loadingContent,
      errorContent,
      composer,
      com.bumptech.glide.d_2.X(`$changed` or 1),
      `$default`,
    )
    return Unit
  }
}
