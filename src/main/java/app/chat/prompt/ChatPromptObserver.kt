/*
 * Delivers network results to the bottom prompt view: kind 0 handles the prompt list request and
 * clears both the loading flag and the spinner on success and on error, while any other kind
 * stores the wiki response on the view.
 */
package app.chat.prompt

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.ChatPromptResp
import xyz.valsazo.gptx.model.resp.WikiResp
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView

/**
 * Network callbacks for [ChatBottomPromptView]:
 *   kind 0 -> prompts success(ChatPromptResp)/error
 *   kind 1 -> wiki success(WikiResp)
 */
class ChatPromptObserver(private val promptView: ChatBottomPromptView, private val kind: Int) : BaseObserver<Any?>() {
    override fun success(value: Any?) { when (kind) {
        0 -> {
            // A null response, or one with null items, still ends loading but leaves the adapter's
            // current items in place.
            val resp = value as ChatPromptResp?
            promptView.loadingPrompts = false
            promptView.setLoadingState(false)
            if (resp?.items != null) promptView.adapter.setItems(resp.items)
        }
        else -> promptView.wiki = value as WikiResp?
    } }

    override fun error(code: Int, msg: String) { when (kind) {
        0 -> {
            promptView.loadingPrompts = false
            promptView.setLoadingState(false)
        }
        else -> Unit
    } }
}
