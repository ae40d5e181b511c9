/*
 * Handles a click on one bottom tab of the main screen, by position. Positions 0 to 3 post a
 * SwitchFormulaSelectEvent on the default EventBus before selecting their tab. Any position from 4
 * up selects tab 4 with no event. For tabs 0 to 2, the first click while that tab's MainTabFlags
 * flag is false sets the flag and schedules a stay analytics event.
 */
package app.ui.dispatch

import org.greenrobot.eventbus.EventBus
import android.view.View
import app.analytics.AnalyticsEvent
import app.util.Analytics
import app.util.MainExecutor
import xyz.valsazo.gptx.model.event.SwitchFormulaSelectEvent
import xyz.valsazo.gptx.mvp.main.MainBottomTabHost

class TabClickListener(val tabHost: MainBottomTabHost, val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (position) {
            0 -> {
                EventBus.getDefault().post(SwitchFormulaSelectEvent())
                MainBottomTabHost.selectTab(tabHost, 0)
                if (!MainTabFlags.tab0Clicked) {
                    MainTabFlags.tab0Clicked = true
                    // The event is logged 3000 ms after the click through MainExecutor. The flag
                    // is set first, so later clicks schedule nothing more.
                    MainExecutor.postDelayed({ Analytics.logEvent(AnalyticsEvent("main_tab_chats_stay")) }, 3000L)
                }
            }

            1 -> {
                EventBus.getDefault().post(SwitchFormulaSelectEvent())
                MainBottomTabHost.selectTab(tabHost, 1)
                if (!MainTabFlags.tab1Clicked) {
                    MainTabFlags.tab1Clicked = true
                    MainExecutor.postDelayed({ Analytics.logEvent(AnalyticsEvent("main_tab_explore_stay")) }, 3000L)
                }
            }

            2 -> {
                EventBus.getDefault().post(SwitchFormulaSelectEvent())
                MainBottomTabHost.selectTab(tabHost, 2)
                if (!MainTabFlags.tab2Clicked) {
                    MainTabFlags.tab2Clicked = true
                    MainExecutor.postDelayed({ Analytics.logEvent(AnalyticsEvent("main_tab_create_stay")) }, 3000L)
                }
            }

            3 -> {
                EventBus.getDefault().post(SwitchFormulaSelectEvent())
                MainBottomTabHost.selectTab(tabHost, 3)
            }

            else -> {
                MainBottomTabHost.selectTab(tabHost, 4)
            }
        }
    }
}
