package actions

import android.app.Activity
import app.crypto2.AppRouter
import app.ui2.DialogCallback
import xyz.valsazo.gptx.model.SubscribeBenefitBean

/**
 * Confirm of a "limit reached" dialog: opens the Plus page on the benefit that lifts the limit.
 * Kind 0 is the character create limit, any other kind the Q&A (knowledge) limit.
 */
class CharacterLimitAction(private val activity: Activity, private val kind: Int) : DialogCallback {
    override fun onConfirm() {
        when (kind) {
            0 -> AppRouter.openSubscribePlus(activity, "unlimited_ch_create", SubscribeBenefitBean.TYPE_UNLIMITED_CHARACTER)
            else -> AppRouter.openSubscribePlus(activity, "character_knowledge", SubscribeBenefitBean.TYPE_KNOWLEDGE)
        }
    }
}
