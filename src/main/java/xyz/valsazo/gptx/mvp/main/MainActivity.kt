/*
 * Hosts the main screen: a ViewPager2 of tab pages that only the bottom tab host drives, plus a
 * chain of startup popups fed by event-bus events. loadData starts the version check, and
 * AppUpdateDialogDismissEvent then triggers a mission-reward request. Separately, onReady or the
 * dismissal of the first-run guide calls checkEarnedYesterday, which shows the earned-yesterday
 * dialog at most once per calendar day and otherwise, or once it is dismissed, requests the
 * mission reward. Two preference keys hold that state: a boolean marking the guide as shown and a
 * date string for the dialog. onCreate and onDestroy pair up the token-expired receiver and the
 * shared OnlineTimer state.
 */
package xyz.valsazo.gptx.mvp.main

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import adapter.MainPagerAdapter
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.base.BasePresenter
import app.lifecycle2.ActivityTracker
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import androidx.viewbinding.ViewBindings as UiUtils
import app.ui2.EarnedYesterdayDialog
import chat.callbacks.GlobalEventObserver
import app.ui.dispatch.ActionRunnable
import app.ui.dispatch.MainPresenter
import app.ui.dispatch.MainResultObserver
import dispatch.MainView
import app.ui.dispatch.OnTabClickListener
import xyz.valsazo.gptx.AppGlobals
import org.greenrobot.eventbus.Subscribe
import guide.Step
import manager.MainGuideHelper
import manager.OnlineTimer
import app.media.UserDataCache
import observer.PopupObserver
import org.greenrobot.eventbus.ThreadMode
import receiver.TokenExpiredReceiver
import step.StepState
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.AppUpdateDialogDismissEvent
import xyz.valsazo.gptx.model.event.ChatUnreadCountEvent
import xyz.valsazo.gptx.model.event.DismissEarnedDialogEvent
import xyz.valsazo.gptx.model.event.EarnedYesterdayDialogDismissEvent
import xyz.valsazo.gptx.model.event.MainNewUserGuideDismissEvent
import xyz.valsazo.gptx.model.event.SwitchMainFragmentEvent
import xyz.valsazo.gptx.model.resp.EarnedYesterdayResp
import xyz.valsazo.gptx.mvp.schema.CharacterLinkActivity
import xyz.valsazo.gptx.utils.common.DateUtils

class MainActivity : BaseActivity(), MainView {

    /**
     * Kept so onDismissEarnedDialogEvent can close the dialog later; it is assigned only in
     * showEarnedYesterdayDialog and stays null until then.
     */
    var earnedDialog: EarnedYesterdayDialog? = null

    /**
     * Registered in onCreate and unregistered in onDestroy; isHandling starts out false.
     */
    private val tokenExpiredReceiver: TokenExpiredReceiver = TokenExpiredReceiver().apply { isHandling = false }

