/*
 * Builds one of two objects for Text2ImgActivity: kind 0 gives a ChatMessageAdapter over its
 * messages, and any other kind gives a LinearLayoutManager, so callers must cast the Any result.
 */
package app.chat.text2img

import androidx.recyclerview.widget.LinearLayoutManager

import chat.ui.ChatMessageAdapter

import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

class ChatListFactory(
    private val activity: Text2ImgActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ChatMessageAdapter(activity.messages)
            else -> LinearLayoutManager(activity)
        }
    }
}
