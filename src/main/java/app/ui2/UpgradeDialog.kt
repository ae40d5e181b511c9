package app.ui2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingDialog
import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.model.event.AppUpdateDialogDismissEvent
import xyz.valsazo.gptx.model.resp.CheckVersionResp

/**
 * The app-update dialog AppUpdateHelper shows for a FORCE_UPGRADE entry: the version's
 * description with an Update button and, unless the upgrade is forced, a Later button. The
 * listener gets true for Update and false for Later; a forced upgrade cannot be cancelled.
 * The int is the dialog variant callers pass; 0, the only one, is the plain update dialog.
 */
class UpgradeDialog(private val variant: Int = 0) : BaseBindingDialog<ViewBinding>() {
    var versionResp: CheckVersionResp? = null
    var listener: ((Boolean) -> Unit)? = null

    override fun createViewBinding(): ViewBinding {
        val context = requireContext()
        val forced = versionResp?.forceUpgrade == 1
        isCancelable = !forced
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.setPadding(48, 48, 48, 32)
        panel.background = GradientDrawable().also {
            it.setColor(Color.parseColor("#1E1E24"))
            it.cornerRadius = 32f
        }
        panel.addView(TextView(context).also {
            it.text = "New version available"
            it.textSize = 18f
            it.setTextColor(Color.WHITE)
        })
        panel.addView(TextView(context).also {
            it.text = versionResp?.description ?: ""
            it.setTextColor(Color.LTGRAY)
            it.setPadding(0, 24, 0, 24)
        })
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.END
        if (!forced) {
            buttons.addView(button("Later") {
                dismissAllowingStateLoss()
                listener?.invoke(false)
            })
        }
        buttons.addView(button("Update") {
            if (!forced) {
                dismissAllowingStateLoss()
            }
            listener?.invoke(true)
        })
        panel.addView(buttons)
        return ViewBinding { panel }
    }

    private fun button(label: String, onClick: () -> Unit): TextView =
        TextView(requireContext()).also {
            it.text = label
            it.setTextColor(Color.WHITE)
            it.setPadding(32, 16, 32, 16)
            it.setOnClickListener { onClick() }
        }

    override fun onInitDialog() {
        widthRatio = 0.85
    }

    /** Closing it lets the main screen go on with its next startup popup. */
    override fun onDismiss() {
        EventBus.getDefault().post(AppUpdateDialogDismissEvent())
    }
}
