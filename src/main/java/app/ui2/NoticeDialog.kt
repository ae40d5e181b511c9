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
import app.util.SystemUtils
import xyz.valsazo.gptx.model.resp.CheckVersionResp

/**
 * The app-notice dialog AppUpdateHelper shows once per noticeId for an APP_NOTICE entry: the
 * notice text, and a button that opens the notice's jumpUrl when it has one. The int is the
 * dialog variant callers pass; 0, the only one, is the plain notice.
 */
class NoticeDialog(private val variant: Int = 0) : BaseBindingDialog<ViewBinding>() {
    var versionResp: CheckVersionResp? = null

    override fun createViewBinding(): ViewBinding {
        val context = requireContext()
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.setPadding(48, 48, 48, 32)
        panel.background = GradientDrawable().also {
            it.setColor(Color.parseColor("#1E1E24"))
            it.cornerRadius = 32f
        }
        panel.addView(TextView(context).also {
            it.text = versionResp?.noticeContent ?: versionResp?.description ?: ""
            it.setTextColor(Color.WHITE)
            it.setPadding(0, 0, 0, 24)
        })
        panel.addView(TextView(context).also {
            it.text = "OK"
            it.gravity = Gravity.END
            it.setTextColor(Color.WHITE)
            it.setPadding(32, 16, 32, 16)
            it.setOnClickListener {
                dismissAllowingStateLoss()
                val jumpUrl = versionResp?.jumpUrl
                if (!jumpUrl.isNullOrEmpty()) {
                    SystemUtils.openUrl(jumpUrl)
                }
            }
        })
        return ViewBinding { panel }
    }

    override fun onInitDialog() {
        widthRatio = 0.85
    }

    /** Closing it lets the main screen go on with its next startup popup. */
    override fun onDismiss() {
        EventBus.getDefault().post(AppUpdateDialogDismissEvent())
    }
}
