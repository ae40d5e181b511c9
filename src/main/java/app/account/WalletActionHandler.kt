package app.account

import app.config.AppLinks
import app.util.SystemUtils
import xyz.valsazo.gptx.widgets.TapAddCXTView
import java.math.BigDecimal

/**
 * The account tab's handler for actions started from its child views: the points calculation
 * card's "go verify" buttons (handleAction), the tap-to-earn button (onTap) and the avatar source
 * dialog (which reads [host]).
 */
class WalletActionHandler(@JvmField val host: AccountFragment) : ListCallback,
    TapAddCXTView.OnTapClickListener {

    /** A counted tap floats its points over the tab's balance. */
    override fun onTap(amount: BigDecimal) {
        host.showTapAmount(amount)
    }

    /**
     * 1 links X (the profile fetch leads to X's authorisation page), 2 links Discord, 5 opens the
     * Telegram bot; other codes do nothing. These are the verify list's categories 1, 2 and 5.
     */
    fun handleAction(code: Int) {
        when (code) {
            1 -> host.fetchUserInfo()
            // The community server, where the Discord verification bot runs.
            2 -> SystemUtils.openUrl("https://discord.gg/exampleinvite")
            5 -> SystemUtils.openUrl(AppLinks.getBotStartLink())
            else -> {}
        }
    }
}
