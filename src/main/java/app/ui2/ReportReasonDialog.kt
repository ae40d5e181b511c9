/*
 * Collects a free-text reason and sends the report to the server. setupViews lays the dialog out
 * as a bottom sheet, attaches ReasonTextWatcher to the input and makes the report button call
 * submit. submit picks the plot, creator or character endpoint and subscribes ReportReasonObserver
 * kind 0, which calls showSuccess or showFailure. Both of those hide the loading overlay that
 * submit showed, show a toast and close the dialog.
 */
package app.ui2

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseBindingDialog as BaseBindingFragment
import app.util.ToastUtils
import app.lifecycle2.ActivityTracker
import app.text.ReasonTextWatcher
import app.util.LoadingUtils
import app.util.ViewUtils
import app.viewbinding.InputTextBinding
import androidx.viewbinding.ViewBindings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.RequestUtils
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.model.req.ReportReq
import xyz.valsazo.gptx.R

class ReportReasonDialog : BaseBindingFragment<InputTextBinding?>() {
    var contentId = ""
    var contentType = ""
    var maxLength = 0
    var reasonText = ""
    var selectedIndex: Int = DEFAULT_STATE

    // What is reported and in which category, set by the category list (j_2 kind 9) before show.
    var characterId: Int = 0
    var creatorId: String = ""
    var plotsId: String = ""
    var reportCategoryId: Int = 0

    override fun createViewBinding(): InputTextBinding {
        val inflate: View = this.layoutInflater.inflate(R.layout.dialog_report_reason, null, false)
        // missingId tracks the current lookup, so the message names the first absent view.
        // tv_title is only checked, not kept.
        var missingId = R.id.btn_report
        val btnReport = ViewBindings.findChildViewById(
            inflate,
            R.id.btn_report
        ) as TextView?
        if (btnReport != null) {
            missingId = R.id.et_input
            val etInput = ViewBindings.findChildViewById(
                inflate,
                R.id.et_input
            ) as EditText?
            if (etInput != null) {
                missingId = R.id.tv_title
                if (ViewBindings.findChildViewById<View>(
                        inflate,
                        R.id.tv_title
                    ) != null
                ) {
                    return InputTextBinding(
                        inflate as LinearLayout, btnReport, etInput
                    )
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(missingId)
            )
        )
    }

    override fun setupViews() {
        // 80 is the value of android.view.Gravity.BOTTOM, so this matches the bottom-sheet setup
        // in ReportDialog.
        gravity = 80
        widthRatio = 1.0
        dimAmount = 0.5f
        animStyle = R.style.BottomDialogAnimation
        val inputField = binding!!.inputField
        inputField!!.addTextChangedListener(ReasonTextWatcher(this, 7))
        ViewUtils.singleClick(binding!!.labelText) { submit() }
    }

    override fun onDismiss() {
    }

    /**
     * Sends the report with the typed reason: a plot report when a plot id is set (with its
     * character and creator), else a creator report when a creator id is set, else a character
     * report. ReportReasonObserver shows the outcome and closes the dialog.
     */
    fun submit() {
        // Any null link in the chain gives an empty reason. Blank input such as three spaces also
        // trims to empty, and then the tap sends nothing and shows no loading.
        val reason = binding?.inputField?.text?.toString()?.trim() ?: ""
        if (reason.isEmpty()) {
            return
        }
        LoadingUtils.showLoading(true, true)
        val req = ReportReq()
        req.reportCategoryId = reportCategoryId
        req.reportContent = reason
        val api = RequestManager.api()
        // plotsId is checked first, so a plot id wins even when a creator id is also set: plotsId
        // "p" with creatorId "c" goes to reportPlot, carrying both ids plus characterId. A creator
        // id alone goes to reportCreator without the character id. With neither, reportCharacter
        // gets characterId, which is 0 if it was never set.
        val request = when {
            plotsId.isNotEmpty() -> {
                req.characterId = characterId
                req.creatorId = creatorId
                req.plotsCardId = plotsId
                api.reportPlot(RequestUtils.toRequestBody(req))
            }
            creatorId.isNotEmpty() -> {
                req.creatorId = creatorId
                api.reportCreator(RequestUtils.toRequestBody(req))
            }
            else -> {
                req.characterId = characterId
                api.reportCharacter(RequestUtils.toRequestBody(req))
            }
        }
        // The call runs on the IO scheduler, and its result arrives on the main thread, where the
        // toasts and the dismiss run.
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportReasonObserver(this, 0))
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun showFailure(dialog: ReportReasonDialog) {
            // The text and the toast use whatever activity ActivityTracker holds when the response
            // arrives. If there is none, the text falls back to empty.
            LoadingUtils.hideLoading()
            val fail = ActivityTracker.currentActivity?.get()?.getString(R.string.s_failed) ?: ""
            ToastUtils.showToast(ActivityTracker.currentActivity?.get(), fail)
            // The response can arrive after the dialog is gone, so it is dismissed only while
            // still added. The state-loss variant avoids an exception if the activity has already
            // saved its state.
            if (dialog.isAdded) {
                dialog.dismissAllowingStateLoss()
            }
        }

        @JvmStatic
        fun showSuccess(dialog: ReportReasonDialog) {
            LoadingUtils.hideLoading()
            val success = ActivityTracker.currentActivity?.get()?.getString(R.string.s_success) ?: ""
            ToastUtils.showIconToast(
                ActivityTracker.currentActivity?.get(),
                R.drawable.shape_toast_bg_success,
                0,
                success
            )
            if (dialog.isAdded) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
