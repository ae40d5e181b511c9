/*
 * One callable class handles several unrelated taps, with mode choosing the target's type and
 * action: 0 leaves NewUserRewardsActivity for the main screen, 1 closes TwitterLoginActivity, 2
 * sends the current guided step in the plots chat, and other modes store a Disposable on a
 * TapAddCXTView. Mode 2 does most of the work: it shows a loading state, saves progress, adds the
 * step as a local user message, stores it in chat history, reports the progress and moves the
 * guide on.
 */
package app.login

import android.content.SharedPreferences
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import app.crypto2.AppRouter
import app.base.BasePresenter
import chat.callbacks.ChatCallback as PlotsGuideCallback
import chat.callbacks.PlotsChatPresenter
import androidx.viewbinding.ViewBinding
import app.viewbinding.PlotsChatBinding
import app.chat.ChatHistoryMapper
import app.util.MessageIds
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.model.req.PlotsReportGuidedProgressReq
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatBottomGuidedView
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import app.storage.AppStorage
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import android.view.View
import io.reactivex.disposables.Disposable
import xyz.valsazo.gptx.mvp.login.NewUserRewardsActivity
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity
import xyz.valsazo.gptx.widgets.TapAddCXTView

class ViewClickLambda(
    val target: KeyEvent.Callback,
    val mode: Int
) : (Any?) -> Unit {

    /**
     * target and p1 are cast to the types each mode expects; a wrong pairing throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> onGuideClick(p1 as TextView)
            1 -> {
                p1 as ImageView
                (target as TwitterLoginActivity).finish()
            }
            2 -> onGuideClick(p1 as TextView)
            else -> {
                val disposable = p1 as Disposable
                (target as TapAddCXTView).disposables.add(disposable)
            }
        }
    }

    fun onGuideClick(view: TextView) {
        when (mode) {
            0 -> {
                val activity = target as NewUserRewardsActivity
                // Opens the main screen with no URI, then finishes so that back does not return
                // here.
                AppRouter.openMainWithUri(activity, null)
                activity.finish()
            }
            // Mode 2 is the plots chat guide bar's tap on a user step (PlotsChatBottomGuidedView).
            else -> {
                val guidedView = target as PlotsChatBottomGuidedView
                val list = guidedView.guideList
                // getOrNull gives null once currentIndex passes the last step, so a tap after the
                // final step does nothing.
                val bean = list.getOrNull(guidedView.currentIndex)
                if (bean != null) {
                    (guidedView.binding.guideScroll as HorizontalScrollView).visibility = View.INVISIBLE
                    val binding = guidedView.binding
                    (binding.loadingContainer as FrameLayout).visibility = View.VISIBLE
                    val ivLoading = binding.ivLoading as ImageView
                    CommonUtils.loadResource(ivLoading, R.drawable.ic_answer_anima_loading)
                    // Progress is stored per contact and before the increment below, so it holds
                    // the step being sent: with contactId 7 and currentIndex 2, key
                    // plots_chatroom_plots_guide_progress7 gets 2 and the index then becomes 3.
                    val key = "plots_chatroom_plots_guide_progress" + guidedView.contactId
                    AppStorage.prefs.edit()
                        .putInt(key, guidedView.currentIndex).apply()
                    val plotsGuideCallback = guidedView.onPlotsGuideListener
                    // With no listener or empty step content, the loading state stays and the
                    // index does not advance.
                    if (plotsGuideCallback != null) {
                        val adapter = plotsGuideCallback as PlotsGuideCallback
                        if (!TextUtils.isEmpty(bean.content)) {
                            val content = bean.content
                            val presenter = adapter.activity
                            val message = presenter.presenter
                                .createLocalMessage(presenter.characterId, presenter.plotsCardId, content)
                            val messages = presenter.messages
                            messages.add(message)
                            presenter.userMessage = message
                            // Only the appended row is notified; after the add it sits at
                            // messages.size - 1, e.g. 4 for five messages.
                            presenter.adapter.notifyItemInserted(messages.size - 1)
                            val presenter2 = presenter.presenter
                            val localMessage = presenter.userMessage
                            if (localMessage != null) {
                                presenter2.chatHistoryDao.addChatHistory(ChatHistoryMapper.toPlotsChatHistory(localMessage))
                            }
                            presenter.setSending(false)
                            val req = PlotsReportGuidedProgressReq()
                            req.characterId = presenter.characterId
                            req.plotsCardId = presenter.plotsCardId
                            val userContent = bean.content
                            req.userContent = userContent
                            // The report carries the step text with an empty message, and
                            // messageId is derived from that same text.
                            req.message = ""
                            req.messageId = MessageIds.fromContent(userContent)
                            req.chatType = 1
                            presenter.presenter.reportGuidedProgress(req)
                            // The index is advanced through the activity's binding before
                            // refreshGuide is called.
                            val plotsChatBottomGuidedView2 = presenter.binding.guidedView
                            plotsChatBottomGuidedView2.currentIndex++
                            plotsChatBottomGuidedView2.refreshGuide()
                        }
                    }
                }
            }
        }
    }
}

// The plots chat room's presenter and binding, under the names mode 2 reads them by.
private fun BasePresenter<*>?.createLocalMessage(characterId: Int, plotsId: String, content: String) =
    (this as PlotsChatPresenter).createLocalMessage(characterId, plotsId, content)
/**
 * These casts throw when the presenter is not a PlotsChatPresenter; a null receiver fails the cast
 * as well.
 */
private val BasePresenter<*>?.chatHistoryDao get() = (this as PlotsChatPresenter).chatHistoryDao()
private fun BasePresenter<*>?.reportGuidedProgress(req: PlotsReportGuidedProgressReq) =
    (this as PlotsChatPresenter).reportGuidedProgress(req)
/**
 * Likewise requires the binding to be a PlotsChatBinding.
 */
private val ViewBinding.guidedView get() = (this as PlotsChatBinding).guidedView
