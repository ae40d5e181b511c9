/*
 * Shows the user's wallet balance, with links to related actions. Each time the screen resumes it
 * waits 300 ms on the main executor's handler, then requests the wallet detail on an IO thread and
 * passes the result, on the main thread, to GlobalEventObserver(10). The balance text is not set
 * from that response directly. Instead onWalletChanged, an EventBus subscriber registered in
 * initView, reads the cached wallet detail from UserDataCache and also ends any pull-to-refresh in
 * progress. Every view access casts binding to MyAssetsBinding, so all handlers rely on the
 * binding built in createViewBinding.
 */
package xyz.valsazo.gptx.mvp.assets

import android.view.View
import androidx.viewbinding.ViewBinding

import android.annotation.SuppressLint
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewUtils
import assetsui.MyAssetsClickHandler
import assetsui.SwitchMainTabClick
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import chat.callbacks.GlobalEventObserver
import com.google.firebase.sessions.j_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.util.MainExecutor
import app.media.UserDataCache
import org.greenrobot.eventbus.Subscribe
import app.viewbinding.MyAssetsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import org.greenrobot.eventbus.ThreadMode
import androidx.viewbinding.ViewBindings
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView

class MyAssetsActivity : BaseActivity() {

    companion object {
        // Launched with the extension launch(activity) in app.account.AccountLaunchers.
    }

    /**
     * The fetch repeats on every resume, not only the first, so coming back from another screen
     * reloads the wallet. The 300 ms delay defers the request until after this call has returned.
     */
    override fun onResume() {
        super.onResume()
        (MainExecutor.handler as Handler).postDelayed(
            { RequestManager.api().getWalletDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10)) },
            300
        )
    }

    override fun onReady() = Unit

    /**
     * Inflates the layout without a parent, then checks the required children one at a time in a
     * fixed order. id is moved forward before each lookup, so when a lookup returns null the
     * exception names exactly that view. For example, if ln_cxc_more is absent, id already holds
     * R.id.ln_cxc_more and the message reports its resource name. The container, divider, icon and
     * balance title are checked for presence but are not passed to the binding.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_assets_my, null, false)
        // look up every required child view, remembering the id of the first missing one
        var id = R.id.btn_cxc_detail
        val btnCxcDetail = ViewBindings.findChildViewById(view, R.id.btn_cxc_detail) as ImageView?
        if (btnCxcDetail != null) {
            id = R.id.cl_cxc_container
            if ((ViewBindings.findChildViewById(view, R.id.cl_cxc_container) as ConstraintLayout?) != null) {
                id = R.id.cxc_balance_divider
                if (ViewBindings.findChildViewById<View>(view, R.id.cxc_balance_divider) != null) {
                    id = R.id.iv_cxc_icon
                    if ((ViewBindings.findChildViewById(view, R.id.iv_cxc_icon) as ImageView?) != null) {
                        id = R.id.ln_cxc_claim
                        val lnCxcClaim = ViewBindings.findChildViewById(view, R.id.ln_cxc_claim) as LinearLayout?
                        if (lnCxcClaim != null) {
                            id = R.id.ln_cxc_more
                            val lnCxcMore = ViewBindings.findChildViewById(view, R.id.ln_cxc_more) as LinearLayout?
                            if (lnCxcMore != null) {
                                id = R.id.ln_cxc_refer
                                val lnCxcRefer = ViewBindings.findChildViewById(view, R.id.ln_cxc_refer) as LinearLayout?
                                if (lnCxcRefer != null) {
                                    id = R.id.smartRefreshLayout
                                    val smartRefreshLayout =
                                        ViewBindings.findChildViewById(view, R.id.smartRefreshLayout) as SmartRefreshLayout?
                                    if (smartRefreshLayout != null) {
                                        id = R.id.title_view
                                        val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                                        if (titleView != null) {
                                            id = R.id.tv_cxc_balance_title
                                            if ((ViewBindings.findChildViewById(view, R.id.tv_cxc_balance_title) as TextView?) != null) {
                                                id = R.id.tv_total_cxc_balance
                                                val tvTotalCxcBalance =
                                                    ViewBindings.findChildViewById(view, R.id.tv_total_cxc_balance) as AppCompatTextView?
                                                if (tvTotalCxcBalance != null) {
                                                    // The root is cast to LinearLayout, so the layout's
                                                    // top element must be one, or this throws
                                                    // ClassCastException instead of the missing-view
                                                    // error.
                                                    return MyAssetsBinding(
                                                        view as LinearLayout,
                                                        btnCxcDetail,
                                                        lnCxcClaim,
                                                        lnCxcMore,
                                                        lnCxcRefer,
                                                        smartRefreshLayout,
                                                        titleView,
                                                        tvTotalCxcBalance
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; id then holds that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * loadData is empty, so this presenter plays no part in loading the wallet; the request is
     * issued from onResume.
     */
    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun initView() {
        // Registers for UpdateWalletEvent, the event that fills in the balance and stops the
        // refresh indicator.
        initBase()
        // title
        (binding as MyAssetsBinding).titleView.setTitle(getString(R.string.s_my_assests))

        // onclick
        ViewUtils.singleClick((binding as MyAssetsBinding).lnCxcRefer, SwitchMainTabClick)
        // The claim, more and detail entries share one handler class and differ only in the
        // integer passed to it (0, 1 and 2). The refer entry uses SwitchMainTabClick instead.
        ViewUtils.singleClick((binding as MyAssetsBinding).lnCxcClaim, MyAssetsClickHandler(this, 0))
        ViewUtils.singleClick((binding as MyAssetsBinding).lnCxcMore, MyAssetsClickHandler(this, 1))
        ViewUtils.singleClick((binding as MyAssetsBinding).btnCxcDetail, MyAssetsClickHandler(this, 2))

        // refresh
        (binding as MyAssetsBinding).smartRefreshLayout.setOnRefreshListener(j_2(this, 10))
    }

    /**
     * Nothing is loaded here; the wallet request is sent from onResume each time the screen comes
     * back.
     */
    override fun loadData() = Unit

    /** The balance follows the wallet events while the screen exists. */
    private fun initBase() {
        registerEventBus()
    }

    /**
     * Runs on the main thread for every UpdateWalletEvent. The balance comes from the cache, not
     * from the event, which may be null. finishRefresh is called even when no wallet detail is
     * cached, so the refresh indicator does not wait on a balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onWalletChanged(event: UpdateWalletEvent?) {
        (binding as MyAssetsBinding).smartRefreshLayout.finishRefresh()
        // If walletDetail is null, the previous text stays. Otherwise goldNum is formatted through
        // CommonUtils.formatDecimal and shown.
        UserDataCache.userHolder.walletDetail?.let { resp ->
            (binding as MyAssetsBinding).tvTotalCxcBalance.text = CommonUtils.formatDecimal(resp.goldNum)
        }
    }

}
