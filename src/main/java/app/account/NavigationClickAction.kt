/*
 * Maps each kind to a navigation target: the badges screen, a main-tab switch posted on the
 * EventBus, or an external URL opened through SystemUtils. The companion keeps one shared instance
 * per kind, and three alias fields expose some of them under the names the account tab binds. The
 * view passed to invoke is only cast to check its type and is never used.
 */
package app.account

import org.greenrobot.eventbus.EventBus
import android.widget.ImageView
import android.widget.TextView
import app.config.AppLinks
import app.util.SystemUtils
import app.lifecycle2.ActivityTracker
import xyz.valsazo.gptx.model.event.SwitchMainFragmentEvent
import xyz.valsazo.gptx.mvp.badges.MyBadgesActivity

class NavigationClickAction(private val kind: Int) : (Any?) -> Unit {

    /**
     * Instances carry no state but kind, so one instance can serve any number of views.
     */
    companion object {
        @JvmField
        val badgesAction = NavigationClickAction(0)
        @JvmField
        val homeAction = NavigationClickAction(1)
        @JvmField
        val feedAction = NavigationClickAction(2)
        @JvmField
        val profileAction = NavigationClickAction(3)
        @JvmField
        val twitterShareAction = NavigationClickAction(4)
        @JvmField
        val discordAction = NavigationClickAction(5)
        @JvmField
        val telegramAction = NavigationClickAction(6)
        @JvmField
        val defaultLinkAction = NavigationClickAction(7)
        @JvmField
        val twitterFeedAction = NavigationClickAction(8)
        @JvmField
        val telegramNewsAction = NavigationClickAction(9)

        // The names the account tab binds them under: the community X and Telegram icons and the
        // airdrop website link.
        @JvmField
        val JOIN_TWITTER = twitterFeedAction
        @JvmField
        val JOIN_TELEGRAM = telegramNewsAction
        @JvmField
        val OPEN_WEBSITE = defaultLinkAction
    }

    override fun invoke(view: Any?) {
        when (kind) {
            // Kinds 0 to 7 must be given a TextView and kinds 8 and up an ImageView, or the cast
            // throws.
            0, 1, 2, 3, 4, 5, 6, 7 -> handleClick(view as TextView)
            8 -> handleClick(view as ImageView)
            else -> handleClick(view as ImageView)
        }
    }

    private fun handleClick(viewIn: Any?) {
        when (kind) {
            0 -> MyBadgesActivity.Companion.start(ActivityTracker.currentActivity?.get())
            // Kinds 1 and 2 post the same event with tab index 3, while kind 3 posts index 2.
            1 -> EventBus.getDefault().post(SwitchMainFragmentEvent(3))
            2 -> EventBus.getDefault().post(SwitchMainFragmentEvent(3))
            3 -> EventBus.getDefault().post(SwitchMainFragmentEvent(2))
            // The share intent is opened with empty text.
            4 -> SystemUtils.openUrl("https://twitter.com/intent/tweet?text=")
            5 -> SystemUtils.openUrl("https://discord.gg/exampleinvite")
            6 -> SystemUtils.openUrl("https://t.me/example_group")
            7 -> SystemUtils.openUrl(AppLinks.airdropUrl)
            8 -> SystemUtils.openUrl("https://twitter.com/example_app")
            else -> SystemUtils.openUrl("https://t.me/example_news")
        }
    }
}