    /**
     * Uses the looper of the thread that constructs the activity, and the !! throws if that thread
     * has none. Its callbacks are cleared in onDestroy.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)

    /**
     * Created on first use. initView sets its isShowing flag and onReady reads it, so the
     * earned-yesterday check waits while the guide is up.
     */
    private val guideHelper: MainGuideHelper by lazy { MainGuideHelper() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatUnreadCountEvent(event: ChatUnreadCountEvent) {
        // Logged-out users get no badge update. A count of 0 still writes "0" but hides the view
        // with INVISIBLE, which keeps its layout space; a count of 3 shows "3" and makes the view
        // visible.
        if (UserDataCache.userHolder.isLoggedIn()) {
            val tabHost = (binding as MainTabBinding).tabHost
            val unreadCount = event.unreadCount
            val tabBinding = tabHost.binding
            (tabBinding.tvChatUnreadNum as TextView).text = unreadCount.toString()
            val unreadView: View = tabBinding.tvChatUnreadNum as TextView
            unreadView.visibility = if (unreadCount > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar(R.color.color_121212)
        val filter = IntentFilter()
        filter.addAction("xyz.valsazo.gptx.ACTION_TOKEN_EXPIRED")
        // Registered as not exported, so broadcasts from other apps do not reach the receiver; the
        // action string must match the one the sender uses.
        registerReceiver(tokenExpiredReceiver, filter, RECEIVER_NOT_EXPORTED)
        // OnlineTimer is process-wide; the isStarted check avoids starting it twice if a second
        // MainActivity is created.
        if (!OnlineTimer.isStarted) {
            OnlineTimer.start()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(tokenExpiredReceiver)
        // Cancels the timer and resets every OnlineTimer field, so the next onCreate sees
        // isStarted as false and starts a fresh count from zero.
        val timer = OnlineTimer.timer
        timer?.cancel()
        OnlineTimer.timer = null
        OnlineTimer.isStarted = false
        OnlineTimer.elapsedMillis = 0L
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEarnedDialogEvent(event: DismissEarnedDialogEvent) {
        // Allowing state loss lets the dismissal go through even after the activity has saved its
        // state; nothing happens when no dialog was shown.
        earnedDialog?.dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEarnedYesterdayDialogDismiss(event: EarnedYesterdayDialogDismissEvent) {
        // Last step after the earned-yesterday dialog closes: requests the mission reward and
        // hands the result to PopupObserver.
        RequestManager.api().getMissionReward().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PopupObserver(1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainNewUserGuideDismiss(event: MainNewUserGuideDismissEvent) {
        checkEarnedYesterday()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragmentEvent(event: SwitchMainFragmentEvent) {
        // When another activity is on top, this starts MainActivity from it, unless the event asks
        // to skip that; the tab switch below runs on this instance either way.
        if (!event.isIgnoreClearTopIntent && ActivityTracker.currentActivity?.get() !is MainActivity) {
            startActivity(Intent(ActivityTracker.currentActivity?.get(), MainActivity::class.java))
        }
        val tabHost = (binding as MainTabBinding).tabHost
        MainBottomTabHost.selectTab(tabHost, event.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDialogDismiss(event: AppUpdateDialogDismissEvent) {
        val mainPresenter = presenter as MainPresenter
        // The same mission-reward request as on other paths, but routed through the presenter's
        // MainResultObserver and bound to DESTROY so the subscription ends with the activity.
        val observable = RequestManager.api().getMissionReward().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val activity: RxAppCompatActivity = mainPresenter.view as BaseActivity
        observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(MainResultObserver(mainPresenter, 1))
    }

    override fun createPresenter(): BasePresenter<*> {
        return MainPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // id of the view being looked up, used in the error message when it is missing
        var missingId = R.id.tabHost
        // Each required view is looked up in turn, and missingId is advanced before each lookup,
        // so the exception names the first view not found: with tabHost present but viewpager
        // absent, the message carries the viewpager resource name.
        val host = UiUtils.findChildViewById(view, R.id.tabHost) as MainBottomTabHost?
        if (host != null) {
            missingId = R.id.viewpager
            val pager = UiUtils.findChildViewById(view, R.id.viewpager) as ViewPager2?
            if (pager != null) {
                // The root view must be a LinearLayout, or this cast throws.
                return MainTabBinding(view as LinearLayout, host, pager)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The startup popups begin with the update check. AppUpdateHelper shows an upgrade or a notice,
     * or none; each way ends in AppUpdateDialogDismissEvent, which goes on to the daily check-in.
     */
    override fun loadData() {
        // The subscription is bound to DESTROY, so a result that arrives after the activity is
        // destroyed is dropped.
        RequestManager.api().getVersionCheck().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(GlobalEventObserver(1))
    }

    override fun onReady() {
        // While the first-run guide is showing, the check is deferred; onMainNewUserGuideDismiss
        // runs it once the guide closes.
        if (UserDataCache.userHolder.isLoggedIn() && !guideHelper.isShowing) {
            checkEarnedYesterday()
        }
    }

    override fun initView() {
        registerEventBus()
        val pagerAdapter = MainPagerAdapter(this)
        (binding as MainTabBinding).viewpager.adapter = pagerAdapter
        (binding as MainTabBinding).viewpager.isUserInputEnabled = false
        (binding as MainTabBinding).viewpager.offscreenPageLimit = 5
        (binding as MainTabBinding).tabHost.onTabClickListener = OnTabClickListener(this)
        val tabHost = (binding as MainTabBinding).tabHost
        // Tab 0 is selected explicitly at start; because swiping is disabled on the pager, the tab
        // host is the only way pages change.
        MainBottomTabHost.selectTab(tabHost, 0)
        (binding as MainTabBinding).viewpager.post(ActionRunnable(this, 0))
        val storage = AppStorage.prefs
        // The guide runs only when the flag is unset and the activity is not finishing; the flag
        // is written right after show(), so the guide appears once even if it is left part way
        // through.
        if (!storage.getBoolean("main_new_user_guide", false) && !isFinishing) {
            val guide = guideHelper
            val host = (binding as MainTabBinding).tabHost
            guide.firstTabView = host.getTabIcon(0)
            guide.secondTabView = host.getTabIcon(1)
            guide.thirdTabView = host.getTabIcon(2)
            guide.fourthTabView = host.getTabIcon(3)
            guide.fifthTabView = host.getTabIcon(4)
            guide.isShowing = true
            // Each of the five steps highlights one tab icon, from 0 to 4 in order, with two
            // highlight entries on the same view: one sets a circle shape and the other places the
            // guide layout above the view. Steps cannot be cancelled, sit over a black_p80
            // backdrop, and each uses its own layout resource.
            val steps = SparseArray<Step>()

            val step1 = Step(ActivityTracker.currentActivity?.get() as FragmentActivity)
            val firstTab = guide.firstTabView
            val shape1 = Step.Shape.CIRCLE
            step1.addHighlight(firstTab).shape = shape1
            val firstTabAgain = guide.firstTabView
            val position1 = Step.Position.ABOVE
            step1.addHighlight(firstTabAgain).position = position1
            val config1 = step1.config
            config1.cancelable = false
            config1.backgroundColor = ContextCompat.getColor(AppGlobals.context, R.color.black_p80)
            config1.layoutRes = R.layout.view_guide_main_step1
            // Steps are keyed 1 to 5 in the SparseArray, in the order they are shown.
            steps.append(1, step1)

            val step2 = Step(ActivityTracker.currentActivity?.get() as FragmentActivity)
            val secondTab = guide.secondTabView
            val shape2 = Step.Shape.CIRCLE
            step2.addHighlight(secondTab).shape = shape2
            val secondTabAgain = guide.secondTabView
            val position2 = Step.Position.ABOVE
            step2.addHighlight(secondTabAgain).position = position2
            val config2 = step2.config
            config2.cancelable = false
            config2.backgroundColor = ContextCompat.getColor(AppGlobals.context, R.color.black_p80)
            config2.layoutRes = R.layout.view_guide_main_step2
            steps.append(2, step2)

            val step3 = Step(ActivityTracker.currentActivity?.get() as FragmentActivity)
            val thirdTab = guide.thirdTabView
            val shape3 = Step.Shape.CIRCLE
            step3.addHighlight(thirdTab).shape = shape3
            val thirdTabAgain = guide.thirdTabView
            val position3 = Step.Position.ABOVE
            step3.addHighlight(thirdTabAgain).position = position3
            val config3 = step3.config
            config3.cancelable = false
            config3.backgroundColor = ContextCompat.getColor(AppGlobals.context, R.color.black_p80)
            config3.layoutRes = R.layout.view_guide_main_step3
            steps.append(3, step3)

            val step4 = Step(ActivityTracker.currentActivity?.get() as FragmentActivity)
            val fourthTab = guide.fourthTabView
            val shape4 = Step.Shape.CIRCLE
            step4.addHighlight(fourthTab).shape = shape4
            val fourthTabAgain = guide.fourthTabView
            val position4 = Step.Position.ABOVE
            step4.addHighlight(fourthTabAgain).position = position4
            val config4 = step4.config
            config4.cancelable = false
            config4.backgroundColor = ContextCompat.getColor(AppGlobals.context, R.color.black_p80)
            config4.layoutRes = R.layout.view_guide_main_step4
            steps.append(4, step4)

            val step5 = Step(ActivityTracker.currentActivity?.get() as FragmentActivity)
            val fifthTab = guide.fifthTabView
            val shape5 = Step.Shape.CIRCLE
            step5.addHighlight(fifthTab).shape = shape5
            val fifthTabAgain = guide.fifthTabView
            val position5 = Step.Position.ABOVE
            step5.addHighlight(fifthTabAgain).position = position5
            val config5 = step5.config
            config5.cancelable = false
            config5.backgroundColor = ContextCompat.getColor(AppGlobals.context, R.color.black_p80)
            config5.layoutRes = R.layout.view_guide_main_step5
            steps.append(5, step5)

            val stepState = StepState(6)
            stepState.steps = steps
            stepState.show(guide)
            storage.edit().putBoolean("main_new_user_guide", true).apply()
        }
    }

    override fun readIntentData() {
        val intent = intent
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                if (data.scheme + "://" + data.host + data.path == "gptx://character/detail") {
                    // The link screen is started from whichever activity is on top; if the tracker
                    // holds none, the link is dropped.
                    val activity = ActivityTracker.currentActivity?.get()
                    val linkIntent = Intent(activity, CharacterLinkActivity::class.java)
                    linkIntent.data = data
                    activity?.startActivity(linkIntent)
                }
            }
        }
    }

    fun showEarnedYesterdayDialog(success: Boolean, resp: EarnedYesterdayResp?) {
        // On success, today's date is stored right after the dialog is shown, so
        // checkEarnedYesterday skips the request for the rest of the day. On failure or a null
        // response, no dialog appears and the chain goes straight to the mission-reward request.
        if (success && resp != null) {
            val dialog = EarnedYesterdayDialog()
            dialog.resp = resp
            earnedDialog = dialog
            dialog.showDialog(this)
            val today = DateUtils.getToday()
            AppStorage.prefs.edit().putString("earned_yesterday_dialog_show", today).apply()
            return
        }
        RequestManager.api().getMissionReward().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PopupObserver(1))
    }

    fun checkEarnedYesterday() {
        val storage = AppStorage.prefs
        // While new_user is true, today's date is written first, so the comparison below always
        // matches and new users go straight to the mission reward.
        if (storage.getBoolean("new_user", false)) {
            val date = DateUtils.getToday()
            storage.edit().putString("earned_yesterday_dialog_show", date).apply()
        }
        val today = DateUtils.getToday()
        val string = storage.getString("earned_yesterday_dialog_show", "")
        // A missing value, an empty one, or one from an earlier day triggers the guide-page
        // request through MainResultObserver with argument 0; only a value equal to today skips
        // it.
        if (TextUtils.isEmpty(string) || string != today) {
            val mainPresenter = presenter as MainPresenter
            val observable = RequestManager.api().getGuidePage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val activity: RxAppCompatActivity = mainPresenter.view as BaseActivity
            observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(MainResultObserver(mainPresenter, 0))
        } else {
            RequestManager.api().getMissionReward().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PopupObserver(1))
        }
    }
}
