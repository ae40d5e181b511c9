/*
 * Shows a picker for the image source and passes each tap to ImageSourceClickHandler, which
 * reaches the host fragment through actionHandler. createViewBinding inflates the layout and
 * requires both option rows. setupViews then wires the taps, so actionHandler, or its alias
 * listener, has to be set before the dialog is shown.
 */
package app.ui2

import android.view.View
import android.widget.LinearLayout
import app.account.WalletActionHandler
import app.base.BaseBindingDialog
import app.util.ViewUtils
import app.viewbinding.RoundCardBinding
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout

class ChooseAlbumDialog : BaseBindingDialog<RoundCardBinding?>() {
    var actionHandler: WalletActionHandler? = null

    /** The account tab sets [actionHandler] under this name. */
    var listener: WalletActionHandler?
        get() = actionHandler
        set(value) {
            actionHandler = value
        }
    override fun createViewBinding(): RoundCardBinding {
        val inflate: View = this.layoutInflater!!.inflate(R.layout.dialog_choose_album, null, false)
        // missingId always names the lookup under way, so the exception below reports the first
        // absent view. If ln_album exists but ln_camera does not, the message names ln_camera.
        var missingId = R.id.ln_album
        val lnAlbum = ViewBindings.findChildViewById(
            inflate,
            R.id.ln_album
        ) as LinearLayout?
        if (lnAlbum != null) {
            missingId = R.id.ln_camera
            val lnCamera = ViewBindings.findChildViewById(
                inflate,
                R.id.ln_camera
            ) as LinearLayout?
            if (lnCamera != null) {
                return RoundCardBinding(
                    inflate as RoundConstraintLayout, lnAlbum, lnCamera
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(missingId)
            )
        )
    }

    override fun setupViews() {
        if (this.actionHandler == null) {
            dismiss()
        }
        // endPanel gets kind 0, which opens the camera. startPanel gets kind 1, which opens the
        // gallery picker.
        ViewUtils.singleClick(binding!!.endPanel, ImageSourceClickHandler(this, 0))
        val layout: LinearLayout = binding!!.startPanel
        ViewUtils.singleClick(layout, ImageSourceClickHandler(this, 1))
    }
}
