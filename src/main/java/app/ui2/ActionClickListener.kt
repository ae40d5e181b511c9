/*
 * Maps one mode number to one action, exposed as a plain (Any) -> Any lambda; the companion keeps
 * one shared instance per mode, and INVITE and MORE_CXT reuse two of them. Mode 0 extracts a regex
 * group, and every other mode treats its argument as a clicked TextView and routes it through
 * handleClick.
 */
package app.ui2

import app.crypto2.AppRouter
import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.util.ShareUtils
import app.lifecycle2.ActivityTracker
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.cai.rules.CAIRulesActivity
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity

class ActionClickListener(private val mode: Int) : (Any) -> Any {

    companion object {
        @JvmField
        val GROUP_EXTRACTOR = ActionClickListener(0)

        @JvmField
        val SUBSCRIBE_POINTS = ActionClickListener(1)

        @JvmField
        val ACTION_DELEGATE = ActionClickListener(2)

        @JvmField
        val CREATE_CHARACTER = ActionClickListener(3)

        @JvmField
        val CAI_RULES = ActionClickListener(4)

        /** Inviting friends is sharing the app. */
        @JvmField
        val INVITE = ACTION_DELEGATE

        /** Ways to earn more CXT are explained on the rules screen. */
        @JvmField
        val MORE_CXT = CAI_RULES
    }

    /**
     * Each branch works from the activity ActivityTracker currently holds, and the view itself is
     * never read. Mode 4, or any other unmatched mode, opens the rules screen and does nothing if
     * no activity is tracked.
     */
    fun handleClick(view: TextView) {
        when (mode) {
            1 -> {
                AppRouter.openSubscribePlus(
                    ActivityTracker.currentActivity?.get(),
                    "cxt_points_x10",
                    SubscribeBenefitBean.TYPE_CXT
                )
            }

            2 -> ShareUtils.shareApp()

            3 -> {
                val context: Context? = ActivityTracker.currentActivity?.get()
                val intent = Intent(context, CreateCharacterActivity::class.java)
                intent.putExtra("extra_edit", false)
                intent.putExtra("extra_from_page", 0)
                context?.startActivity(intent)
            }

            else -> ActivityTracker.currentActivity?.get()?.let { it.startActivity(Intent(it, CAIRulesActivity::class.java)) }
        }
    }

    /**
     * Mode 0 expects a MatchResult with at least one group: matching "id=(\d+)" on "id=42" returns
     * "42". Other modes cast to TextView, so any other argument type throws ClassCastException.
     */
    override fun invoke(view: Any): Any {
        if (mode == 0) {
            // 取正则匹配的第一个分组
            return (view as MatchResult).groupValues[1]
        }
        handleClick(view as TextView)
        return Unit
    }
}
