/*
 * Bottom-anchored dialog that shows the intimacy stage rules and closes when binding.image is
 * tapped. createViewBinding requires the close button, three rule rows and the title before it
 * builds the binding, yet only the root and the close button are stored in it.
 */
package app.ui2

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingDialog as BaseBindingFragment
import app.util.ViewUtils
import app.viewbinding.ImageOverlayBinding
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R

class IntimacyRulesDialog : BaseBindingFragment<ImageOverlayBinding>() {

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_intimacy_stage_rules, null, false)
        // id follows the check chain, so the exception names the first missing view; with
        // btn_close and ln_rules1 present but ln_rules2 absent, the message names ln_rules2.
        var id = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById(view, R.id.btn_close) as ImageView?
        if (btnClose != null) {
            val layout = view as ConstraintLayout
            id = R.id.ln_rules1
            if ((ViewBindings.findChildViewById(view, R.id.ln_rules1) as LinearLayout?) != null) {
                id = R.id.ln_rules2
                if ((ViewBindings.findChildViewById(view, R.id.ln_rules2) as LinearLayout?) != null) {
                    id = R.id.ln_rules3
                    if ((ViewBindings.findChildViewById(view, R.id.ln_rules3) as LinearLayout?) != null) {
                        id = R.id.tv_title
                        if ((ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?) != null) {
                            return ImageOverlayBinding(layout, btnClose)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {}

    override fun setupViews() {
        // These window settings match CharacterVoiceDialog's: bottom gravity, full width ratio,
        // half dim and the bottom dialog animation.
        this.gravity = Gravity.BOTTOM
        this.widthRatio = 1.0
        this.dimAmount = 0.5f
        this.animStyle = R.style.BottomDialogAnimation
        ViewUtils.singleClick(binding.image) { dismiss() }
    }
}
