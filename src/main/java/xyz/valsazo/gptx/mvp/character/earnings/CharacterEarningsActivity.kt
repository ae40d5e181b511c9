/*
 * Shows a character earnings screen: today's earnings, total earnings, character count and
 * interaction count, with a two-page pager below switched by a radio group. createViewBinding
 * builds the binding by hand from the inflated layout. initView wires the pager and radio group,
 * and loadData starts the rewards request with a loading indicator showing. showEarnings hides
 * that indicator and fills the four counters. Every view access casts the base binding to
 * TabPagerBinding, so createViewBinding must return that type.
 */
package xyz.valsazo.gptx.mvp.character.earnings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import app.imageutil.CommonUtils

import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent

import earnings.EarningsPagerAdapter
import app.character.earnings.CharacterEarningsPresenter as EarningsPresenter
import earnings.EarningsView

import app.base.BaseActivity
import app.base.BasePresenter

import app.ui2.ResponseObserver

import app.viewbinding.TabPagerBinding

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.CharacterRewardsResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * Acts as the EarningsView for its presenter and as the radio group's own listener, so tab changes
 * land in onCheckedChanged.
 */
class CharacterEarningsActivity : BaseActivity(), EarningsView,
    RadioGroup.OnCheckedChangeListener {

    companion object

    /** The screen's binding, a TabPagerBinding (createViewBinding). */
    private val mBinding
        get() = binding

    /** The screen's presenter, an EarningsPresenter (createPresenter). */
    private val mPresenter
        get() = presenter

    override fun createPresenter(): BasePresenter<*> {
        return EarningsPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_character_earnings, null, false)
        var id = R.id.cl_earnings_detail_container
        // Every view of the layout is looked up in turn; the first missing one is reported below
        run {
            // Each lookup stores its id in id before checking it, so when a lookup fails the run
            // block is left with id naming the missing view, and the code after the block reports
            // that name.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
            id = R.id.cl_today_earnings_container
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
            id = R.id.cl_total_earnings_container
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@run
            id = R.id.divider
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            id = R.id.divider_middle1
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            id = R.id.divider_middle2
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            id = R.id.iv_cxt_logo
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = R.id.iv_total_earnings_cxt
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = R.id.radio_all
            if (ViewBindings.findChildViewById<RadioButton>(view, id) == null) return@run
            id = R.id.radio_group
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@run
            id = R.id.radio_today
            if (ViewBindings.findChildViewById<RadioButton>(view, id) == null) return@run
            id = R.id.status_view
            if (ViewBindings.findChildViewById<StatusBarView>(view, id) == null) return@run
            id = R.id.title_view
            val titleView = ViewBindings.findChildViewById<CommonTitleView>(view, id) ?: return@run
            id = R.id.tv_contribution_details
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.tv_interaction_number
            val tvInteractionNumber = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_interaction_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.tv_today_earnings_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.tv_today_total_earnings
            val tvTodayTotalEarnings = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_total_character
            val tvTotalCharacter = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_total_character_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.tv_total_earnings
            val tvTotalEarnings = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_total_earnings_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.viewpager_contribution
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: return@run
            // Only eight of the views checked above are kept in the binding; the rest are checked
            // for presence only, and the root is assumed to be a ConstraintLayout.
            return TabPagerBinding(
                view as ConstraintLayout,
                radioGroup,
                titleView,
                tvInteractionNumber,
                tvTodayTotalEarnings,
                tvTotalCharacter,
                tvTotalEarnings,
                pager
            )
        }
        // Reached only when a required view was missing; the exception names it by its resource
        // name, such as "package:id/divider", rather than by its raw integer.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        // The loading indicator stays up until showEarnings hides it.
        LoadingUtils.showLoading(true, true)
        val presenter = mPresenter as EarningsPresenter
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // since the observer ends up touching views.
        val observable = RequestManager.api()
            .getCharacterRewards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is tied to the activity's DESTROY event, so a response that arrives
        // after the screen is destroyed is dropped.
        val activity = presenter.view as BaseActivity
        observable
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(presenter, 4))
    }

    /**
     * The pager keeps up to two pages offscreen on each side and ignores swipes, so pages change
     * only through the radio group.
     */
    override fun initView() {
        (mBinding as TabPagerBinding).titleView.setTitle(getString(R.string.s_earnings_title))
        (mBinding as TabPagerBinding).pager.setAdapter(
            EarningsPagerAdapter(this)
        )
        (mBinding as TabPagerBinding).pager.setOffscreenPageLimit(2)
        (mBinding as TabPagerBinding).pager.setUserInputEnabled(false)
        (mBinding as TabPagerBinding).radioGroup.setOnCheckedChangeListener(this)
        (mBinding as TabPagerBinding).pager.setCurrentItem(0)
        // The listener is already registered, so checking the first button here goes through
        // onCheckedChanged; if that button is already checked, the pager stays on the item set
        // just above.
        val initialRadioButton =
            (mBinding as TabPagerBinding).radioGroup.getChildAt(0) as RadioButton
        if (!initialRadioButton.isChecked) {
            initialRadioButton.isChecked = true
        }
    }

    /**
     * radio_today maps to page 0 and radio_all to page 1, both with a smooth scroll; any other id
     * leaves the pager where it is.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.radio_today) {
            (mBinding as TabPagerBinding).pager.setCurrentItem(0, true)
        } else if (checkedId == R.id.radio_all) {
            (mBinding as TabPagerBinding).pager.setCurrentItem(1, true)
        }
    }

    /**
     * The loading indicator is hidden whatever the outcome; on failure or null data the counters
     * keep the text they already have.
     */
    fun showEarnings(success: Boolean, data: CharacterRewardsResp?) {
        LoadingUtils.hideLoading()
        if (success && data != null) {
            with(mBinding as TabPagerBinding) {
                // toPlainString writes the amount without an exponent before formatDecimal formats
                // it; a null amount passes null to formatDecimal.
                tvTodayTotalEarnings.text = CommonUtils.formatDecimal(data.todayPoint?.toPlainString())
                tvTotalCharacter.text = data.totalCharacter.toString()
                tvInteractionNumber.text = data.totalUser.toString()
                tvTotalEarnings.text = CommonUtils.formatDecimal(data.totalPoint?.toPlainString())
            }
        }
    }
}
