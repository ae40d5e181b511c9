/*
 * Handles clicks on the plot card detail screen, where the action given at construction decides
 * what a click does. 0 closes the activity, 1 flips the card between front and back, 2 opens the
 * image editor for the current plot card, and any other value opens the plot chat. The flip reads
 * and toggles the activity's isCardFlipped flag and drives the activity's two flip animators on
 * its binding's card views.
 */
package plots.detail.ui

import android.content.Intent
import android.widget.TextView
import app.viewbinding.PlotsCardDetailBinding
import app.crypto2.AppRouter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.plots.create.image.CreatePlotsImageActivity
import xyz.valsazo.gptx.mvp.plots.detail.PlotsCardDetailActivity

class PlotsDetailClickHandler(
    val activity: PlotsCardDetailActivity,
    val action: Int
) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Clicks are ignored while the activity reports isSwitchingCard.
                if (!activity.isSwitchingCard) {
                    val binding = activity.binding as PlotsCardDetailBinding
                    val firstAnim = activity.frontFlipAnimator
                    val secondAnim = activity.backFlipAnimator

                    // Both branches run the same two animators and only swap which card each one
                    // targets; each branch also updates the tip text.
                    if (activity.isCardFlipped) {
                        // The flag changes before the animations start, so it records the side
                        // being turned to, not the side shown now.
                        activity.isCardFlipped = false
                        firstAnim.setTarget(binding.frontCard)
                        secondAnim.setTarget(binding.backCard)
                        firstAnim.start()
                        secondAnim.start()
                        binding.switchTip.setText(activity.getString(R.string.s_plot_switch_info))
                    } else {
                        activity.isCardFlipped = true
                        firstAnim.setTarget(binding.backCard)
                        secondAnim.setTarget(binding.frontCard)
                        firstAnim.start()
                        secondAnim.start()
                        binding.switchTip.setText(activity.getString(R.string.s_plot_switch_front))
                    }
                }
            }
            2 -> {
                // view must be a TextView here, or the cast throws ClassCastException; the same
                // holds for the else branch.
                handleTextClick(view as TextView)
            }
            else -> {
                handleTextClick(view as TextView)
            }
        }
    }

    fun handleTextClick(view: TextView) {
        when (action) {
            2 -> {
                // 编辑剧情卡片图片
                val plotsCard = activity.plotsCard
                // A missing card still sends both extras: character id -1 and an empty card id.
                val characterId = if (plotsCard != null) plotsCard.characterId else -1
                var id: String? = if (plotsCard != null) plotsCard.id else null
                if (id == null) {
                    id = ""
                }
                val intent = Intent(activity, CreatePlotsImageActivity::class.java)
                intent.putExtra("extra_character_id", characterId)
                intent.putExtra("extra_plots_card_id", id)
                intent.putExtra("extra_edit", true)
                activity.startActivity(intent)
            }
            else -> {
                // 进入剧情聊天室
                val plotsDetail = activity.plotsDetail
                // The chat opens only when the detail, its plot card and its character are all
                // non-null; otherwise the click does nothing.
                if (plotsDetail != null && plotsDetail.plotCard != null) {
                    val character = plotsDetail.character
                    if (character != null) {
                        AppRouter.openPlotsChat(activity, character, plotsDetail.plotCard)
                    }
                }
            }
        }
    }
}
