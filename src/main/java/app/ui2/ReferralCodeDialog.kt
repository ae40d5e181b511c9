/*
 * A centered dialog for entering a referral code and passing it to a listener. createViewBinding
 * inflates the layout and checks five required children in order, throwing with the name of the
 * first one missing; four of them go into the binding. setupViews sizes and dims the dialog, then
 * gives the close button, paste row and confirm button click actions of kinds 0, 1 and 2, which
 * ReferralCodeClickAction turns into closing, pasting and submitting. A TaskRunnable with code 11
 * is posted 300 ms later, and onDestroyView removes everything still pending on that handler. The
 * listener must be set before showing, or the dialog closes itself.
 */
package app.ui2

import androidx.viewbinding.ViewBinding

import android.os.Handler
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseBindingDialog as BaseBindingFragment
import app.task.TaskRunnable
import androidx.viewbinding.ViewBindings
import app.util.ViewUtils
import app.viewbinding.ReferralBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.ReferralCodeEditText

class ReferralCodeDialog : BaseBindingFragment<ReferralBinding>() {

    /**
     * Created on first use through ViewFactory.WORKER_HANDLER, then shared by the delayed post and
     * the cleanup in onDestroyView.
     */
    private val handler: Handler by lazy { ViewFactory.WORKER_HANDLER.createHandler() }

    var listener: DialogListener? = null

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_enter_referral_code, null, false)
        // Tracks the view that is looked up, so a missing one can be reported
        var missingId = R.id.btn_close
        // The nested checks stop at the first missing view, and missingId holds its ID for the
        // error below.
        val closeButton = ViewBindings.findChildViewById(view, R.id.btn_close) as ImageView?
        if (closeButton != null) {
            missingId = R.id.btn_confirm
            val confirmButton = ViewBindings.findChildViewById(view, R.id.btn_confirm) as TextView?
            if (confirmButton != null) {
                missingId = R.id.et_input
                val input = ViewBindings.findChildViewById(view, R.id.et_input) as ReferralCodeEditText?
                if (input != null) {
                    missingId = R.id.ln_paste_code
                    val pasteRow = ViewBindings.findChildViewById(view, R.id.ln_paste_code) as LinearLayout?
                    if (pasteRow != null) {
                        missingId = R.id.tv_title
                        // The title is required to exist but is not kept in the binding.
                        if ((ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?) != null) {
                            return ReferralBinding(view as LinearLayout, closeButton, confirmButton, input, pasteRow)
                        }
                    }
                }
            }
        }
        // getResourceName returns the "package:type/name" form used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // With no listener a submitted code would go nowhere, so the dialog is closed.
        if (listener == null) dismissAllowingStateLoss()
        gravity = Gravity.CENTER
        widthRatio = 0.84f.toDouble()
        dimAmount = 0.5f
        // The kind numbers must match the branches in ReferralCodeClickAction: 0 close, 1 paste,
        // anything else submit.
        binding.let {
            ViewUtils.singleClick(it.imageView, ReferralCodeClickAction(this, 0))
            ViewUtils.singleClick(it.bottomRow, ReferralCodeClickAction(this, 1))
            ViewUtils.singleClick(it.textView, ReferralCodeClickAction(this, 2))
        }
        // This post lives on the handler, so onDestroyView can cancel it if the view is destroyed
        // within 300 ms.
        handler.postDelayed(TaskRunnable(this, 11), 300L)
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        // A null token clears all pending callbacks and messages before the view is torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
