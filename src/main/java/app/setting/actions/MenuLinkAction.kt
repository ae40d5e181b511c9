package app.setting.actions

import android.widget.LinearLayout
import t5.ChatMessageMapper
import t5.ImageShareUtils

/**
 * Menu item callbacks:
 *   0 -> noop, 1 -> ImageShareUtils.shareImage,
 *   2..5 -> open a link, else -> ChatMessageMapper.logout
 */
class MenuLinkAction(private val kind: Int) : Function1<LinearLayout, Unit> {
    override fun invoke(v: LinearLayout) {
        // Every kind outside 0..5 falls to logout, so a new menu item needs its own branch.
        when (kind) {
            0 -> Unit
            1 -> ImageShareUtils.shareImage()
            2 -> ChatMessageMapper.openLink("https://site.example/")
            3 -> ChatMessageMapper.openLink("https://discord.gg/example")
            4 -> ChatMessageMapper.openLink("https://t.me/example_news")
            5 -> ChatMessageMapper.openLink("https://twitter.com/example")
            else -> ChatMessageMapper.logout()
        }
    }
}
