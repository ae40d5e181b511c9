package app.account

import android.app.Activity
import android.content.Intent
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.mvp.cai.calculator.RewardsCalculatorActivity
import xyz.valsazo.gptx.mvp.cai.detail.CAIDetailActivity
import xyz.valsazo.gptx.mvp.season.season1.Season1DetailActivity
import xyz.valsazo.gptx.mvp.setting.SettingActivity

// The launchers the account tab's clicks (HomeFragmentClickAction) call on the screens it opens.
// A null activity starts nothing.

/** Opens the season 1 details through its router (destination 19). */
fun Season1DetailActivity.Companion.start(activity: Activity?) {
    ROUTER.navigateToActivity(activity)
}

/** Opens the CAI points detail. */
fun CAIDetailActivity.Companion.launch(activity: Activity?) {
    activity?.startActivity(Intent(activity, CAIDetailActivity::class.java))
}

/** Opens the rewards calculator. */
fun RewardsCalculatorActivity.Companion.open(activity: Activity?) {
    activity?.startActivity(Intent(activity, RewardsCalculatorActivity::class.java))
}

/** Opens the assets screen. */
fun MyAssetsActivity.Companion.launch(activity: Activity?) {
    activity?.startActivity(Intent(activity, MyAssetsActivity::class.java))
}

/** Where the settings entry leads: the settings router's destination. */
val SettingActivity.Companion.destination: Int
    get() = ROUTER.destination
