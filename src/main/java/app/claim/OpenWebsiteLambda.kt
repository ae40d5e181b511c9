/*
 * Opens a fixed website URL through SystemUtils when the underlined text view is tapped.
 */
package app.claim

import app.util.SystemUtils
import xyz.valsazo.gptx.widgets.common.textview.UnderLineTextView

object OpenWebsiteLambda : kotlin.jvm.functions.Function1<UnderLineTextView, Unit> {
    override fun invoke(view: UnderLineTextView) {
        SystemUtils.openUrl("https://website.example")
    }
}
