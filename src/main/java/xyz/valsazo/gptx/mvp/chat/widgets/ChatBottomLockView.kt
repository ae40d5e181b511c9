package xyz.valsazo.gptx.mvp.chat.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.media.UserDataCache
import xyz.valsazo.gptx.R

/**
 * Covers the text-to-image input while the account may not generate images: the generator needs a
 * linked Twitter account (the same check as the send path). refreshVisibility follows the profile.
 */
class ChatBottomLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_bottom_lock, this, true)
        refreshVisibility()
    }

    fun refreshVisibility() {
        visibility = if (UserDataCache.userHolder.isTwitterLinked()) View.GONE else View.VISIBLE
    }
}
