/*
 * Handles settings row clicks: kind 0 starts the debug activity, kind 1 starts the security and
 * privacy activity, and any other kind builds and shows a confirm dialog before logout.
 */
package app.setting.actions

import android.content.Intent
import android.text.SpannableString
import android.widget.LinearLayout
import bd.DialogCallbackAction
import app.ui2.ConfirmDialog
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.setting.DebugActivity
import xyz.valsazo.gptx.mvp.setting.SecurityPrivacyActivity
import xyz.valsazo.gptx.mvp.setting.SettingActivity

/**
 * Click callbacks for [SettingActivity]:
 *   kind 0 -> debug activity, 1 -> security privacy / members, else -> logout confirm
 */
class SettingItemAction(private val activity: SettingActivity, private val kind: Int) : Function1<LinearLayout, Unit> {
    override fun invoke(v: LinearLayout) {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, DebugActivity::class.java))
            1 -> activity.startActivity(Intent(activity, SecurityPrivacyActivity::class.java))
            else -> {
                // The title, content and confirm texts all come from string resources, so they
                // follow the app's current locale.
                val title = activity.getString(R.string.s_logout_confirm_title)
                val content = activity.getString(R.string.s_logout_confirm_content)
                val message = SpannableString(content)
                val confirmText = activity.getString(R.string.s_confirm)
                // The confirm action is DialogCallbackAction kind 8, so what confirming runs is
                // decided in that class, not here.
                val callback = DialogCallbackAction(8)
                val dialog = ConfirmDialog(0)
                dialog.iconRes = R.drawable.ic_dialog_door
                dialog.title = title
                dialog.content = message
                dialog.confirmText = confirmText
                dialog.cancelText = null
                dialog.closeText = null
                dialog.style = 0
                dialog.listener = callback
                dialog.cancelable = true
                dialog.twoButtons = false
                // All properties, the listener included, are set before show, so the dialog has
                // them from its first display.
                dialog.show(activity)
            }
        }
    }
}
