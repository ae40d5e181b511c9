/*
 * Glide load callback that, once the image is ready, tints the container background with the
 * white_p25 color and hides the given image view; the start of a load changes nothing.
 */
package chat.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import imageload.ImageLoadCallback
import imagetarget.ImageTarget
import xyz.valsazo.gptx.AppGlobals
import org.bouncycastle.util.d_2
import app.util.ResUtils
import xyz.valsazo.gptx.R

class TintedImageListener(
    val container: ConstraintLayout,
    val image: ImageView
) : ImageLoadCallback<Drawable> {
    override fun onLoadStarted(model: Any, target: ImageTarget) {}

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: ImageTarget,
        dataSource: DataSource
    ) {
        // The tint applies to the container's background drawable, not to the loaded resource,
        // which this callback never uses.
        val tint = ColorStateList.valueOf(ResUtils.getColor(AppGlobals.context, R.color.white_p25))
        container.setBackgroundTintList(tint)
        image.visibility = View.GONE
    }
}
