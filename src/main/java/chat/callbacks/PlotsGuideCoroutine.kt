/*
 * Shows the plots chat messages, then sets up the step-by-step guide panel for the current plots
 * card. The guide runs only when the card's shown flag is unset and the card has round items. The
 * items are compared as JSON with the copy stored for that card: new items restart the guide at 0,
 * while unchanged ones resume from the stored progress. A separate global flag decides whether the
 * dark mask is shown; a click on the mask goes to handler kind 4.
 */
package chat.callbacks

import android.view.View
import android.content.SharedPreferences
import app.util.ViewUtils
import app.viewbinding.PlotsChatBinding
import app.json.JsonUtils
import app.storage.AppStorage
import xyz.valsazo.gptx.R
import chat.callbacks.ChatCallback
import chat.callbacks.PlotsChatClickHandler as PlotsChatViewClickHandler
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * 协程体，用于执行 Plots 引导逻辑
 */
internal class PlotsGuideCoroutine(private val mActivity: PlotsChatRoomActivity) {
    fun run() {
        mActivity.adapter.setMessages(
            mActivity.messages
        )
        PlotsChatRoomActivity.scrollToBottom(mActivity)

        // Each key is a fixed prefix plus the card id, so every card keeps its own shown flag,
        // guide data and progress.
        val guideKey = "%s%s".format(
            "plots_chatroom_plots_guide_show", mActivity.plotsCardId
        )
        val storage = AppStorage.prefs
        if (storage
                .getBoolean(guideKey, false)
        ) return

        val plotsCard = mActivity.plotsCard ?: return
        val guideList = plotsCard.roundItems ?: return
        if (guideList.isEmpty()) return

        mActivity.guideVisible = true
        (mActivity.binding as PlotsChatBinding).guidedView.visibility = View.VISIBLE
        (mActivity.binding as PlotsChatBinding)
            .guidedView
            .onPlotsGuideListener = ChatCallback(mActivity)

        val guideView = (mActivity.binding as PlotsChatBinding).guidedView
        val contactId = mActivity.plotsCardId

        if (guideList.isEmpty()) return

        guideView.contactId = contactId
        val currentJson = JsonUtils.toJson(guideList)
        val plotsGuideDataKey = "%s%s".format(
            "plots_chatroom_plots_guide_data",
            guideView.contactId
        )

        val localJson = storage.getString(plotsGuideDataKey, "")!!
        // A blank stored copy also counts as different, so the first run stores the items and
        // starts at index 0.
        val isDifferent = localJson.isBlank() || localJson != currentJson
        val guideListInternal = guideView.guideList

        if (isDifferent) {
            storage.edit().putString(plotsGuideDataKey, currentJson).apply()
            if (guideList.isNotEmpty()) {
                guideListInternal.clear()
                guideListInternal.addAll(guideList)
                guideView.currentIndex = 0
                guideView.refreshGuide()
            }
        } else {
            val guideProgressKey = "%s%s".format(
                "plots_chatroom_plots_guide_progress",
                guideView.contactId
            )
            val savedProgress = storage.getInt(guideProgressKey, 0)
            val cachedList = JsonUtils.fromJsonList(
                PlotsGuidedBean::class.java, localJson
            )
            // Resuming needs the cached list to parse and the progress to be an index into it. For
            // example, progress 2 of 5 items resumes at index 3, while progress 5 leaves the guide
            // list untouched.
            if (cachedList != null && savedProgress >= 0 && savedProgress < cachedList.size) {
                guideListInternal.clear()
                guideListInternal.addAll(cachedList)
                guideView.currentIndex = savedProgress + 1
                guideView.refreshGuide()
            }
        }

        val hasCompleted = storage.getBoolean(
            "plots_chatroom_guide_show",
            false
        )
        if (!hasCompleted) {
            (mActivity.binding as PlotsChatBinding).guideMaskView.visibility = View.VISIBLE
            mActivity.setStatusBarColor(R.color.black_p50)
            ViewUtils.singleClick(
                (mActivity.binding as PlotsChatBinding).guideMaskView,
                PlotsChatViewClickHandler(mActivity, 4)
            )
        }
    }
}
