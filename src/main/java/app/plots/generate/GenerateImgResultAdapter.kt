/*
 * Binds one generated-image slot in the results grid. While the slot has no image URL it shows a
 * spinning progress overlay with a percentage. Once a URL is present it hides the overlay and
 * loads the image over a rounded placeholder.
 */
package app.plots.generate

import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.animation.AnimationHelper
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.Image2ImageBean

class GenerateImgResultAdapter(layout_id: Int) :
    BaseRecyclerAdapter<Image2ImageBean>(layout_id) {

    override fun bindItem(holder: AdapterViewHolder, item: Image2ImageBean, position: Int) {
        val ivShow = holder.getView<ImageFilterView>(R.id.image)
        val ivSelect = holder.getView<ImageView>(R.id.iv_check)
        val ivProgress = holder.getView<ImageView>(R.id.iv_progress_loading)
        // The spinner is started only when the view has no animation yet, so a rebound holder
        // keeps its running rotation instead of restarting it.
        if (ivProgress.animation == null) {
            ivProgress.startAnimation(AnimationHelper.createAnimation(600L))
        }
        if (!item.isSelect) {
            ivSelect.setImageResource(R.drawable.ic_unselected_circle)
        }
        if (!item.imageUrl.isNullOrEmpty()) {
            holder.setVisible(R.id.ln_progress_container, false)
            CommonUtils.loadWithPlaceholder(ivShow,item.imageUrl ,R.drawable.shape_corner8_3d3d3d)
        } else {
            holder.setVisible(R.id.ln_progress_container, true)
            // Progress is shown as a whole-number percentage, e.g. progress 45 displays "45%".
            holder.setText(R.id.tv_progress, "${item.progress}%")
        }
    }

}
