/*
 * Shows a centred rate-us dialog at 84% of the width with a half dim. The close image is wired to
 * `ReviewClickHandler` mode 0, which just dismisses. The two text buttons get modes 1 and 2: mode
 * 1 asks Play for an in-app review and mode 2 opens feedback. Both of those record the rating task
 * as finished when a `listener` is present.
 */
package app.ui2

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.claim.RateUsCallback
import app.util.ViewUtils
import app.viewbinding.ImageTwoTextBinding
import app.base.BaseBindingDialog as BaseBindingFragment
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R

class RateUsDialog(val listener: RateUsCallback? = null) : BaseBindingFragment<ImageTwoTextBinding>() {

    override fun setupViews() {
        gravity = 17
        widthRatio = 0.8399999737739563
        dimAmount = 0.5f
        // `ReviewClickHandler` reads `listener` from this dialog, so a dialog built without one
        // skips marking the rating task as finished.
        ViewUtils.singleClick(binding.image, ReviewClickHandler(this, 0))
        ViewUtils.singleClick(binding.secondText, ReviewClickHandler(this, 1))
        ViewUtils.singleClick(binding.firstText, ReviewClickHandler(this, 2))
    }

    override fun initData() {
    }

    /**
     * `id` tracks the view being looked up, so the exception names the first one missing. The
     * content and title texts must exist but are not kept in the binding.
     */
    override fun createViewBinding(): ImageTwoTextBinding {
        val view = layoutInflater.inflate(R.layout.dialog_rate_us, null, false)
        var id = R.id.btn_close
        val imageView = ViewBindings.findChildViewById(view, id) as ImageView?
        if (imageView != null) {
            id = R.id.btn_feedback
            val feedbackButton = ViewBindings.findChildViewById(view, id) as TextView?
            if (feedbackButton != null) {
                id = R.id.btn_rate
                val rateButton = ViewBindings.findChildViewById(view, id) as TextView?
                if (rateButton != null) {
                    id = R.id.tv_content
                    if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                        id = R.id.tv_title
                        if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                            return ImageTwoTextBinding(view as LinearLayout, imageView, feedbackButton, rateButton)
                        }
                    }
                }
            }
        }
        val missingId = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
