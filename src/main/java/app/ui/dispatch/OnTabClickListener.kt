package app.ui.dispatch

import xyz.valsazo.gptx.mvp.main.MainActivity

/**
 * Links the bottom tab bar to the main screen, whose pager MainBottomTabHost.selectTab moves when
 * a tab is chosen.
 */
class OnTabClickListener(val view: MainActivity)
