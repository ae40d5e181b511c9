/*
 * Drives the free CXC claim screen, made of a Plus claim week, a daily check-in grid and a list of
 * earn missions. createViewBinding builds the binding, initView wires the lists and click
 * handlers, and onReady starts the presenter, requests the mission list and refreshes. Results
 * come back through showPlusClaimDays, showRewardResult and showMissions, which fill the adapters
 * and the mission container. A main-thread handler and several SharedPreferences keys are shared
 * across the lifecycle callbacks. Pull to refresh and profile update events send requests through
 * the presenter again.
 */
package xyz.valsazo.gptx.mvp.cxc.claim

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBindings as UiHelper
import app.util.AppFlags
import app.util.DisplayUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import androidx.viewbinding.ViewBinding
import android.Manifest
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fs.SpacingDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.ThreadMode
import me.jingbin.library.ByRecyclerView
import app.base.BaseActivity
import app.base.BasePresenter
import push.IdWrapper
import app.util.SystemUtils
import app.util.Analytics
import app.analytics.AnalyticsEvent
import app.claim.ClaimActionLambda
import app.claim.ClaimClickLambda
import app.claim.ClaimFreeCXCPresenter
import app.claim.ClaimFreeCXCRxConsumer
import app.claim.ClaimFreeCXCView
import app.claim.ClaimListListener
import app.claim.OpenWebsiteLambda
import app.claim.PlusClaimDaysAdapter
import app.crypto2.AppRouter
import app.imageutil.CommonUtils
import app.media.AppUpdateHelper
import app.media.SpanUtils
import app.media.UserDataCache
import app.task.TaskRunnable
import app.ui2.CheckInSpanSizeLookup
import app.ui2.DailyCheckinAdapter
import app.viewbinding.StatefulViewBinding
import app.viewbinding.MainScreenBinding
import fs.SpacingItemDecoration
import app.storage.AppStorage
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.resp.EarnMissItem
import xyz.valsazo.gptx.model.resp.EarnMissionList
import xyz.valsazo.gptx.model.resp.PlusClaimDaysResp
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.widgets.PlusLogoView
import xyz.valsazo.gptx.widgets.common.textview.UnderLineTextView
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class ClaimFreeCXCActivity : BaseActivity(), ClaimFreeCXCView {

    companion object {
        @JvmField
        val router = AppRouter(12,0)
    }

    /**
     * Created on first use in initView, and later refilled by showPlusClaimDays.
     */
    private val plusDaysAdapter by lazy { PlusClaimDaysAdapter() }
    /** The daily check-in list's adapter; CheckInSpanSizeLookup and ClaimListListener read it. */
    val adapterDelegate = lazy { DailyCheckinAdapter() }
    /**
     * Returns the same Lazy object as adapterDelegate, so every reader reaches the one adapter
     * instance that checkinAdapter also delegates to.
     */
    val rewardAdapterLazy get() = adapterDelegate
    private val checkinAdapter by adapterDelegate
    /**
     * Bound to the main looper so posted tasks run on the UI thread; onDestroy clears it.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onDestroy() {
        // Passing null removes every pending callback and message, so a TaskRunnable posted in
        // onResume never runs after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only while the install is still flagged as first install, the preference key records
        // "earn" as where the app went to the background.
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "earn").apply()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Result of the notification permission request
        if (requestCode == 66610) {
            // The denial count is kept in preferences, so it keeps adding up across launches and
            // never resets here.
            var hasDenied = AppStorage.prefs.getInt("permission_notification_has_denied", 0)
            if (!SystemUtils.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
                hasDenied += 1
                AppStorage.prefs.edit().putInt("permission_notification_has_denied", hasDenied).apply()
                // The third denial and every later one open the app settings: a stored 2 becomes
                // 3, which is greater than 2.
                if (hasDenied > 2) {
                    SystemUtils.openAppSettings()
                }
            } else {
                Analytics.logEvent(AnalyticsEvent("notify_get_success"))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val fcmToken = IdWrapper.fcmToken
        // The FCM token is uploaded again on every resume whenever it is non-empty; an empty or
        // null token is skipped.
        if (!TextUtils.isEmpty(fcmToken)) {
            AppUpdateHelper.uploadFcmToken(fcmToken)
        }
        // TaskRunnable is posted with a 300 ms delay rather than run at once, and it is dropped if
        // onDestroy clears the handler first.
        handler.postDelayed(TaskRunnable(this, 20), 300L)
    }

    /**
     * Runs on the main thread, and only after initView has called registerEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onUpdateUserProfileEvent(event: UpdateUserProfileEvent) {
        val p = presenter as ClaimFreeCXCPresenter
        p.refresh()
    }


    override fun createPresenter(): BasePresenter<*> {
        return ClaimFreeCXCPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        // Inflated with no parent, so the root's own layout params are not applied until it is
        // attached.
        val root = layoutInflater.inflate(R.layout.activity_claim_free_cxc, null, false)
        // Id of the child view looked up last, reported when it is missing
        var missingId = R.id.btn_plus_claim
        val screenBinding = run {
            // Each lookup sets missingId before searching, so when one returns null the run block
            // yields null and the exception below names exactly that id.
            val btnPlusClaim = UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.btn_plus_claim_detail
            val btnPlusClaimDetail = UiHelper.findChildViewById<ImageView>(root, missingId) ?: return@run null
            missingId = R.id.btn_start_digging
            val btnStartDigging = UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.cl_app_rate
            val clAppRate = UiHelper.findChildViewById<ConstraintLayout>(root, missingId) ?: return@run null
            missingId = R.id.cl_digging_part
            // Some views are looked up only to make sure they exist; their results are not passed
            // to the binding.
            UiHelper.findChildViewById<ConstraintLayout>(root, missingId) ?: return@run null
            missingId = R.id.cl_plus_claim_part
            UiHelper.findChildViewById<ConstraintLayout>(root, missingId) ?: return@run null
            missingId = R.id.divider_plus_claim
            UiHelper.findChildViewById<View>(root, missingId) ?: return@run null
            missingId = R.id.earn_btn_rate
            val earnBtnRate = UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.earn_iv_rate_bg
            UiHelper.findChildViewById<AppCompatImageView>(root, missingId) ?: return@run null
            missingId = R.id.earn_tv_rate_desc
            UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.iv_digging
            UiHelper.findChildViewById<ImageView>(root, missingId) ?: return@run null
            missingId = R.id.ln_missions_container
            val lnMissionsContainer = UiHelper.findChildViewById<LinearLayout>(root, missingId) ?: return@run null
            missingId = R.id.ln_plus_logo
            UiHelper.findChildViewById<PlusLogoView>(root, missingId) ?: return@run null
            missingId = R.id.rv_daily_checkin
            val rvDailyCheckin = UiHelper.findChildViewById<ByRecyclerView>(root, missingId) ?: return@run null
            missingId = R.id.rv_plus_claim_days
            val rvPlusClaimDays = UiHelper.findChildViewById<RecyclerView>(root, missingId) ?: return@run null
            missingId = R.id.status_view
            UiHelper.findChildViewById<StatusBarView>(root, missingId) ?: return@run null
            missingId = R.id.swipeRefreshLayout
            val swipeRefreshLayout = UiHelper.findChildViewById<SmartRefreshLayout>(root, missingId) ?: return@run null
            missingId = R.id.title_view
            val titleView = UiHelper.findChildViewById<CommonTitleView>(root, missingId) ?: return@run null
            missingId = R.id.tv_bottom_title
            UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.tv_checkin_title
            UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.tv_digging_title
            UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.tv_more_free_cxc
            val tvMoreFreeCxc = UiHelper.findChildViewById<UnderLineTextView>(root, missingId) ?: return@run null
            missingId = R.id.tv_plus_claim_title
            val tvPlusClaimTitle = UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.tv_plus_claim_total
            val tvPlusClaimTotal = UiHelper.findChildViewById<TextView>(root, missingId) ?: return@run null
            // The root is cast to LinearLayout, so the layout's top-level view must be a
            // LinearLayout or this cast throws.
            MainScreenBinding(
                root as LinearLayout,
                btnPlusClaim, btnPlusClaimDetail, btnStartDigging, clAppRate, earnBtnRate,
                lnMissionsContainer, rvDailyCheckin, rvPlusClaimDays, swipeRefreshLayout, titleView,
                tvMoreFreeCxc, tvPlusClaimTitle, tvPlusClaimTotal
            )
        }
        return screenBinding
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onReady() {
        val p = presenter as ClaimFreeCXCPresenter
        p.start()
        // The request runs on the IO scheduler and delivers its result on the main thread.
        val observable = RequestManager.api().getEarnMissions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // This assignment compiles only because BaseActivity is a subtype of RxAppCompatActivity,
        // which supplies bindUntilEvent.
        val activity: RxAppCompatActivity = p.view as BaseActivity
        // The subscription is disposed at DESTROY, so a late response does not reach a destroyed
        // activity.
        observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(ClaimFreeCXCRxConsumer(p, 0))
        // Called after start() and after the mission request is subscribed.
        p.refresh()
    }

    override fun initView() {
        // The loading indicator stays up until showRewardResult or showMissions hides it.
        LoadingUtils.showLoading(true, true)
        // A profile change (a Plus subscription) reloads the check-in list (onUpdateUserProfileEvent).
        registerEventBus()

        (binding as MainScreenBinding).titleView.setTitle(getString(R.string.s_free_cxc_title))
        (binding as MainScreenBinding).linkText.text = "https://homepage.example"

        // Once the rate task is recorded as finished, contentLayout stays hidden on every later
        // launch.
        if(AppStorage.prefs.getBoolean("task_rate_finished", false))
           (binding as MainScreenBinding).contentLayout.visibility = View.GONE
        else
          (binding as MainScreenBinding).contentLayout.visibility = View.VISIBLE


        // The same ClaimActionLambda class handles four views, and the integer argument (0 to 3)
        // tells the instances apart.
        ViewUtils.singleClick(
            (binding as MainScreenBinding).nameText,
            ClaimActionLambda(this, 0)
        )

        ViewUtils.singleClick(
            (binding as MainScreenBinding).statusText,
            ClaimActionLambda(this, 1)
        )

        ViewUtils.singleClick(
            (binding as MainScreenBinding).headerText,
            ClaimActionLambda(this, 2)
        )

        ViewUtils.singleClick(
            (binding as MainScreenBinding).avatarImage,
            ClaimActionLambda(this, 3)
        )

        ViewUtils.singleClick(
            (binding as MainScreenBinding).linkText,
            OpenWebsiteLambda::invoke
        )

        val plusClaimDaysListView: RecyclerView = (binding as MainScreenBinding).refreshList
        // The Plus days adapter is attached before its data is set, so the grid is ready when the
        // placeholder list arrives.
        plusClaimDaysListView.adapter = plusDaysAdapter

        val dayExtend = SpacingDecorationBuilder()
        dayExtend.gaps(1, 1)
        // The first edge value is written as the sum 8 + 12, which is 20.
        dayExtend.edges(8 + 12, 11)
        plusClaimDaysListView.addItemDecoration(dayExtend.build())

        // Seven columns, one row per week of claim days.
        val daysLayoutManager = GridLayoutManager(plusClaimDaysListView.context, 7)
        plusClaimDaysListView.layoutManager = daysLayoutManager

        // Fills the week with default days, so the grid is not empty before showPlusClaimDays gets
        // a response.
        plusDaysAdapter.setData(PlusClaimDaysResp.buildDefaultDaysList())

        val dailyCheckinListViewView: ByRecyclerView = (binding as MainScreenBinding).messageList
        // Refresh and load more are turned off on the list itself, because pulling is handled by
        // refreshLayout.
        dailyCheckinListViewView.setRefreshEnabled(false)
        dailyCheckinListViewView.setLoadMoreEnabled(false)
        dailyCheckinListViewView.adapter = checkinAdapter

        val extend = SpacingDecorationBuilder()
        extend.gaps(12, 13)
        extend.edges(16, 20)
        dailyCheckinListViewView.addItemDecoration(extend.build())

        // A four-column grid whose span sizes come from CheckInSpanSizeLookup, which reads the
        // check-in adapter.
        val layoutManager = GridLayoutManager(dailyCheckinListViewView.context, 4)
        dailyCheckinListViewView.layoutManager = layoutManager
        layoutManager.spanSizeLookup =
            CheckInSpanSizeLookup(this, 1)

        (binding as MainScreenBinding).messageList.setOnItemClickListener(ClaimListListener(this))

        (binding as MainScreenBinding).refreshLayout.setOnRefreshListener(ClaimListListener(this))

    }


    /** Pull to refresh: all three parts of the screen load again. */
    fun refreshData() {
        // Sends the same calls as onReady and adds loadMissions, here through the presenter
        // instead of a direct request.
        val p = presenter as ClaimFreeCXCPresenter
        p.start()
        p.refresh()
        p.loadMissions()
    }

    /**
     * The Plus claim days of this week: the seven days' rewards, the tip above them (what a member
     * gets each day, what was claimed today, or an offer to subscribe) and the CXC claimed so far.
     * A null result leaves the placeholder week.
     */
    fun showPlusClaimDays(data: PlusClaimDaysResp?) {
        // A null response returns before the binding is touched, so the previous tip and total
        // stay as they were.
        if (data == null) return
        val binding = this.binding as MainScreenBinding
        // A null or empty item list keeps whatever days are already shown, the defaults or an
        // earlier response.
        if (!data.items.isNullOrEmpty()) {
            plusDaysAdapter.setData(data.items)
        }
        // Non-members always get tip 2, whatever is pending. For a member, a pending total of 0
        // gives 1 and any other value gives 0.
        val tipType = when {
            !UserDataCache.userHolder.isVip() -> 2
            data.totalRewardCxcPending == 0 -> 1
            else -> 0
        }
        binding.countText.text = SpanUtils.buildClaimTipText(tipType, data.getTotalCXCWeek())
        // The total is turned into a string before CommonUtils.formatDecimal formats it for
        // display.
        binding.timeText.text = CommonUtils.formatDecimal(data.totalRewardCxc.toString())
    }

    fun showRewardResult(data: TaskRewardResp?) {
        // Loading is hidden even for a null result, so a failed load does not leave the indicator
        // up.
        LoadingUtils.hideLoading()
        if (data != null) {
            // handleRewardList runs on the response before its reward list reaches the adapter; a
            // null response leaves the old list.
            data.handleRewardList()
            checkinAdapter.setData(data.reward)
        }
    }

    fun showMissions(data: EarnMissionList?) {
        // Both the loading indicator and the refresh spinner are stopped on every call, including
        // an empty or null result.
        LoadingUtils.hideLoading()
        (binding as MainScreenBinding).refreshLayout.finishRefresh()
        // A null response or an empty mission list hides the whole mission container.
        if (data == null || data.missionList.isNullOrEmpty()) {
            (binding as MainScreenBinding).actionLayout.visibility = View.GONE
        } else {
            (binding as MainScreenBinding).actionLayout.visibility = View.VISIBLE
            val taskList: List<EarnMissItem> = data.missionList
            (binding as MainScreenBinding).actionLayout.removeAllViews()
            for ((index, mission) in taskList.withIndex()) {
                // The container is passed as the parent so the row's layout params resolve, but
                // false keeps it detached until addView below.
                val taskView = LayoutInflater.from(this).inflate(
                    R.layout.item_earn_missions,
                    (binding as MainScreenBinding).actionLayout,
                    false
                )
                // Id of the child view looked up last, reported when it is missing
                var missingId = R.id.btn_mission
                // Uses the same missingId pattern as createViewBinding, so a missing child view is
                // named in the exception.
                val missionTaskBinding = run {
                    val btnMission = UiHelper.findChildViewById<TextView>(taskView, missingId) ?: return@run null
                    missingId = R.id.icon_gptc
                    val iconGptc = UiHelper.findChildViewById<AppCompatImageView>(taskView, missingId) ?: return@run null
                    missingId = R.id.icon_mission
                    val iconMission = UiHelper.findChildViewById<AppCompatImageView>(taskView, missingId) ?: return@run null
                    missingId = R.id.tv_mission_title
                    val tvMissionTitle = UiHelper.findChildViewById<TextView>(taskView, missingId) ?: return@run null
                    missingId = R.id.tv_rewards_num
                    val tvRewardsNum = UiHelper.findChildViewById<AppCompatTextView>(taskView, missingId) ?: return@run null
                    StatefulViewBinding(
                        taskView as ConstraintLayout,
                        btnMission, iconGptc, iconMission, tvMissionTitle, tvRewardsNum
                    )
                } ?: throw NullPointerException(
                    "Missing required view with ID: " + taskView.resources.getResourceName(missingId)
                )
                val layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Every row except the last gets a 14 dp bottom gap. With three missions, rows 0
                // and 1 get 14 dp and row 2 gets 0.
                if (index == taskList.size - 1) {
                    layoutParams.bottomMargin = 0
                } else {
                    layoutParams.bottomMargin = DisplayUtils.dpToPx(14)
                }

                (binding as MainScreenBinding).actionLayout.addView(missionTaskBinding.root, layoutParams)

                // Only mission type 2 gets its icon, title, reward and button text set here; rows
                // of other types keep what the layout defines.
                if (mission.missionType == 2) {
                    CommonUtils.loadResource(
                        missionTaskBinding.iconMission, R.drawable.ic_notification
                    )
                    missionTaskBinding.tvMissionTitle.text = getString(R.string.s_tips_notification)
                    // The reward is shown with a leading plus sign, for example "+" followed by
                    // the formatted rewardNum.
                    missionTaskBinding.tvRewardsNum.text =
                        "+" + CommonUtils.formatDecimal(mission.rewardNum.toString())
                    // Status 2 shows the claim rewards label; any other status shows the go label.
                    if (mission.missionStatus == 2) {
                        missionTaskBinding.btnMission.text = getText(R.string.s_claim_rewards)
                    } else {
                        missionTaskBinding.btnMission.text = getText(R.string.s_go)
                    }
                }

                // The handler gets the mission it belongs to, so each row's button acts on its own
                // item.
                ViewUtils.singleClick(
                    300L, missionTaskBinding.btnMission,
                    ClaimClickLambda(mission, this, 0))
            }
        }
    }

}
