/*
 * Turns a span click into a call to the listener stored in the ClickableTextEnhancement, as
 * attached by SpanUtils.applyClickableTexts.
 */
package app.media

import android.text.style.ClickableSpan
import android.view.View

class ClickableSpanWrapper(val enhancement: ClickableTextEnhancement) : ClickableSpan() {
    override fun onClick(widget: View) {
        enhancement.onClickListener.onClick(widget)
    }
}
