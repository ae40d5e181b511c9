/*
 * Builds the help sheet by inflating dialog_team_info and checking that its close button, title
 * and text are present, then wraps only the root and the close button in an ImageOverlayBinding.
 * setupViews makes the sheet sit at the bottom with width ratio 1.0, a dim of 0.5 and the
 * bottom-sheet animation. One tap on binding.image dismisses it.
 */
package dialog

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingDialog
import app.util.ViewUtils
import app.viewbinding.ImageOverlayBinding
import xyz.valsazo.gptx.R

/**
 * The team tab's commissions help sheet (the "?" beside referral commissions): a title and a text,
 * closed by its close button.
 */
class TeamInfoDialog : BaseBindingDialog<ImageOverlayBinding>() {

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_team_info, null, false)
        var id = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById(view, id) as ImageView?
        if (btnClose != null) {
            id = R.id.tv_title
            // The title and the text are only checked, not kept, but a missing one still throws
            // with its own id.
            if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                id = R.id.tv_content
                if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                    return ImageOverlayBinding(view as ConstraintLayout, btnClose)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupViews() {
        gravity = Gravity.BOTTOM
        widthRatio = 1.0
        dimAmount = 0.5f
        animStyle = R.style.BottomDialogAnimation
        ViewUtils.singleClick(binding.image) { dismiss() }
    }
}
