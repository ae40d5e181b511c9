/*
 * Lazily supplies one object chosen by providerType: types 0 and 1 give a Handler on the calling
 * thread's Looper, which throws on a thread without one, and any other type gives a prompt list
 * adapter.
 */
package app.chat.prompt

import android.os.Handler
import android.os.Looper

import xyz.valsazo.gptx.R

class LazyProvider(
    private val providerType: Int
) : () -> Any {
    override fun invoke(): Any {
        when (providerType) {
            0 -> return Handler(Looper.myLooper()!!)
            1 -> return Handler(Looper.myLooper()!!)
        }
        return PromptItemAdapter(R.layout.item_chat_prompt)
    }
}
