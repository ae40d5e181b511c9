/*
 * Runs the first-run guide: a ViewPager2 of guide pages with an indicator bound to it and a
 * continue bar that ends the guide. initView creates the pager adapter, binds the indicator,
 * registers a page-change callback made from this activity and hooks the bar to finishGuide.
 * onDestroy unregisters that same callback. Finishing stores the guide-done preference, opens
 * login and closes the guide.
 */
package xyz.valsazo.gptx.mvp.launcher

import android.content.SharedPreferences
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvent
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.util.Analytics
import app.util.AppFlags
import app.util.DisplayUtils
import app.util.ViewUtils
import app.viewbinding.PagerIndicatorBinding2
import app.guide.GuidePageChangeCallback
import androidx.viewbinding.ViewBinding
import pager.GuidePagerAdapter
import app.storage.AppStorage
import android.app.Activity
import android.content.Intent
import com.gyf.immersionbar.ImmersionBar
import androidx.viewbinding.ViewBindings as ViewHelper
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.widgets.ViewPager2IndicatorView

class GuideActivity : BaseActivity() {
    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mViewPagerAdapter: GuidePagerAdapter

    var guideDone: Boolean = false

    /**
     * Kept as a field so the same instance registered in initView can be unregistered in
     * onDestroy.
     */
    private val pageChangeListener = GuidePageChangeCallback(this)

    override fun onDestroy() {
        (binding as PagerIndicatorBinding2).viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroy()
    }

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_guid, null, false)
        val rootView = view as FrameLayout
        // missingId follows each lookup, so the exception names the first of the four views that
        // is absent.
        var missingId = R.id.guid_pager
        val viewPager = ViewHelper.findChildViewById(view, R.id.guid_pager) as ViewPager2?
        if (viewPager != null) {
            missingId = R.id.indicatorView
            val pagerIndicator = ViewHelper.findChildViewById(view, R.id.indicatorView) as ViewPager2IndicatorView?
            if (pagerIndicator != null) {
                missingId = R.id.ln_bottom_container
                val lnBottomContainer = ViewHelper.findChildViewById(view, R.id.ln_bottom_container) as FrameLayout?
                if (lnBottomContainer != null) {
                    missingId = R.id.ln_continue
                    val bottomBar = ViewHelper.findChildViewById(view, R.id.ln_continue) as LinearLayout?
                    if (bottomBar != null) {
                        return PagerIndicatorBinding2(rootView, viewPager, pagerIndicator, lnBottomContainer, bottomBar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
    }

    override fun initView() {
        initImmersionBar()

        (binding as PagerIndicatorBinding2).apply {
            // The bottom container is lifted by 20 dp plus the navigation bar height, which keeps
            // the continue bar above the system navigation bar.
            ViewUtils.setBottomMargin(
                frameContainer,
                DisplayUtils.dpToPx(20) + ImmersionBar.getNavigationBarHeight(this@GuideActivity)
            )

            // 初始化适配器并设置给 ViewPager2
            mViewPagerAdapter = GuidePagerAdapter(this@GuideActivity).also {
                viewPager.setAdapter(it)
            }

            // 绑定 ViewPager2Indicator
            pagerIndicator.bindViewPager(viewPager)

            // 注册页面切换回调
            viewPager.registerOnPageChangeCallback(pageChangeListener)

            ViewUtils.singleClick(bottomBar) { finishGuide(this@GuideActivity) }
        }
    }

    companion object {

        /** Opens the first-run guide from [activity]. */
        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, GuideActivity::class.java))
        }

        @JvmStatic
        fun finishGuide(activity: GuideActivity) {

            // The analytics event is logged only for a first install. The preference write, login
            // start and finish happen every time.
            if (AppFlags.isFirstInstall()) {
                Analytics.logEvent(AnalyticsEvent("nuser_splash_3_next"))
            }

            // 标记引导页已完成
            AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
            // 进入登录界面并关闭引导页
            LoginActivity.start(activity)
            // Finishing after starting login removes the guide from the back stack, so pressing
            // back from login does not return here.
            activity.finish()
        }
    }

}
