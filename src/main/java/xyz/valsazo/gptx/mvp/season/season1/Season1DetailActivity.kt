/*
 * Shows the Season 1 detail screen: a title bar with a share action, a tip line with a clickable
 * link, and two stats filled in from server data. createViewBinding inflates the layout and checks
 * that every required view exists before it builds the binding. initView sets up the static parts.
 * loadData shows a loading indicator and starts a user session request on an IO thread, with
 * results observed on the main thread and the subscription tied to the activity lifecycle.
 * bindStats hides that indicator and, on success, writes the percentage and the truncated point
 * total.
 */
package xyz.valsazo.gptx.mvp.season.season1

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity


import java.math.RoundingMode

import app.net.ManagedConnection
import app.base.DefaultPresenter

import app.base.BaseActivity

import app.viewbinding.RoundCardBinding2


import app.ui2.ResponseObserver

import androidx.viewbinding.ViewBindings

import app.media.ClickableTextEnhancement
import app.media.SpanUtils
import app.util.ShareUtils
import app.util.SystemUtils
import app.util.ViewUtils
import android.view.View


import app.crypto2.AppRouter

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.Season1DetailResp
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * Besides BaseActivity, the class implements ManagedConnection. Its presenter is a
 * DefaultPresenter built with this activity, and loadData reaches back through that presenter to
 * get the activity as the lifecycle owner.
 */
class Season1DetailActivity : BaseActivity(), ManagedConnection {
    override fun createPresenter(): DefaultPresenter = DefaultPresenter(this)

