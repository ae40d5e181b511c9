/*
 * Watches GuideActivity's ViewPager2. It shows the bottom bar only on page 2, logs first-install
 * events as pages 1 and 2 are reached, and ends the guide when the user drags against the end of
 * the last page.
 */
package app.guide

import app.analytics.AnalyticsEvent
import androidx.viewpager2.widget.ViewPager2
import app.util.AppFlags
import app.viewbinding.PagerIndicatorBinding2
import app.util.Analytics
import xyz.valsazo.gptx.mvp.launcher.GuideActivity

class GuidePageChangeCallback(val activity: GuideActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // State 1 is ViewPager2's SCROLL_STATE_DRAGGING, so guideDone is true only while a drag is
        // in progress and resets on any other state.
        activity.guideDone = state == 1
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // With three pages this needs position 2, an active drag and zero pixel offset, which
        // means a swipe beyond the last page that cannot move it.
        if (position == activity.mViewPagerAdapter.getItemCount() - 1 && activity.guideDone && positionOffsetPixels == 0) {
            GuideActivity.finishGuide(activity)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Positions above 2 leave the bar as it was; INVISIBLE hides the bar but keeps its layout
        // space.
        when (position) {
            0 -> {
                val bottomBar = activity.binding as PagerIndicatorBinding2
                bottomBar.bottomBar.setVisibility(android.view.View.INVISIBLE)
            }
            1 -> {
                val bottomBar2 = activity.binding as PagerIndicatorBinding2
                bottomBar2.bottomBar.setVisibility(android.view.View.INVISIBLE)
                if (AppFlags.isFirstInstall()) {
                    Analytics.logEvent(AnalyticsEvent("nuser_splash_1_next"))
                }
            }
            2 -> {
                val bottomBar3 = activity.binding as PagerIndicatorBinding2
                bottomBar3.bottomBar.setVisibility(android.view.View.VISIBLE)
                if (AppFlags.isFirstInstall()) {
                    Analytics.logEvent(AnalyticsEvent("nuser_splash_2_next"))
                }
            }
        }
    }
}
