/*
 * Shows one category of badges as three fixed slots, each with an icon, a title and a booster
 * line. The caller sets badgesType and then calls bindBadges. bindBadges picks that category's
 * title and earned or locked drawables, resets every icon to locked, and fills the slots from list
 * positions 0 to 2. Each filled slot remembers its badge, and tapping its icon opens
 * BadgeDetailDialog for it on the activity that ActivityTracker reports as current.
 */
package xyz.valsazo.gptx.widgets

import ai.ViewBadgesListBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import ci.BadgeDetailDialog
import ck.HighlightUtils
import di.getString
import di.onClick
import app.lifecycle2.ActivityTracker
import app.util.ResUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.BadgesBean

class BadgesListView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Chooses which title string and drawable set bindBadges uses; it is read only there, so it
     * must be set before that call.
     */
    enum class BadgesType {
        SOCIAL,
        ACTIVE,
        CREATIVE
    }

    private val binding = ViewBadgesListBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_bagdes_list, this, true)
    )
    var badgesType = BadgesType.SOCIAL
    /**
     * Badge shown in each slot, written by bindBadges and read by the icon click handlers; null
     * until a badge lands in that slot.
     */
    private var firstBadge: BadgesBean? = null
    private var secondBadge: BadgesBean? = null
    private var thirdBadge: BadgesBean? = null

    /**
     * A tap opens the detail dialog only when the tracked current activity is an AppCompatActivity
     * and that slot holds a badge; otherwise the tap does nothing.
     */
    init {
        binding.ivBadges1.onClick(300L) {
            val activity = ActivityTracker.currentActivity?.get()
            if (activity is AppCompatActivity) {
                firstBadge?.let {
                    BadgeDetailDialog(it).show(activity)
                }
            }
        }
        binding.ivBadges2.onClick(300L) {
            val activity = ActivityTracker.currentActivity?.get()
            if (activity is AppCompatActivity) {
                secondBadge?.let {
                    BadgeDetailDialog(it).show(activity)
                }
            }
        }
        binding.ivBadges3.onClick(300L) {
            val activity = ActivityTracker.currentActivity?.get()
            if (activity is AppCompatActivity) {
                thirdBadge?.let {
                    BadgeDetailDialog(it).show(activity)
                }
            }
        }
    }

    /**
     * Fills the three slots from badgesList in order, using the drawables of the current
     * badgesType. Ownership is decided per badge by has == 1.
     */
    fun bindBadges(badgesList: List<BadgesBean>?) {
        var title = ""
        var firstImageId = 0
        var secondImageId = 0
        var thirdImageId = 0
        var unableFirstImageId = 0
        var unableSecondImageId = 0
        var unableThirdImageId = 0
        when (badgesType) {
            BadgesType.SOCIAL -> {
                title = getString(R.string.s_badges_social_title)
                firstImageId = R.drawable.ic_badges_social1
                secondImageId = R.drawable.ic_badges_social2
                thirdImageId = R.drawable.ic_badges_social3
                unableFirstImageId = R.drawable.ic_badges_social1_unable
                unableSecondImageId = R.drawable.ic_badges_social2_unable
                unableThirdImageId = R.drawable.ic_badges_social3_unable
            }

            BadgesType.ACTIVE -> {
                title = getString(R.string.s_badges_active_title)
                firstImageId = R.drawable.ic_badges_active1
                secondImageId = R.drawable.ic_badges_active2
                thirdImageId = R.drawable.ic_badges_active3
                unableFirstImageId = R.drawable.ic_badges_active1_unable
                unableSecondImageId = R.drawable.ic_badges_active2_unable
                unableThirdImageId = R.drawable.ic_badges_active3_unable
            }

            BadgesType.CREATIVE -> {
                title = getString(R.string.s_badges_creative_title)
                firstImageId = R.drawable.ic_badges_creative1
                secondImageId = R.drawable.ic_badges_creative2
                thirdImageId = R.drawable.ic_badges_creative3
                unableFirstImageId = R.drawable.ic_badges_creative_unable
                // CREATIVE uses one shared locked drawable for all three slots, unlike the other
                // two types.
                unableSecondImageId = R.drawable.ic_badges_creative_unable
                unableThirdImageId = R.drawable.ic_badges_creative_unable
            }
        }
        // Every icon starts locked, so a slot with no badge, or a null list, stays locked; the
        // text views and remembered badges are not cleared here and keep what an earlier call set.
        binding.ivBadges1.setImageResource(unableFirstImageId)
        binding.ivBadges2.setImageResource(unableSecondImageId)
        binding.ivBadges3.setImageResource(unableThirdImageId)
        // Only positions 0, 1 and 2 have a branch; any later entries are walked but not shown.
        badgesList?.onEachIndexed { index, it ->
            val badgeTitle = it.title.orEmpty()
            val accelerator = it.rewardsAccelerator?.toPlainString()
            // Example: an accelerator of 1.5 gives withPrefix "+1.5" and boosted is the booster
            // text followed by " +1.5"; with no accelerator, boosted is the booster text alone.
            val withPrefix = accelerator?.let { value -> "+$value" }.orEmpty()
            val boosted = if (withPrefix.isEmpty()) {
                getString(R.string.s_booster)
            } else {
                "${getString(R.string.s_booster)} $withPrefix"
            }
            when (index) {
                0 -> {
                    firstBadge = it
                    // The badge object itself is given the category title and earned drawable, so
                    // the same instance held by the caller and later passed to the dialog carries
                    // both.
                    it.badgesTypeStr = title
                    it.badgesResId = firstImageId
                    binding.tvBadges1Title.setText(badgeTitle)
                    binding.tvBadges1Title.setTextColor(
                        ResUtils.getColor(R.color.white)
                    )
                    binding.tvBadges1Accelerator.setText(boosted)
                    // Only an owned badge gets the earned icon and the "+value" part passed to
                    // HighlightUtils with color_39F881; otherwise the locked icon and plain
                    // booster text remain.
                    if (it.has == 1) {
                        binding.ivBadges1.setImageResource(firstImageId)
                        binding.tvBadges1Accelerator.text = if (withPrefix.isEmpty()) boosted else HighlightUtils.highlight(
                            boosted,
                            withPrefix to ResUtils.getColor(R.color.color_39F881)
                        )
                    }
                }

                // Same steps as slot 0, applied to the second icon and its text views.
                1 -> {
                    secondBadge = it
                    it.badgesTypeStr = title
                    it.badgesResId = secondImageId
                    binding.tvBadges2Title.setText(badgeTitle)
                    binding.tvBadges2Title.setTextColor(
                        ResUtils.getColor(R.color.white)
                    )
                    binding.tvBadges2Accelerator.setText(boosted)
                    if (it.has == 1) {
                        binding.ivBadges2.setImageResource(secondImageId)
                        binding.tvBadges2Accelerator.text = if (withPrefix.isEmpty()) boosted else HighlightUtils.highlight(
                            boosted,
                            withPrefix to ResUtils.getColor(R.color.color_39F881)
                        )
                    }
                }

                // Same steps as slot 0, applied to the third icon and its text views.
                2 -> {
                    thirdBadge = it
                    it.badgesTypeStr = title
                    it.badgesResId = thirdImageId
                    binding.tvBadges3Title.setText(badgeTitle)
                    binding.tvBadges3Title.setTextColor(ResUtils.getColor(R.color.white))
                    binding.tvBadges3Accelerator.setText(boosted)
                    if (it.has == 1) {
                        binding.ivBadges3.setImageResource(thirdImageId)
                        binding.tvBadges3Accelerator.text = if (withPrefix.isEmpty()) boosted else HighlightUtils.highlight(
                            boosted,
                            withPrefix to ResUtils.getColor(R.color.color_39F881)
                        )
                    }
                }
            }
        }
    }
}
