package app.chat.prompt

import android.app.Activity
import android.widget.ImageView
import app.ui2.DialogListener
import androidx.fragment.app.FragmentActivity
import app.crypto2.AppRouter
import app.ui2.WikiDialog
import io.reactivex.disposables.Disposable
import app.media.UserDataCache
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView

/**
 * Callbacks for [ChatBottomPromptView]:
 *   kind 0,1 -> keep the task in the view's disposables
 *   else     -> prompt button click (wiki dialog, subscription page or prompt loading)
 */
class ChatPromptAction(private val promptView: ChatBottomPromptView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) { when (kind) {
        0, 1 -> {
            // Kinds 0 and 1 expect a Disposable; any other value type throws
            // ClassCastException before anything is added.
            val task = value as Disposable
            promptView.disposables.add(task)
        }
        else -> {
            // The cast only checks the click source type; a non-ImageView value throws before any
            // branch runs.
            value as ImageView
            // Clicks are dropped while loadingPrompts is set, so no dialog, page or request
            // starts.
            if (!promptView.loadingPrompts) {
                if (promptView.character?.isAssistant == true) {
                    val wiki = promptView.wiki
                    // An assistant whose wiki has not arrived yet gets neither a dialog nor a
                    // prompt request.
                    if (wiki != null) {
                        val dialog = WikiDialog()
                        dialog.wiki = wiki
                        promptView.promptDialog = dialog
                        dialog.listener = DialogListener { question -> promptView.onEventListener?.onPromptClick(question) }
                        dialog.show(promptView.context as FragmentActivity)
                    }
                } else if (!UserDataCache.userHolder.isLoggedIn()) {
                    AppRouter.openSubscribePlus(promptView.context as Activity, "smart_ai_reply", SubscribeBenefitBean.TYPE_SMART_REPLY_AI)
                } else {
                    // The loading state is shown before the request; ChatPromptObserver kind 0
                    // clears it on both success and error.
                    promptView.setLoadingState(true)
                    promptView.loadPrompts(1)
                }
            }
        }
    } }
}
