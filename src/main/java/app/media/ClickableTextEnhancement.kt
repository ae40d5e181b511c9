/*
 * Describes one clickable range: the text to find, its colour and the listener to call, applied to
 * the first match only.
 */
package app.media

import android.view.View

data class ClickableTextEnhancement(
    val targetText: String,
    val color: Int,
    val onClickListener: View.OnClickListener
)
