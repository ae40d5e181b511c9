package xyz.valsazo.gptx.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.util.DisplayUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.ThirdAuthBean

/**
 * The row of third-party verification badges under a character's or creator's name. Only the X
 * (Twitter) verification has a badge; the row is hidden when nothing is verified.
 */
class ThirdVerifiedContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val twitterBadge = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = DisplayUtils.dpToPx(16)
        addView(twitterBadge, LayoutParams(size, size))
        visibility = View.GONE
    }

    /** Shows the badges of [auth] with the standard X badge. */
    fun bindVerified(auth: ThirdAuthBean?) {
        bindVerifiedIcon(auth, R.drawable.ic_twitter_verified2)
    }

    /** Shows the badges of [auth], the X one drawn with [twitterIcon]. */
    fun bindVerifiedIcon(auth: ThirdAuthBean?, @DrawableRes twitterIcon: Int) {
        val twitter = auth?.isTwitterVerified == true
        twitterBadge.setImageResource(twitterIcon)
        twitterBadge.visibility = if (twitter) View.VISIBLE else View.GONE
        visibility = if (twitter) View.VISIBLE else View.GONE
    }

    /** Shows the badges of [auth]; the account tab's name for [bindVerified]. */
    fun setVerifiedAuth(auth: ThirdAuthBean?) {
        bindVerified(auth)
    }
}
