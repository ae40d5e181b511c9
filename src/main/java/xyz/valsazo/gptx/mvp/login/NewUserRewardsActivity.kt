/*
 * Shows the new-user rewards screen: initView fills two tip texts, using SpanUtils for highlighted
 * substrings, and starts the rewards animation. readIntentData records whether the user came from
 * the referral-code step, and initView uses that flag to pick the animation argument. The back key
 * does not go through the Activity's default key handling, so the user moves on through the
 * on-screen controls.
 */
package xyz.valsazo.gptx.mvp.login

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.util.ViewUtils
import app.viewbinding.RewardsBinding2
import login.EmptyResultListener
import androidx.viewbinding.ViewBindings
import app.media.SpanUtils
import androidx.viewbinding.ViewBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.CXCRewardsView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class NewUserRewardsActivity : BaseActivity() {

    companion object{
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set by readIntentData and read in initView, so it has to be read from the intent before
     * initView runs.
     */
    private var enteredFromReferralCode = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key never reaches super.onKeyDown, so Activity's default back handling is not
        // started there; every other key goes through as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return  false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    /**
     * Same check chain as the other screens: id follows the view being looked up, so the thrown
     * message names the first missing view. Dividers, tip rows, the status view and the title are
     * only checked for presence, and five views are passed to RewardsBinding2.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_new_user_rewards, null, false)
        var id = R.id.btn_next
        val nextButton = ViewBindings.findChildViewById(view, R.id.btn_next) as TextView?
        if (nextButton != null) {
            // The root of the layout is cast directly to ConstraintLayout, so a different root
            // type throws ClassCastException here.
            val root = view as ConstraintLayout
            id = R.id.divider1
            if (ViewBindings.findChildViewById<View>(view, R.id.divider1) != null) {
                id = R.id.divider2
                if (ViewBindings.findChildViewById<View>(view, R.id.divider2) != null) {
                    id = R.id.divider3
                    if (ViewBindings.findChildViewById<View>(view, R.id.divider3) != null) {
                        id = R.id.ln_reward_tip1
                        if (ViewBindings.findChildViewById(view, R.id.ln_reward_tip1) as LinearLayout? != null) {
                            id = R.id.ln_reward_tip2
                            if (ViewBindings.findChildViewById(view, R.id.ln_reward_tip2) as LinearLayout? != null) {
                                id = R.id.ln_reward_tip3
                                if (ViewBindings.findChildViewById(view, R.id.ln_reward_tip3) as LinearLayout? != null) {
                                    id = R.id.rewards_view
                                    val rewardsView = ViewBindings.findChildViewById(view, R.id.rewards_view) as CXCRewardsView?
                                    if (rewardsView != null) {
                                        id = R.id.status_view
                                        if (ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView? != null) {
                                            id = R.id.tv_rewards_tip2
                                            val tip2Text = ViewBindings.findChildViewById(view, R.id.tv_rewards_tip2) as TextView?
                                            if (tip2Text != null) {
                                                id = R.id.tv_rewards_tip3
                                                val tip3Text = ViewBindings.findChildViewById(view, R.id.tv_rewards_tip3) as TextView?
                                                if (tip3Text != null) {
                                                    id = R.id.tv_title
                                                    if (ViewBindings.findChildViewById(view, R.id.tv_title) as TextView? != null) {
                                                        return RewardsBinding2(root, nextButton, rewardsView, tip2Text, tip3Text)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
    }

    override fun initView() {
        // titleText gets EmptyResultListener with index 0 through ViewUtils.singleClick.
        ViewUtils.singleClick((binding as RewardsBinding2).titleText, EmptyResultListener(this, 0))

        (binding as RewardsBinding2).primaryText.text = SpanUtils.applyBoldColors(
            this.getString(R.string.s_new_user_rewards_tip2),
            Triple("10X", getColor(R.color.white), true))

        (binding as RewardsBinding2).secondaryText.text = SpanUtils.applyBoldColors(
            this.getString(R.string.s_new_user_rewards_tip3),
            Triple("10", getColor(R.color.white), true),
            Triple("2", getColor(R.color.white), true),
            Triple("6,000+ ~ 11,000+", getColor(R.color.white), true),

            )

        // Arriving from the referral-code step passes 500 to playRewardAnimation; otherwise 10 is
        // passed, and both calls pass false.
        if (enteredFromReferralCode) {
            (binding as RewardsBinding2).rewardsView.playRewardAnimation(500, false)

        } else {
            (binding as RewardsBinding2).rewardsView.playRewardAnimation(10, false)
        }
    }

    override fun readIntentData() {
        // If the extra is missing, the flag stays false.
        enteredFromReferralCode = intent.getBooleanExtra(
            "extra_enter_referral_code", false)

    }


}
