/*
 * Routes the outcome of many different network requests through one BaseObserver subclass. The
 * integer type, fixed at construction, decides what target is cast to and which callback receives
 * the result. For most types target is a presenter whose view is cast to a concrete activity or
 * fragment and told of success or failure. Other types update a dialog, a helper, a listener,
 * shared preferences or a TapAddCXTView directly. success and error use the same numbering, so a
 * new request kind needs a branch in both, and in each the else branch treats any unlisted type as
 * a TapAddCXTView.
 */
package app.ui2

import android.content.SharedPreferences
import android.os.Handler
import activity.lifecycle.ActivityLifecycleSubscriber as MyBadgesPresenter
import app.callback.ResultListener
import app.character.earnings.CharacterContributionFragment
import app.character.earnings.CharacterContributionPresenter
import app.character.earnings.CharacterEarningsPresenter
import app.cxc.CXCDetailPresenter
import app.database.DatabaseHolder
import app.presenter.ImagePresenter as GroupChatHotPresenter
import app.login.HomePresenter as EnterReferralCodePresenter
import app.login.LifecyclePresenter as TwitterLoginPresenter
import app.media.Schedulers
import app.media.UserDataCache
import app.observer.CharacterProfilePresenter
import app.plots.generate.GenerateImgResultsFragment
import app.plots.generate.GenerateImgResultsPresenter
import plots.history.ui.PlotsHistoryPresenter
import app.season.preseason.PreseasonPresenter
import app.season.season1.Season1Presenter
import app.storage.AppStorage
import app.subscription.SubscribePlusPresenter
import app.team.members.TeamMemberRewardsPresenter
import app.util.LoadingUtils
import app.util.MainExecutor
import chat.callbacks.GlobalEventObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import xyz.valsazo.gptx.http.network.RequestManager
import characterlist.CharacterListFragment
import characterlist.CategoryPresenter as CharacterListPresenter
import intimacy.CharacterIntimacyPresenter
import java.math.BigDecimal
import payment.PaymentSheetHelper
import plots.detail.ui.PlotsCardDetailPresenter as PlotsDetailPresenter
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.BadgesListResp
import xyz.valsazo.gptx.model.resp.CharacterContributionDetailResp
import xyz.valsazo.gptx.model.resp.CharacterListResp
import xyz.valsazo.gptx.model.resp.CharacterProfileResp
import xyz.valsazo.gptx.model.resp.CharacterRewardsResp
import xyz.valsazo.gptx.model.resp.CreateStripeOrderResp
import xyz.valsazo.gptx.model.resp.EarnedYesterdayResp
import xyz.valsazo.gptx.model.resp.GetMoreCXCResp
import xyz.valsazo.gptx.model.resp.Image2ImageResp
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.model.resp.PlotsHistoryResp
import xyz.valsazo.gptx.model.resp.PlotsIntimacyStageResp
import xyz.valsazo.gptx.model.resp.PlusSubscribeResp
import xyz.valsazo.gptx.model.resp.PreseasonDetailResp
import xyz.valsazo.gptx.model.resp.Season1DetailResp
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp
import xyz.valsazo.gptx.model.resp.TwitterAuthUrlResp
import xyz.valsazo.gptx.model.resp.WalletTransactionResp
import xyz.valsazo.gptx.mvp.badges.MyBadgesActivity
import xyz.valsazo.gptx.mvp.character.earnings.CharacterEarningsActivity
import xyz.valsazo.gptx.mvp.character.intimacy.CharacterIntimacyActivity
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.cxc.detail.CXCDetailActivity
import xyz.valsazo.gptx.mvp.hot_group.GroupChatHotActivity
import xyz.valsazo.gptx.mvp.login.EnterReferralCodeActivity
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity
import xyz.valsazo.gptx.mvp.plots.detail.PlotsCardDetailActivity
import xyz.valsazo.gptx.mvp.plots.history.PlotsHistoryActivity
import xyz.valsazo.gptx.mvp.season.preseason.PreseasonDetailActivity
import xyz.valsazo.gptx.mvp.season.season1.Season1DetailActivity
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity
import xyz.valsazo.gptx.mvp.team.members.TeamMemberRewardsActivity
import xyz.valsazo.gptx.widgets.TapAddCXTView

/** One observer for several requests; [type] selects how [target] receives the result. */
class ResponseObserver(val target: Any?, val type: Int) : BaseObserver<Any>() {

