/*
 * A centered dialog that lets the user edit a username and hands the result to a listener.
 * createViewBinding inflates the layout and checks each required child in a fixed order, throwing
 * with the resource name of the first one missing. setupViews then sizes and dims the dialog,
 * prefills the input with username, and wires the close and confirm views to click actions of
 * kinds 0 and 1. A TaskRunnable with code 10 is posted 300 ms after setup, and onDestroyView
 * clears every pending callback on the same handler. Callers must set username and listener before
 * the dialog is shown.
 */
package app.ui2

import androidx.viewbinding.ViewBinding

import android.os.Handler
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseBindingDialog as BaseBindingFragment
import app.task.TaskRunnable
import androidx.viewbinding.ViewBindings
import app.util.ViewUtils
import app.viewbinding.InputRowBinding
// The close and confirm clicks live in ClickHandler, which is this dialog's click action.
import app.ui2.ClickHandler as EditUsernameClickAction
import xyz.valsazo.gptx.R

class EditUsernameDialog : BaseBindingFragment<InputRowBinding>() {

    /**
     * Created on first use, so no handler exists until setupViews posts to it.
     */
    private val handler: Handler by lazy { ViewFactory.MAIN_HANDLER.invoke() as Handler }

    var username: String = ""

    var listener: DialogListener? = null

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_edit_username, null, false)
        // Tracks the view that is looked up, so a missing one can be reported
        var missingId = R.id.btn_close
        // Each lookup runs only if the one before it succeeded, so missingId always names the
        // first view that was not found.
        val closeButton = ViewBindings.findChildViewById(view, R.id.btn_close) as ImageView?
        if (closeButton != null) {
            missingId = R.id.btn_confirm
            val confirmButton = ViewBindings.findChildViewById(view, R.id.btn_confirm) as TextView?
            if (confirmButton != null) {
                missingId = R.id.et_input
                val input = ViewBindings.findChildViewById(view, R.id.et_input) as EditText?
                if (input != null) {
                    missingId = R.id.tv_title
                    // The title only has to exist; it is not stored in the binding.
                    if ((ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?) != null) {
                        return InputRowBinding(view as LinearLayout, closeButton, confirmButton, input)
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/name" form for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Without a listener the dialog is dismissed, since its result would have nowhere to go.
        if (listener == null) dismissAllowingStateLoss()
        gravity = Gravity.CENTER
        widthRatio = 0.84f.toDouble()
        dimAmount = 0.5f
        binding.editText.setText(username)
        // The cursor is moved to the end only for a non-empty name, for example "Ann" puts it at
        // 3; an empty name keeps the default cursor and focus.
        if (username.length > 0) {
            binding.editText.setSelection(username.length)
            binding.editText.requestFocus()
        }
        // The delay lets the dialog's views settle first; this post is cancelled in onDestroyView
        // if the view goes away sooner.
        handler.postDelayed(TaskRunnable(this, 10), 300L)
        ViewUtils.singleClick(binding.imageView, EditUsernameClickAction(this, 0))
        ViewUtils.singleClick(binding.textView, EditUsernameClickAction(this, 1))
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        // A null token removes every callback and message on this handler, including the delayed
        // task.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {

        const val DEFAULT_STATE = 0
    }
}
