/*
 * Runs the account tab's click actions, one instance per kind. invoke casts the view to the type
 * its kind is bound to and passes it to a handler for layouts, images or text. That handler
 * switches on kind again to choose the screen, while kinds 6 and 10 are handled inline. Several
 * kinds share a target: 7 and 8 both open the username dialog, and 9 and 11 both open the user's
 * creator profile.
 */
package app.account

import app.crypto2.AppRouter
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.ChooseAlbumDialog
import app.media.UserDataCache
import app.util.SystemUtils
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.mvp.badges.MyBadgesActivity
import xyz.valsazo.gptx.mvp.cai.calculator.RewardsCalculatorActivity
import xyz.valsazo.gptx.mvp.cai.detail.CAIDetailActivity
import xyz.valsazo.gptx.mvp.cai.rules.CAIRulesActivity
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity
import xyz.valsazo.gptx.mvp.season.preseason.PreseasonDetailActivity
import xyz.valsazo.gptx.mvp.season.season1.Season1DetailActivity
import xyz.valsazo.gptx.mvp.setting.SettingActivity
import xyz.valsazo.gptx.widgets.PlusLogoView

class HomeFragmentClickAction(private val fragment: AccountFragment, private val kind: Int) :
    (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (kind) {
            // The cast is the only check on the view, so a kind bound to the wrong view type
            // throws ClassCastException. Kinds outside every list, such as 15, fall to the layout
            // handler and open the badges screen.
            0, 1, 9, 14 -> handleLayoutClick(view as ConstraintLayout)
            2, 3, 4, 8, 13 -> handleImageClick(view as ImageView)
            5, 7, 11, 12 -> handleTextClick(view as TextView)
            6 -> {
                view as ImageFilterView
                val dialog = ChooseAlbumDialog()
                dialog.show(fragment.requireActivity())
                // The dialog reports to a WalletActionHandler built for this fragment, which is
                // assigned after the dialog is shown.
                dialog.listener = WalletActionHandler(fragment)
            }

            10 -> {
                view as PlusLogoView
                AppRouter.openSubscribePlus(
                    fragment.activity, "referral_x2",
                    SubscribeBenefitBean.TYPE_REFERRAL
                )
            }

            else -> handleLayoutClick(view as ConstraintLayout)
        }
    }

    private fun handleLayoutClick(viewIn: ConstraintLayout) {
        when (kind) {
            0 -> PreseasonDetailActivity.Companion.launch(fragment.activity)
            1 -> Season1DetailActivity.Companion.start(fragment.activity)
            // The profile opened belongs to the user id cached in UserDataCache at the time of the
            // tap.
            9 -> {
                AppRouter.openCreatorProfile(
                    fragment.activity,
                    UserDataCache.userHolder.getUserId()
                )
            }

            14 -> MyAssetsActivity.Companion.launch(fragment.activity)
            else -> MyBadgesActivity.Companion.start(fragment.activity)
        }
    }

    private fun handleImageClick(viewIn: ImageView) {
        val activity = fragment.activity
        when (kind) {
            2 -> CAIDetailActivity.Companion.launch(activity)
            3 -> AppRouter(7, 0).navigateToActivity(activity)
            4 -> RewardsCalculatorActivity.Companion.open(activity)
            8 -> AccountFragment.showEditUsernameDialog(fragment)
            else -> {
                // Only kind 13 reaches this branch. SettingActivity's shared destination decides
                // the screen: 12 opens ClaimFreeCXCActivity, and any other value opens settings.
                // With no activity attached, nothing starts.
                val destination = SettingActivity.Companion.destination
                val context = fragment.activity
                when (destination) {
                    12 -> {
                        if (context != null) {
                            context.startActivity(
                                Intent(
                                    context,
                                    ClaimFreeCXCActivity::class.java
                                )
                            )
                        }
                    }

                    else -> {
                        if (context != null) {
                            context.startActivity(Intent(context, SettingActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    private fun handleTextClick(viewIn: TextView) {
        when (kind) {
            5 -> {
                val detail = UserDataCache.userHolder.walletDetail
                val link = detail?.mintLink
                // A missing wallet detail or an empty mint link leaves the tap without effect.
                if (!link.isNullOrEmpty()) {
                    SystemUtils.openUrl(link)
                }
            }

            7 -> AccountFragment.showEditUsernameDialog(fragment)
            11 -> {
                AppRouter.openCreatorProfile(
                    fragment.activity,
                    UserDataCache.userHolder.getUserId()
                )
            }

            else -> {
                // Only kind 12 reaches this branch, and it reloads the user info.
                fragment.fetchUserInfo()
            }
        }
    }
}
