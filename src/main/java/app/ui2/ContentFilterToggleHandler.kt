/*
 * Toggles the search content filters kept in AppStorage.prefs and refreshes the popup's filter
 * icon. kind 0 flips the SFW flag. Any other kind flips the NSFW flag, but switching it on for the
 * first time goes through a confirmation dialog. That dialog's confirm callback writes the flag
 * and the "already asked" marker together. Both prefs are read again on every tap.
 */
package app.ui2

import android.content.SharedPreferences
import android.text.SpannableString
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.storage.AppStorage
import kotlin.jvm.internal.Lambda
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R

class ContentFilterToggleHandler(
    val owner: SearchFilterPopup,
    val kind: Int
) : Lambda<Unit>(1), Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        when (kind) {
            0 -> {
                val sp = AppStorage.prefs
                // Only a stored 1 counts as on. Both 0 and the unset default -1 become 1, so the
                // first tap switches SFW on.
                if (sp.getInt("filter_search_sfw_selected", -1) == 1) {
                    sp.edit().putInt("filter_search_sfw_selected", 0).apply()
                } else {
                    sp.edit().putInt("filter_search_sfw_selected", 1).apply()
                }
                owner.updateFilterIcon(0)
            }
            else -> {
                val sp = AppStorage.prefs
                val nsfwSelected = sp.getInt("filter_search_nsfw_selected", -1)
                // Turning NSFW off never asks. Turning it on skips the dialog once
                // filter_search_nsfw_limit_dialog is true.
                if (nsfwSelected == 1) {
                    sp.edit().putInt("filter_search_nsfw_selected", 0).apply()
                } else if (sp.getBoolean("filter_search_nsfw_limit_dialog", false)) {
                    sp.edit().putInt("filter_search_nsfw_selected", 1).apply()
                } else {
                    // The dialog needs a FragmentActivity to show in. Without one, the tap changes
                    // neither the pref nor the icon.
                    if (owner.context !is FragmentActivity) {
                        return
                    }
                    // First NSFW selection asks for confirmation before the filter changes
                    val context = AppGlobals.context
                    val title = context.getString(R.string.s_nsfw_confirm_title)
                    val contentSpanned =
                        SpannableString(context.getString(R.string.s_nsfw_confirm_content))
                    val btn1 = context.getString(R.string.s_nsfw_confirm_btn1)
                    val btn2 = context.getString(R.string.s_nsfw_confirm_btn2)
                    val callback = object : DialogCallback {
                        // Confirming (the right button) turns the NSFW filter on and remembers
                        // that the user was asked, so later taps toggle without the dialog.
                        override fun onConfirm() {
                            sp.edit()
                                .putInt("filter_search_nsfw_selected", 1)
                                .putBoolean("filter_search_nsfw_limit_dialog", true)
                                .apply()
                            owner.updateFilterIcon(1)
                        }
                    }
                    val dialog = ConfirmDialog(0)
                    dialog.iconRes = 0
                    dialog.title = title
                    dialog.content = contentSpanned
                    dialog.confirmText = null
                    dialog.cancelText = btn1
                    dialog.closeText = btn2
                    dialog.style = 0
                    dialog.listener = callback
                    dialog.cancelable = true
                    dialog.twoButtons = true
                    dialog.show(owner.context as FragmentActivity)
                    // Returning here leaves the pref and the icon as they were until onConfirm
                    // runs. A dialog closed without confirming writes nothing.
                    return
                }
                // Both direct toggles, off and on, reach this refresh.
                owner.updateFilterIcon(1)
            }
        }
    }
}
