/*
 * Builds and fills the badge rows of a RecyclerView list of BadgesBean. onCreateViewHolder binds
 * the three child views of item_bagdes by id and fails at once, naming the first one missing.
 * handle then sets the image, the title and the booster line, and switches to the earned image and
 * a coloured accelerator when the badge is owned.
 */
package activity.lifecycle

import app.ui.binding.ElementBinding
import app.ui.binding.ElementHandler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemImageTextBinding
import app.util.ResUtils
import app.media.SpanUtils
import androidx.viewbinding.ViewBindings as AppUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.BadgesBean

class BadgesItemAdapter : ElementHandler<BadgesBean, ItemImageTextBinding>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bagdes, parent, false)
        // Id of the child view currently being looked up, reported if it is missing
        var missingId = R.id.iv_badges
        val image = AppUtils.findChildViewById(view, R.id.iv_badges) as ImageView?
        if (image != null) {
            missingId = R.id.tv_badges_accelerator
            val acceleratorText = AppUtils.findChildViewById(view, R.id.tv_badges_accelerator) as TextView?
            if (acceleratorText != null) {
                missingId = R.id.tv_badges_title
                val titleText = AppUtils.findChildViewById(view, R.id.tv_badges_title) as TextView?
                if (titleText != null) {
                    // The root must be a LinearLayout or this cast throws.
                    val binding = ItemImageTextBinding(view as LinearLayout, image, acceleratorText, titleText)
                    return ElementBinding(this, binding)
                }
            }
        }
        // Reached only when a lookup returned null; because missingId is updated before each
        // lookup, it names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun handle(
        holder: ElementBinding,
        model: BadgesBean,
        binding: ItemImageTextBinding
    ) {
        // Empty when rewardsAccelerator is null; otherwise a value of 1.5, for example, gives
        // "+1.5".
        val acceleratorStr = model.rewardsAccelerator?.let { "+" + it.toPlainString() }.orEmpty()
        val title = model.title.orEmpty()
        // With no accelerator, the text ends in a space after the booster label.
        val boosterTitle = "${ResUtils.getText(this, R.string.s_booster)} " + acceleratorStr
        // The unearned image and plain booster text are set on every bind, so a recycled row that
        // last showed an owned badge is reset.
        binding.image.setImageResource(model.badgesUnableResId)
        // subtitleText shows the badge title, and titleText shows the booster line.
        binding.subtitleText.run {
            text = title
            setTextColor(ResUtils.getColor(this@BadgesItemAdapter, R.color.white))
        }
        binding.titleText.run {
            text = boosterTitle
        }
        // Only has == 1 counts as owned: the earned image replaces the unearned one, and only the
        // accelerator part of the booster text is coloured.
        if (model.has == 1) {
            binding.image.setImageResource(model.badgesResId)
            val tv = binding.titleText
            tv.text = SpanUtils.applyColors(
                boosterTitle, acceleratorStr to ResUtils.getColor(this, R.color.color_39F881)
            )
        }
    }
}
