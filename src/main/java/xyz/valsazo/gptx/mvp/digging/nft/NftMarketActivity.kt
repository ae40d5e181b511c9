/*
 * Hosts two NFT pages in a pager that only a radio group can switch, and mints a tool under a
 * local one-day cooldown. canMint checks the mintPending flag and the cached mine detail. mintTool
 * sets the flag, sends the mint request and routes both outcomes to onMintSuccess, which clears
 * the flag. A successful mint updates and persists the cached detail, posts EventBus events,
 * refreshes the pages that exist and shows a dialog. The title's balance view is refreshed through
 * the wallet event, which this activity subscribes to.
 */
package xyz.valsazo.gptx.mvp.digging.nft

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.http.network.RequestManager
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import app.media.Schedulers
import app.media.UserDataCache
import app.viewbinding.TabbedPagerBinding
import dialog.MintSuccessDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Timer
import app.json.JsonUtils
import market.NftPagerAdapter
import app.network.RequestUtils
import fennelia.FenneLiaFragment
import fennelia.NftHoesFragment
import fennelia.NftMarketPresenter
import fennelia.NftMarketView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.storage.AppStorage
import app.ui3.ActivityTask
import androidx.viewbinding.ViewBindings as ViewUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.MineTool
import xyz.valsazo.gptx.model.event.NftMintSuccessEvent
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.model.req.MintToolReq
import xyz.valsazo.gptx.model.resp.MineMintResp
import xyz.valsazo.gptx.widgets.CXCBalanceView
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class NftMarketActivity : BaseActivity(),
    NftMarketView, RadioGroup.OnCheckedChangeListener {

    /**
     * Page to open first, taken from the intent. It is also used as the index of the radio group
     * child to check.
     */
    private var fragmentIndex = DEFAULT_TAB
    var countdownTimer: Timer? = null
    var countdownTask: ActivityTask? = null
    /**
     * Seconds left in the cooldown. canMint writes it only when it returns false for the cooldown.
     */
    private var cooldownSeconds: Long = 0L
    /**
     * True from sending a mint until its reply arrives or resetTimers runs. While it is set,
     * canMint refuses another mint.
     */
    private var mintPending = false

    override fun createPresenter(): NftMarketPresenter = NftMarketPresenter(this)

    /**
     * Views are checked in a fixed order and id holds the current one, so the thrown message names
     * the first missing view. For example, it names radio_hoes when the group and radio_cart are
     * present.
     */
    override fun createViewBinding(): TabbedPagerBinding {
        val view = layoutInflater.inflate(R.layout.activity_nft_market, null, false)
        var id = R.id.nft_radio_group
        val tabGroup = ViewUtils.findChildViewById<RadioGroup>(view, R.id.nft_radio_group)
        if (tabGroup != null) {
            id = R.id.radio_cart
            if (ViewUtils.findChildViewById<RadioButton>(view, R.id.radio_cart) != null) {
                id = R.id.radio_hoes
                if (ViewUtils.findChildViewById<RadioButton>(view, R.id.radio_hoes) != null) {
                    id = R.id.status_view
                    if (ViewUtils.findChildViewById<StatusBarView>(view, R.id.status_view) != null) {
                        id = R.id.title_view
                        val titleBar = ViewUtils.findChildViewById<CommonTitleView>(view, R.id.title_view)
                        if (titleBar != null) {
                            id = R.id.view_pager
                            val contentPager = ViewUtils.findChildViewById<ViewPager2>(view, R.id.view_pager)
                            if (contentPager != null) {
                                return TabbedPagerBinding(view as LinearLayout, tabGroup, titleBar, contentPager)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {}

    override fun initView() {
        val binding = this.binding as TabbedPagerBinding
        initImmersionBar()
        // The balance in the title follows the wallet events (onWalletChanged).
        registerEventBus()
        (binding.titleBar.binding.rightBtn as CXCBalanceView).setVisibility(View.VISIBLE)

        // Swiping is turned off, so the radio group is the only way to change pages.
        binding.contentPager.adapter = NftPagerAdapter(this)
        binding.contentPager.offscreenPageLimit = 2
        binding.contentPager.isUserInputEnabled = false
        // The listener is registered before the button below is checked, so checking it runs
        // onCheckedChanged, which moves the pager according to the button's id.
        binding.tabGroup.setOnCheckedChangeListener(this)
        binding.contentPager.setCurrentItem(fragmentIndex)

        val checkView = binding.tabGroup.getChildAt(fragmentIndex) as RadioButton
        if (!checkView.isChecked) checkView.isChecked = true
    }

    override fun readIntentData() {
        intent?.run {
            fragmentIndex = getIntExtra(EXTRA_FRAGMENT_INDEX, DEFAULT_TAB)
        }
    }

    /**
     * radio_hoes selects page 0 and radio_cart selects page 1. Any other id leaves the pager
     * unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val binding = this.binding as TabbedPagerBinding
        when (checkedId) {
            R.id.radio_hoes -> binding.contentPager.setCurrentItem(0, true)
            R.id.radio_cart -> binding.contentPager.setCurrentItem(1, true)
        }
    }

    /**
     * Checks whether the local mint cooldown (one day after the latest mint) has passed.
     */
    fun canMint(): Boolean {
        // A pending mint blocks another one until it completes or resetTimers clears the flag.
        if (mintPending) return false
        val nextTime: Long
        val detail = UserDataCache.userHolder.mineDetail

        // When there is no cached detail or no mint time, the result is 0. That lies in the past,
        // so minting is allowed.
        nextTime = detail?.latestMintTime?.plus(
            86400000L
        ) ?: 0L

        // For a mint made an hour ago, nextTime is now plus 82,800,000 ms, so the difference is
        // negative and cooldownSeconds becomes 82,800.
        if (System.currentTimeMillis() - nextTime < 0) {
            cooldownSeconds =
                (nextTime - System.currentTimeMillis()) / 1000
            return false
        }
        return true
    }

    fun mintTool(tool: MineTool?) {
        // A null tool does nothing and leaves mintPending untouched.
        if (tool != null) {
            mintPending = true
            LoadingUtils.showLoading(false, true)
            val presenter = this.presenter as NftMarketPresenter
            val marketPresenter = presenter
            val api = RequestManager.api()
            val type = tool.type
            val level = tool.level
            // If building the body throws, the request is still sent with an empty body.
            val body = try {
                val req = MintToolReq()
                req.type = type
                req.level = level
                RequestUtils.toRequestBody(req)
            } catch (e: Exception) {
                RequestUtils.emptyRequestBody()
            }
            val request = api.mintMine(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val activity = marketPresenter.view as BaseActivity
            // Binding to DESTROY disposes the subscription once the activity is destroyed, so
            // neither callback runs after that.
            request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<Any>() {
                    override fun success(data: Any?) {
                        (marketPresenter.view as NftMarketActivity).onMintSuccess(true, data as MineMintResp?, tool)
                    }

                    // A failed mint is reported with no result, as the other observers do, and
                    // its message is shown.
                    override fun error(code: Int, msg: String?) {
                        (marketPresenter.view as NftMarketActivity).onMintSuccess(false, null, tool)
                        app.util.ToastUtils.showErrorToast(this@NftMarketActivity, msg)
                    }
                })
        }
    }

    /**
     * Called when the mint request completes.
     * On success: updates the cached mine detail, refreshes the pages and shows the mint dialog.
     */
    fun onMintSuccess(success: Boolean, resp: MineMintResp?, tool: MineTool?) {
        LoadingUtils.hideLoading()
        // Cleared on both outcomes, so a failed mint does not block the next one.
        mintPending = false

        if (success && resp != null) {
            val cached = UserDataCache.userHolder
            val detail = cached.currentDetail()
            // Store the new mint time and tools in the cached mine detail
            if (detail != null) {
                val currentTimeMillis = System.currentTimeMillis()
                // offset is local time minus the server's mint time, so adding it back stores the
                // local current time. For example, a server time of 1000 and a local time of 1500
                // give an offset of 500 and a stored 1500, which fits canMint's comparison against
                // the device clock.
                val offset = currentTimeMillis - resp.latestMintTime
                detail.latestMintTime = resp.latestMintTime + offset
                detail.cart = resp.cart
                detail.hoes = resp.hoes
            }
            // The cache entry is replaced even when detail is null, and that same value is what
            // gets serialized under mine_detail.
            cached.mineDetail = detail
            val json = JsonUtils.toJson(detail)
            AppStorage.prefs.edit().putString("mine_detail", json).apply()

            EventBus.getDefault().post(NftMintSuccessEvent())
            (Schedulers.DEFAULT.handler as Handler).postDelayed({ EventBus.getDefault().post(UpdateWalletEvent()) }, 300L)
            // Each page is refreshed only if its fragment currently exists under its tag. The safe
            // calls skip pages that have not been created.
            findHoesFragment()?.refreshHoes()
            findCartFragment()?.refreshCart()
            val it = MintSuccessDialog()
            it.showDialog(this)
            it.tool = tool
            it.callback = { }
        }
    }

    fun findCartFragment(): FenneLiaFragment? {
        // Returns null when no fragment has the tag f1 or when that fragment is not a
        // FenneLiaFragment.
        val fragment = supportFragmentManager.findFragmentByTag("f1")
        return if (fragment is FenneLiaFragment) fragment else null
    }

    fun findHoesFragment(): NftHoesFragment? {
        val fragment = supportFragmentManager.findFragmentByTag("f0")
        return if (fragment is NftHoesFragment) fragment else null
    }

    override fun onDestroy() {
        // The timer and task are cancelled and mintPending is cleared before the base class runs
        // its teardown.
        resetTimers()
        super.onDestroy()
    }

    /**
     * Cancels and drops the countdown timer and task, and clears mintPending so that canMint no
     * longer blocks on an unfinished mint.
     */
    fun resetTimers() {
        countdownTimer?.cancel()
        countdownTimer = null
        countdownTask?.cancel()
        countdownTask = null
        mintPending = false
    }

    /**
     * Runs on the main thread because it updates the title view. It receives events once initView
     * has called registerEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletChanged(event: UpdateWalletEvent) {
        val binding = this.binding as TabbedPagerBinding
        (binding.titleBar.binding.rightBtn as CXCBalanceView).updateBalance()
    }

    private companion object {

        const val EXTRA_FRAGMENT_INDEX = "extra_fragment_index"
        const val DEFAULT_TAB = 0
    }
}