    /**
     * Each branch casts result to the response type its request returns. A type paired with the
     * wrong target or response fails at that cast with a ClassCastException.
     */
    override fun success(result: Any?) {
        when (type) {
            0 -> {
                // The response, even a null one, is assigned to the dialog first, and only then is
                // bindEarnedData called.
                val dialog = target as EarnedYesterdayDialog
                dialog.resp = result as EarnedYesterdayResp?
                dialog.bindEarnedData()
            }

            1 -> {
                // The loading indicator is hidden even when the response is null. The product grid
                // is refilled only when the response is not null.
                LoadingUtils.hideLoading()
                (result as GetMoreCXCResp?)?.let {
                    (target as PurchaseDialogFragment).gridAdapter.setData(it.products)
                }
            }

            2 -> {
                // Success is reported with an empty message. The matching error branch passes
                // false, the server message and a null order.
                PaymentSheetHelper.onOrderCreated(
                    target as PaymentSheetHelper, true, "", result as CreateStripeOrderResp?
                )
            }

            3 -> ((target as MyBadgesPresenter).view as MyBadgesActivity).onBadgesResult(
                true, "", result as BadgesListResp?
            )

            4 -> ((target as CharacterEarningsPresenter).view as CharacterEarningsActivity).showEarnings(
                true, result as CharacterRewardsResp?
            )

            // Type 5 feeds the earnings screen's contribution pages (CharacterContributionPresenter).
            5 -> ((target as CharacterContributionPresenter).view as CharacterContributionFragment).onContributionDetail(
                true, result as CharacterContributionDetailResp?
            )

            6 -> ((target as CharacterIntimacyPresenter).view as CharacterIntimacyActivity).showStages(
                true, "", result as PlotsIntimacyStageResp?
            )

            7 -> ((target as CharacterProfilePresenter).view as CharacterProfileActivity).bindCharacterData(
                true, result as CharacterProfileResp?
            )

            8 -> ((target as CXCDetailPresenter).view as CXCDetailActivity).onDetailLoaded(
                true, result as WalletTransactionResp?
            )

            // Types 9 and 12 share onCharacterListLoaded, which picks the screen by type again.
            // Types 11 and 22 share onTwitterAuthUrlLoaded in the same way.
            9 -> onCharacterListLoaded(result as CharacterListResp?)

            // The referral screen gets code 0 on success and the server's code on failure.
            10 -> ((target as EnterReferralCodePresenter).view as EnterReferralCodeActivity).onInviteCodeResult(0, true)

            // Unlike most branches, result is cast to a non-null type here, so it must not be
            // null.
            11 -> onTwitterAuthUrlLoaded(result as TwitterAuthUrlResp)

            12 -> onCharacterListLoaded(result as CharacterListResp?)

            13 -> ((target as GenerateImgResultsPresenter).view as GenerateImgResultsFragment).onLoadResult(
                true, 0, result as Image2ImageResp?
            )

            14 -> {
                val resp = result as PlotsDetailResp?
                val activity = (target as PlotsDetailPresenter).view as PlotsCardDetailActivity
                // A null detail leaves the activity's current plotsDetail as it was. Nothing else
                // is triggered here, and error does nothing for this type.
                if (resp != null) {
                    activity.plotsDetail = resp
                }
            }

            15 -> ((target as PlotsHistoryPresenter).view as PlotsHistoryActivity).handleLoadResult(
                true, result as PlotsHistoryResp?
            )

            16 -> ((target as PreseasonPresenter).view as PreseasonDetailActivity).showPreseasonData(
                true, "", result as PreseasonDetailResp?
            )

            17 -> ((target as Season1Presenter).view as Season1DetailActivity).bindStats(
                true, "", result as Season1DetailResp?
            )

            18 -> {
                // This branch ignores target and result. After hiding the loading indicator, it
                // calls the chat history DAO's clearHistoryByUserId and clears the cached user
                // holder.
                LoadingUtils.hideLoading()
                DatabaseHolder.database.value.chatHistoryDao().clearHistoryByUserId()
                UserDataCache.userHolder.clear()
            }

            19 -> ((target as SubscribePlusPresenter).view as SubscribePlusActivity).onSubscribeInfoLoaded(
                true, result as PlusSubscribeResp?
            )

            20 -> ((target as TeamMemberRewardsPresenter).view as TeamMemberRewardsActivity).onRewardsLoaded(
                true, result as TeamMembersRewardsResp?
            )

            // Here target is the token string itself, not a receiver. It is written only after the
            // request succeeds; a failure leaves the stored value unchanged.
            21 -> AppStorage.prefs.edit().putString("fcm_token", target as String).apply()

            22 -> onTwitterAuthUrlLoaded(result as TwitterAuthUrlResp)

            // target is cast as nullable, so a null target drops the result without error.
            23 -> (target as com.google.firebase.sessions.j_2?)?.onTwitterVerifyComplete("", true)

            else -> {
                // Any type not listed above, including negative values, lands here. The view's
                // request flag, tap count and pending amount are reset first. The delayed wallet
                // refresh is posted in every case, but updateView runs only while the view is not
                // destroyed.
                val view = target as TapAddCXTView
                view.isRequesting = false
                view.tapCount = 0
                view.pendingAmount = BigDecimal.ZERO
                // 300 ms later the wallet is fetched again, so the balance shows the new reward.
                MainExecutor.handler.postDelayed({ RequestManager.api().getWalletDetail().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10)) }, 300L)
                if (!view.isDestroyed) {
                    view.updateView()
                }
            }
        }
    }

    /**
     * Type 11 sends the whole response to the login activity. Any other type, which from success
     * means 22, gets only authUrl through ResultListener, and the call is skipped when target is
     * null.
     */
    fun onTwitterAuthUrlLoaded(resp: TwitterAuthUrlResp) {
        when {
            type == 11 -> ((target as TwitterLoginPresenter).view as TwitterLoginActivity).onAuthUrlResult(
                true, resp, ""
            )
            else -> (target as ResultListener?)?.onResult(resp.authUrl, true)
        }
    }

    /**
     * Type 9 feeds the hot group chat screen. Any other type, which from success means 12, feeds
     * the character list fragment.
     */
    fun onCharacterListLoaded(resp: CharacterListResp?) {
        when {
            type == 9 -> ((target as GroupChatHotPresenter).view as GroupChatHotActivity).onCharactersLoaded(
                true, resp
            )
            else -> ((target as CharacterListPresenter).view as CharacterListFragment).onListLoaded(true, resp)
        }
    }

    /**
     * Failure mirrors success branch for branch, passing false and no data. Only some screens also
     * receive msg, and only types 10 and 13 receive code. In the else branch only the requesting
     * flag is cleared, so tap count and pending amount are kept, unlike on success.
     */
    override fun error(code: Int, msg: String) {
        when (type) {
            // Types 0, 14 and 21 ignore failures, so their screens keep whatever they showed
            // before.
            0 -> Unit
            1 -> LoadingUtils.hideLoading()
            2 -> PaymentSheetHelper.onOrderCreated(target as PaymentSheetHelper, false, msg, null)
            3 -> ((target as MyBadgesPresenter).view as MyBadgesActivity).onBadgesResult(false, msg, null)
            4 -> ((target as CharacterEarningsPresenter).view as CharacterEarningsActivity).showEarnings(false, null)
            5 -> ((target as CharacterContributionPresenter).view as CharacterContributionFragment).onContributionDetail(false, null)
            6 -> ((target as CharacterIntimacyPresenter).view as CharacterIntimacyActivity).showStages(false, msg, null)
            7 -> ((target as CharacterProfilePresenter).view as CharacterProfileActivity).bindCharacterData(false, null)
            8 -> ((target as CXCDetailPresenter).view as CXCDetailActivity).onDetailLoaded(false, null)
            9 -> ((target as GroupChatHotPresenter).view as GroupChatHotActivity).onCharactersLoaded(false, null)
            10 -> ((target as EnterReferralCodePresenter).view as EnterReferralCodeActivity).onInviteCodeResult(code, false)
            11 -> ((target as TwitterLoginPresenter).view as TwitterLoginActivity).onAuthUrlResult(false, null, msg)
            12 -> ((target as CharacterListPresenter).view as CharacterListFragment).onListLoaded(false, null)
            13 -> ((target as GenerateImgResultsPresenter).view as GenerateImgResultsFragment).onLoadResult(false, code, null)
            14 -> Unit
            15 -> ((target as PlotsHistoryPresenter).view as PlotsHistoryActivity).handleLoadResult(false, null)
            16 -> ((target as PreseasonPresenter).view as PreseasonDetailActivity).showPreseasonData(false, msg, null)
            17 -> ((target as Season1Presenter).view as Season1DetailActivity).bindStats(false, msg, null)
            18 -> LoadingUtils.hideLoading()
            19 -> ((target as SubscribePlusPresenter).view as SubscribePlusActivity).onSubscribeInfoLoaded(false, null)
            20 -> ((target as TeamMemberRewardsPresenter).view as TeamMemberRewardsActivity).onRewardsLoaded(false, null)
            21 -> {}
            // Type 23 is listed before 22. Since every branch matches a distinct constant, their
            // order has no effect.
            23 -> (target as com.google.firebase.sessions.j_2?)?.onTwitterVerifyComplete(msg, false)
            22 -> {
                // After this cast, target is smart-cast to a nullable ResultListener, and a null
                // target skips the call.
                target as ResultListener?
                target?.onResult("", false)
            }
            else -> {
                (target as TapAddCXTView).isRequesting = false
            }
        }
    }
}
