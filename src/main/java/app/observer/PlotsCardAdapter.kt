/*
 * Binds each PlotsCardBean to a card showing its plotName and image. A locked card shows a lock
 * icon over a blurred, darkened image. An unlocked card shows a gradient over the image, loaded
 * with a rounded-corner placeholder. Both branches set all three overlay views, so a recycled row
 * keeps none of the previous item's state.
 */
package app.observer

import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.BlurTransformation
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsCardBean

class PlotsCardAdapter(layoutId: Int) : BaseRecyclerAdapter<PlotsCardBean>(layoutId) {

    override fun bindItem(baseViewHolder: AdapterViewHolder, item: PlotsCardBean, i: Int) {
        item as PlotsCardBean
        val imgView = baseViewHolder.getView(R.id.iv_plots) as ImageView
        baseViewHolder.setText(R.id.tv_plots_name, item.plotName)

        // Only a true isLock() counts as locked; false and null both take the unlocked branch.
        if (item.isLock() == true) {
            baseViewHolder.setVisible(R.id.iv_lock, true)
            baseViewHolder.setVisible(R.id.blur_black_bg, true)
            baseViewHolder.setVisible(R.id.gradient_bg, false)

            val imgLink = item.plotImgLink
            // Glide runs only while the view's context is alive, blurring with radius 16 at
            // sampling 2.
            if (CommonUtils.isContextAlive(imgView.context)) {
                Glide.with(imgView.context).load(imgLink)
                    .transform(BlurTransformation(16, 2))
                    .into(imgView)
            }

        } else {
            baseViewHolder.setVisible(R.id.iv_lock, false)
            baseViewHolder.setVisible(R.id.blur_black_bg, false)
            baseViewHolder.setVisible(R.id.gradient_bg, true)

            CommonUtils.loadWithPlaceholder(
                imgView, item.plotImgLink,
                R.drawable.shape_corner4_222222
            )

        }
    }
}
