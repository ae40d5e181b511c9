/*
 * Compound LinearLayout that inflates the user's badge row and exposes its three badge images
 * (active, creative, social) through binding. Construction throws NullPointerException, naming the
 * first badge view that the layout lacks.
 */
package xyz.valsazo.gptx.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings as AppUtils
import ui.binding.ContentBinding
import xyz.valsazo.gptx.R

class BadgesMineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val binding: ContentBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_badges_mine, this, true)
        // id follows the nested lookups, so the check below can report which image was not found.
        var id = R.id.iv_active_badges
        val ivActiveBadges = AppUtils.findChildViewById(view, R.id.iv_active_badges) as ImageView?
        var ivCreativeBadges: ImageView? = null
        var ivSocialBadges: ImageView? = null
        if (ivActiveBadges != null) {
            id = R.id.iv_creative_badges
            ivCreativeBadges = AppUtils.findChildViewById(view, R.id.iv_creative_badges) as ImageView?
            if (ivCreativeBadges != null) {
                id = R.id.iv_social_badges
                ivSocialBadges = AppUtils.findChildViewById(view, R.id.iv_social_badges) as ImageView?
            }
        }
        // One check covers all three, because a failed lookup stops the later ones and leaves them
        // null.
        if (ivActiveBadges == null || ivCreativeBadges == null || ivSocialBadges == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a LinearLayout; any other root throws ClassCastException here.
        binding = ContentBinding(view as LinearLayout, ivActiveBadges, ivCreativeBadges, ivSocialBadges, 5)
    }
}
