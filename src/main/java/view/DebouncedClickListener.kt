/*
 * Runs block unless ClickUtils.isFastClick reports a fast click, checked against a lastClickTime
 * that is fixed when the listener is built.
 */
package view

import android.view.View
import app.util.ClickUtils

class DebouncedClickListener(
    private val lastClickTime: Long,
    private val block: (View) -> Unit,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick(-1, lastClickTime)) return
        block(v as View)
    }

}
