package app.ui2

import app.util.ShareUtils
import app.util.ViewUtils

/**
 * The badge detail dialog's buttons: kind 0 closes it, any other kind shares the badge card (the
 * dialog's offscreen capture view drawn to an image) and then closes it.
 */
class BadgesDetailClickAction(private val dialog: BadgesDetailDialog, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (kind) {
            0 -> dialog.dismissAllowingStateLoss()
            else -> {
                // No file means the card could not be drawn; the dialog stays open.
                val file = ViewUtils.captureToFile(dialog.captureView) ?: return
                ShareUtils.shareImage(dialog.activity, file.absolutePath)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
