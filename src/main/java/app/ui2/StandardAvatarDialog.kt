/*
 * Shows a centered dialog with a width ratio of 0.84 and a half-dimmed background. Its layout must
 * contain btn_close and tv_title, and a tap on the binding's image view dismisses it.
 */
package app.ui2

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingDialog as BaseBindingFragment
import androidx.viewbinding.ViewBindings
import app.util.ViewUtils
import app.viewbinding.ImageCardBinding
import xyz.valsazo.gptx.R

class StandardAvatarDialog : BaseBindingFragment<ImageCardBinding>() {

    override fun createViewBinding(): ImageCardBinding {
        // Each required child is looked up in order, and id follows the check, so the exception
        // names the first missing view. tv_title is required but not kept.
        val view = layoutInflater.inflate(R.layout.dialog_standard_character_avatar, null, false)
        // id of the view that is checked next, reported if it is missing
        var id = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById(view, R.id.btn_close) as ImageView?
        if (btnClose != null) {
            id = R.id.tv_title
            if ((ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?) != null) {
                return ImageCardBinding(view as ConstraintLayout, btnClose)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {}

    override fun setupViews() {
        gravity = Gravity.CENTER
        // 0.84f widened to Double gives about 0.8399999737739563, not exactly 0.84.
        widthRatio = 0.84f.toDouble()
        dimAmount = 0.5f
        ViewUtils.singleClick(binding.image) { dismiss() }
    }
}
