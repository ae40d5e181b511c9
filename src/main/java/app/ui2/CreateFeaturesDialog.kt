/*
 * Builds a centered dialog from dialog_create_more_features whose two text views open the site and
 * close the dialog, while its image only closes it. createViewBinding checks that every required
 * child exists before wrapping the root in TwoTextBinding. setupViews then sizes the dialog and
 * wires the clicks through LinkClickListener, which holds a reference back to this dialog so it
 * can dismiss it.
 */
package app.ui2

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingDialog as BaseBindingFragment
import app.util.ClickUtils
import app.viewbinding.TwoTextBinding
import xyz.valsazo.gptx.R

class CreateFeaturesDialog : BaseBindingFragment<TwoTextBinding>() {

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_create_more_features, null, false)
        // missingId is advanced before each lookup, so on failure it names the first absent view;
        // icon, tv_content and tv_title are checked but not kept in the binding.
        var missingId = R.id.btn_close
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
        if (closeButton != null) {
            missingId = R.id.btn_ok
            val okButton = ViewBindings.findChildViewById<TextView>(view, R.id.btn_ok)
            if (okButton != null) {
                missingId = R.id.icon
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon) != null) {
                    missingId = R.id.tv_content
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_content) != null) {
                        missingId = R.id.tv_tip
                        val tipText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tip)
                        if (tipText != null) {
                            missingId = R.id.tv_title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                return TwoTextBinding(view as ConstraintLayout, closeButton, okButton, tipText)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onInitDialog() {
    }

    override fun setupViews() {
        gravity = Gravity.CENTER
        widthRatio = 0.8399999737739563
        dimAmount = 0.5f
        binding.textView2.text = "app.storyhub.example"
        // Modes 0 and 1 both open the URL and dismiss, while mode 2 only dismisses.
        ClickUtils.setOnClick(binding.textView2, LinkClickListener(this, 0))
        ClickUtils.setOnClick(binding.textView1, LinkClickListener(this, 1))
        ClickUtils.setOnClick(binding.imageView, LinkClickListener(this, 2))
    }

}
