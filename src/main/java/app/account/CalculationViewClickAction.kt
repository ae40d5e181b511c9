/*
 * Runs the actions behind the calculation card's buttons and links, either as a View click or as a
 * callback that takes the tapped view. Kind 0, kind 3 and any other value forward to the card's
 * listener as WalletActionHandler actions 5, 1 and 2. Kind 1 opens the cached wallet mint link,
 * and kind 2 opens the Plus subscription page for the points benefit. The listener kinds, 1
 * included, do nothing while the card has no listener set.
 */
package app.account

import app.crypto2.AppRouter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.media.UserDataCache
import app.util.SystemUtils
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.main.account.CAICalculationView

class CalculationViewClickAction(private val view: CAICalculationView, private val kind: Int) :
    (Any?) -> Unit, View.OnClickListener {

    /** A tapped link in the card's texts (a clickable span) acts as a tap on its text view. */
    override fun onClick(v: View) {
        invoke(v)
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Every kind but 2 expects a TextView, and kind 2 expects a LinearLayout; any
                // other argument, null included, throws on the cast.
                val v = p1 as TextView
                val listener = view.mOnViewClickListener
                if (listener != null) {
                    (listener as WalletActionHandler).handleAction(
                        5
                    )
                }
            }

            1 -> {
                val v = p1 as TextView
                val listener2 = view.mOnViewClickListener
                if (listener2 != null) {
                    // This cast only checks the listener's type. The link is opened through
                    // SystemUtils, and only when the cached wallet detail has a non-empty
                    // mintLink.
                    listener2 as WalletActionHandler
                    val detail = UserDataCache.userHolder.walletDetail
                    val link = detail?.mintLink
                    if (!link.isNullOrEmpty()) {
                        SystemUtils.openUrl(link)
                    }
                }
            }

            2 -> {
                val l = p1 as LinearLayout
                AppRouter.openSubscribePlus(
                    view.context as AppCompatActivity,
                    "cxt_points_x10",
                    SubscribeBenefitBean.TYPE_CXT
                )
            }

            3 -> {
                val v = p1 as TextView
                val listener3 = view.mOnViewClickListener
                if (listener3 != null) {
                    (listener3 as WalletActionHandler).handleAction(
                        1
                    )
                }
            }

            else -> {
                val v = p1 as TextView
                val listener4 = view.mOnViewClickListener
                if (listener4 != null) {
                    (listener4 as WalletActionHandler).handleAction(
                        2
                    )
                }
            }
        }
    }
}
