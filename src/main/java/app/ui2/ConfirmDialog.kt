package app.ui2

import android.content.DialogInterface
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import app.base.BaseBindingDialog
import app.util.ViewUtils
import app.viewbinding.DialogCommonBinding

/**
 * The app's confirm dialog (layout dialog_common): an optional icon, a title, the content and
 * either one button (confirmText) or, with twoButtons, a left button (cancelText) and a right one
 * (closeText). Callers create it with `ConfirmDialog(0)`, set the properties and call show; kind 0 is
 * the only variant the app has.
 *
 * A button whose text is null keeps the layout's label. listener hears the buttons (see
 * DialogCallback); dismissListener hears every close. When cancelable, back and the close button
 * close the dialog; tapping outside it never does, so the content cannot be lost by a stray tap.
 */
class ConfirmDialog(val kind: Int = 0) : BaseBindingDialog<DialogCommonBinding>() {

    /** Icon drawable above the title; 0 hides the icon. */
    var iconRes: Int = 0

    var title: CharSequence? = null

    /** The message; clickable spans in it (links) react to taps. */
    var content: CharSequence? = null

    /** Label of the single button. */
    var confirmText: CharSequence? = null

    /** Label of the left button when twoButtons. */
    var cancelText: CharSequence? = null

    /** Label of the right (confirming) button when twoButtons. */
    var closeText: CharSequence? = null

    /** Text colour of the confirming button; 0 keeps the layout's. */
    var style: Int = 0

    var listener: DialogCallback? = null

    /**
     * Whether back and the close button may close the dialog; DialogFragment's own flag, under
     * another JVM setter name since its setCancelable(boolean) takes the plain one.
     */
    var cancelable: Boolean
        get() = isCancelable
        @JvmName("setCancelableFlag")
        set(value) {
            isCancelable = value
        }

    /** Shows the left and right buttons instead of the single one. */
    var twoButtons: Boolean = false

    /** Told whenever the dialog closes, whichever way. */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun createViewBinding(): DialogCommonBinding = DialogCommonBinding.inflate(layoutInflater)

    override fun onInitDialog() {
        gravity = Gravity.CENTER
        widthRatio = 0.84
        dimAmount = 0.5f
    }

    override fun setupViews() {
        val b = binding
        if (iconRes != 0) {
            b.iconView.setImageResource(iconRes)
            ViewUtils.visible(b.iconView)
        } else {
            ViewUtils.gone(b.iconView)
        }
        b.titleText.text = title
        b.contentText.text = content
        val text = content
        if (text is Spanned && text.getSpans(0, text.length, ClickableSpan::class.java).isNotEmpty()) {
            b.contentText.movementMethod = LinkMovementMethod.getInstance()
        }
        if (cancelable) ViewUtils.visible(b.closeButton) else ViewUtils.gone(b.closeButton)
        ViewUtils.singleClick(b.closeButton) {
            dismiss()
            listener?.onCancel()
        }
        if (twoButtons) {
            ViewUtils.gone(b.okButton)
            ViewUtils.visible(b.buttonGroup)
            cancelText?.let { b.leftButton.text = it }
            closeText?.let { b.rightButton.text = it }
            if (style != 0) b.rightButton.setTextColor(style)
            ViewUtils.singleClick(b.leftButton) {
                val l = listener
                if (l != null) l.handleDialogCancel(this) else dismiss()
            }
            ViewUtils.singleClick(b.rightButton) {
                val l = listener
                if (l != null) l.handleDialogAction(this) else dismiss()
            }
        } else {
            ViewUtils.gone(b.buttonGroup)
            ViewUtils.visible(b.okButton)
            confirmText?.let { b.okButton.text = it }
            if (style != 0) b.okButton.setTextColor(style)
            ViewUtils.singleClick(b.okButton) {
                dismiss()
                listener?.onConfirm()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onDismiss() {
        val d = dialog
        if (d != null) dismissListener?.onDismiss(d)
    }
}
