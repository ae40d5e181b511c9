/*
 * Shows the user's Preseason summary screen. onReady fetches the data through RequestManager and
 * hands the reply to a ResponseObserver built around the presenter. showPreseasonData, the
 * PreseasonDetailView callback, then fills in the days, defeated-users and total-points texts.
 * createViewBinding builds RoundTitleBinding by hand, checking every required child view, and the
 * title bar's right icon shares an image of the card.
 */
package xyz.valsazo.gptx.mvp.season.preseason

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.view.View
import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import app.season.preseason.PreseasonPresenter as PreseasonDetailPresenter
import mr.PreseasonDetailView
import app.base.BaseActivity
import app.base.BasePresenter
import androidx.viewbinding.ViewBindings
import app.viewbinding.RoundTitleBinding
import app.ui2.ResponseObserver
import app.media.SpanUtils
import app.util.ShareUtils
import app.util.ViewUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.PreseasonDetailResp
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import java.math.RoundingMode

class PreseasonDetailActivity : BaseActivity(), PreseasonDetailView {

    companion object {
        /** Opens the Preseason screen from [activity] (the account tab's Preseason card). */
        @JvmStatic
        fun launch(activity: Activity?) {
            // A null activity starts nothing. No extras are passed, because the screen loads all
            // of its data itself in onReady.
            activity?.startActivity(Intent(activity, PreseasonDetailActivity::class.java))
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        // onReady casts the presenter back to this type, so this must keep returning a
        // PreseasonDetailPresenter.
        return PreseasonDetailPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_preseason_detail, null, false)
        // id always holds the view currently being checked. For example, if tv_note_title is
        // absent, the chain stops with id set to tv_note_title, and the exception names that view.
        var id = R.id.cl_note_container
        // The note container, note image, ln_cxt_num, status bar, note tip and note title are only
        // checked for presence; none of them is kept in the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_note_container) != null) {
            id = R.id.cl_preseason_img_container
            val imgContainer = ViewBindings.findChildViewById<RoundConstraintLayout>(view, R.id.cl_preseason_img_container)
            if (imgContainer != null) {
                id = R.id.iv_note
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_note) != null) {
                    id = R.id.ln_cxt_num
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_cxt_num) != null) {
                        id = R.id.status_view
                        if (ViewBindings.findChildViewById<StatusBarView>(view, R.id.status_view) != null) {
                            id = R.id.title_view
                            val titleView = ViewBindings.findChildViewById<CommonTitleView>(view, R.id.title_view)
                            if (titleView != null) {
                                id = R.id.tv_note_tip
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_note_tip) != null) {
                                    id = R.id.tv_note_title
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_note_title) != null) {
                                        id = R.id.tv_preseason_days
                                        val daysView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_preseason_days)
                                        if (daysView != null) {
                                            id = R.id.tv_preseason_users
                                            val usersView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_preseason_users)
                                            if (usersView != null) {
                                                id = R.id.tv_total_points
                                                val pointsView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_total_points)
                                                if (pointsView != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // layout's root element must be one. The five views
                                                    // passed are the ones later code reads or writes:
                                                    // the card container, the title view and the days,
                                                    // users and points texts.
                                                    return RoundTitleBinding(
                                                        view as ConstraintLayout, imgContainer, titleView,
                                                        daysView, usersView, pointsView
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
        // Reached only when one of the nested checks failed; the message carries the full resource
        // name of the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onReady() {
        // The indicator is hidden again at the start of showPreseasonData, whatever the success
        // flag.
        LoadingUtils.showLoading(true, true)
        val detailPresenter = presenter as PreseasonDetailPresenter
        val request = RequestManager.api().getPreseasonDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // The presenter's view is this activity, cast so bindUntilEvent can dispose the request
        // when the activity is destroyed.
        val activity: RxAppCompatActivity = detailPresenter.view as BaseActivity
        request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(ResponseObserver(detailPresenter, 16))
    }

    override fun initView() {
        (binding as RoundTitleBinding).titleView.setTitle(getString(R.string.s_preseason))
        with((binding as RoundTitleBinding).titleView) {
            // Shows the share icon; its click is handled by the listener set below.
            showRightIcon(R.drawable.ic_setting_share, true)
        }
        (binding as RoundTitleBinding).titleView.setOnTitleViewListener(object : CommonTitleView.OnTitleViewListener {
            // The share icon shares a picture of the Preseason card.
            override fun onRightClick(view: View) {
                // If capturing the card to a file returns null, the click does nothing.
                val card = ViewUtils.captureToFile((binding as RoundTitleBinding).roundLayout) ?: return
                ShareUtils.shareImage(this@PreseasonDetailActivity, card.absolutePath)
            }
        })
    }

    override fun readIntentData() {
    }

    /**
     * Preseason奖励详情
     *
     * @param success
     * @param errorMsg
     * @param resp
     */
    override fun showPreseasonData(success: Boolean, errorMsg: String, resp: PreseasonDetailResp?) {
        // Hides the loading indicator first, so it disappears on both success and failure.
        LoadingUtils.hideLoading()
        // On failure or a null response, the texts keep whatever they held. On success,
        // defeatPeopleNum is both inserted into the users string and emphasized in bold black. The
        // points are cut to whole numbers toward zero, so 1234.99 shows 1234, and toPlainString
        // keeps 1E+3 as 1000. A null total shows 0.
        if (success && resp != null) {
            (binding as RoundTitleBinding).textView1.text = getString(R.string.s_preseason_days, resp.days.toString())
            (binding as RoundTitleBinding).textView2.text = SpanUtils.applyBoldColors(
                getString(R.string.s_preseason_users, resp.defeatPeopleNum),
                Triple(resp.defeatPeopleNum, getColor(R.color.black), true)
            )
            (binding as RoundTitleBinding).titleText.text =
                resp.totalPreseasonPoint?.setScale(0, RoundingMode.DOWN)?.toPlainString() ?: "0"
        }
    }
}
