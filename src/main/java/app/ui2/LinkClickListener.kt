/*
 * Click handler for CreateFeaturesDialog: modes 0 and 1 open the fixed site URL through
 * SystemUtils, and any other mode just closes the dialog; every mode dismisses with state loss
 * allowed.
 */
package app.ui2

import android.widget.ImageView
import android.widget.TextView
import app.util.SystemUtils

class LinkClickListener(private val dialog: CreateFeaturesDialog, private val mode: Int
) : (Any) -> Unit {

    override fun invoke(view: Any) {
        when (mode) {

            0, 1 -> {
                view as TextView
                SystemUtils.openUrl("https://app.storyhub.example")
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                view as ImageView
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
