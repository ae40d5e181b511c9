/*
 * Maps a menu row's kind to one click effect: nothing, sharing the app, opening one of four fixed
 * URLs, or logging out, and the companion holds one shared instance for each kind.
 */
package app.setting.actions

import android.widget.LinearLayout
import app.util.SessionUtils
import app.util.ShareUtils
import app.util.SystemUtils

/**
 * Menu item callbacks:
 *   0 -> noop, 1 -> ShareUtils.shareApp,
 *   2..5 -> open a link, else -> SessionUtils.logout
 */
class MenuLinkAction(private val kind: Int) : Function1<LinearLayout, Unit> {
    override fun invoke(v: LinearLayout) {
        when (kind) {
            0 -> Unit
            1 -> ShareUtils.shareApp()
            2 -> SystemUtils.openUrl("https://site.example/")
            3 -> SystemUtils.openUrl("https://discord.gg/example")
            4 -> SystemUtils.openUrl("https://t.me/example_news")
            5 -> SystemUtils.openUrl("https://twitter.com/example")
            else -> SessionUtils.logout()
        }
    }

    /** One shared action per menu kind, named as the settings screens use them. */
    companion object {
        @JvmField
        val NO_OP = MenuLinkAction(0)
        @JvmField
        val ACTION_ONE = MenuLinkAction(1)
        @JvmField
        val WEBSITE = MenuLinkAction(2)
        @JvmField
        val DISCORD = MenuLinkAction(3)
        @JvmField
        val TELEGRAM = MenuLinkAction(4)
        @JvmField
        val TWITTER = MenuLinkAction(5)
        /**
         * Kind 6 has no branch of its own and reaches the else branch, so any kind outside 0 to 5,
         * negatives included, logs out.
         */
        @JvmField
        val LOGOUT = MenuLinkAction(6)
    }
}