    // Looks up every required view; the last ID tried is reported when one is missing
    override fun createViewBinding(): RoundCardBinding2 {
        val view = layoutInflater.inflate(R.layout.activity_season1_detail, null, false)
        // missingId moves forward just before each lookup. If tv_preseason_days is absent, for
        // example, the exception names tv_preseason_days and no later view is looked up.
        var missingId = R.id.cl_note_container
        // cl_note_container, iv_note, ln_cxt_num, status_view, tv_note_title and tv_preseason_days
        // are only checked for presence; they are not passed to the binding.
        if ((ViewBindings.findChildViewById(view, R.id.cl_note_container) as ConstraintLayout?) != null) {
            missingId = R.id.cl_season1_img_container
            val imgContainer =
                ViewBindings.findChildViewById(view, R.id.cl_season1_img_container) as RoundConstraintLayout?
            if (imgContainer != null) {
                missingId = R.id.iv_note
                if ((ViewBindings.findChildViewById(view, R.id.iv_note) as ImageView?) != null) {
                    missingId = R.id.ln_cxt_num
                    if ((ViewBindings.findChildViewById(view, R.id.ln_cxt_num) as LinearLayout?) != null) {
                        missingId = R.id.status_view
                        if ((ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                            missingId = R.id.title_view
                            val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                            if (titleView != null) {
                                missingId = R.id.tv_note_tip
                                val noteTip = ViewBindings.findChildViewById(view, R.id.tv_note_tip) as TextView?
                                if (noteTip != null) {
                                    missingId = R.id.tv_note_title
                                    if ((ViewBindings.findChildViewById(view, R.id.tv_note_title) as TextView?) != null) {
                                        missingId = R.id.tv_preseason_days
                                        if ((ViewBindings.findChildViewById(view, R.id.tv_preseason_days) as TextView?) != null) {
                                            missingId = R.id.tv_season1_users
                                            val seasonUsers =
                                                ViewBindings.findChildViewById(view, R.id.tv_season1_users) as TextView?
                                            if (seasonUsers != null) {
                                                missingId = R.id.tv_total_points
                                                val totalPoints = ViewBindings.findChildViewById(
                                                    view,
                                                    R.id.tv_total_points
                                                ) as AppCompatTextView?
                                                if (totalPoints != null) {
                                                    // The root of the inflated layout must be a
                                                    // ConstraintLayout, or this cast throws
                                                    // ClassCastException.
                                                    return RoundCardBinding2(
                                                        view as ConstraintLayout, imgContainer, titleView, noteTip,
                                                        seasonUsers, totalPoints
                                                    )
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
        // getResourceName returns the package-qualified name, in the form package:id/entry, so the
        // message identifies the exact view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val ROUTER = AppRouter(19, 0)
    }

    override fun loadData() {
        // The loading indicator shown here is hidden again in bindStats.
        LoadingUtils.showLoading(true, true)
        val presenter = this.presenter as DefaultPresenter
        val detailPresenter = presenter
        // The session call runs on the IO scheduler and delivers its result on the main thread, so
        // the observer can touch views.
        val request = RequestManager.api().getUserSession()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The presenter's view is this activity. Because BaseActivity can be assigned to
        // RxAppCompatActivity, it provides the lifecycle binding used below.
        val activity: RxAppCompatActivity = detailPresenter.view as BaseActivity
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response is not delivered to a finished screen.
        request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(detailPresenter, 17))
    }

    override fun initListener() {
    }

    override fun initView() {
        val binding = this.binding as RoundCardBinding2
        binding.titleView.setTitle(getString(R.string.s_season1))
        binding.titleView.setRightIcon(R.drawable.ic_setting_share, true)
        binding.titleView.setOnTitleViewListener(object : CommonTitleView.OnTitleViewListener {
            // The share icon shares a picture of the Season 1 card.
            override fun onRightClick(view: View) {
                // If the capture returns null, the click is ignored and nothing is shared.
                val card = ViewUtils.captureToFile(binding.cardLayout) ?: return
                ShareUtils.shareImage(this@Season1DetailActivity, card.absolutePath)
            }
        })

        val fullUrl = "https://t.me/example_bot/miniapp"
        // Only the scheme prefix is removed for display; the click handler still opens fullUrl
        // with its scheme.
        val displayUrl = fullUrl.replace("https://", "")
        // displayUrl is inserted into the tip template. The same string is handed to
        // ClickableTextEnhancement, so the text it marks is the text that was inserted.
        val fullText = getString(R.string.s_season1_end_tip, displayUrl)
        val clickable = ClickableTextEnhancement(
            displayUrl,
            getColor(R.color.color_2CB5FF),
            // The link opens the Telegram mini app.
            View.OnClickListener { SystemUtils.openUrl(fullUrl) }
        )
        // LinkMovementMethod routes touches on the TextView to its clickable spans; without it the
        // link would not react to taps.
        binding.firstText.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps the default colored box from appearing behind the link
        // while it is pressed.
        binding.firstText.highlightColor = Color.TRANSPARENT
        binding.firstText.text = SpanUtils.applyClickableTexts(
            fullText,
            clickable
        )
    }

    /**
     * When isSuccess is false or resp is null, only the loading indicator is hidden and the views
     * keep whatever text they already had.
     */
    fun bindStats(
        isSuccess: Boolean,
        errorMsg: String,
        resp: Season1DetailResp?,
    ) {
        LoadingUtils.hideLoading()
        val binding = this.binding as RoundCardBinding2
        if (isSuccess && resp != null) {
            binding.apply {
                // The percentage string is built the same way for the template argument and for
                // the styled part. A defeatPeopleNum of 37, for example, gives "37%" in both
                // places, and that substring is styled with black.
                secondText.text = SpanUtils.applyBoldColors(
                    getString(R.string.s_preseason_users, "${resp.defeatPeopleNum}%"),
                    Triple("${resp.defeatPeopleNum}%", getColor(R.color.black), true)
                )
                // setScale(0, DOWN) truncates toward zero, so 1234.99 shows as 1234 and -5.7 as
                // -5; a null total shows "0". toPlainString avoids exponent notation.
                badgeText.text = resp.totalSeason1Point?.setScale(0, RoundingMode.DOWN)?.toPlainString() ?: "0"
            }
        }
    }

}
