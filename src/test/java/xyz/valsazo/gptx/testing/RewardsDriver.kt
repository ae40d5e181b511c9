package xyz.valsazo.gptx.testing

import android.app.Activity
import android.view.View
import app.account.AccountFragment
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import xyz.valsazo.gptx.mvp.main.MainActivity

/**
 * The rewards tests' way in: the app started from its launcher for a signed-in user (past the guide
 * and the new-user spotlight), its rewards tab chosen and its account loaded.
 */
object RewardsDriver {

    class Tab(val main: MainActivity, val account: AccountFragment, val token: String)

    /** Signs in as [email], lets [before] act on the token first, then opens the rewards tab. */
    fun rewardsTab(email: String, before: (String) -> Unit = {}): Tab {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn(email)["access_token"].asString
        before(token)
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabRewards.performClick()
        AppDriver.follow(main)
        val account = main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single()
        // The profile and the wallet come back from the stand-in before the tab is used.
        AppDriver.followUntil(main) { account.binding.tvUsername.text.isNotEmpty() && account.binding.tvBalanceCxc.text.isNotEmpty() }
        return Tab(main, account, token)
    }

    /** Taps [view] and opens the screen the tap starts. */
    fun tapInto(from: Activity, view: View): Activity {
        view.performClick()
        return AppDriver.follow(from)
    }
}
