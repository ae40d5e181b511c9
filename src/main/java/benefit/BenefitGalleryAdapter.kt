package benefit

import android.widget.ImageView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.SubscribeBenefitBean

/**
 * The Plus benefits carousel (AutoLoopPlusGalleryView): one picture per benefit. The card at the
 * centre (isCenter) is drawn opaque, its neighbours faded.
 */
class BenefitGalleryAdapter : BaseRecyclerAdapter<SubscribeBenefitBean>(R.layout.item_plus_benefit_gallery) {

    override fun bindItem(holder: AdapterViewHolder, item: SubscribeBenefitBean, position: Int) {
        val image = holder.getView<ImageView>(R.id.iv_benefit)
        CommonUtils.loadUrl(image, item.imgLink)
        image.alpha = if (item.isCenter) 1.0f else 0.5f
    }
}
