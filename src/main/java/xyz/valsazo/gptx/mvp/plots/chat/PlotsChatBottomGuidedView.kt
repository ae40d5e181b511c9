/*
 * A ConstraintLayout bar that steps through guideList for a plots chat room, one step per
 * refreshGuide call, with currentIndex choosing the step. Callers fill guideList, set chatId and
 * onPlotsGuideListener, then call refreshGuide. A user step shows a loading spinner and posts a
 * delayed ActionRunnable. Any other step shows its content as an answer through the listener's
 * activity, reports progress, and saves the index under a key ending in chatId. Past the last step
 * the bar hides, marks the guide as shown and clears that chat's saved data and progress;
 * detaching cancels pending posts.
 */
package xyz.valsazo.gptx.mvp.plots.chat

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.util.ViewUtils

import app.ui.dispatch.ActionRunnable

import app.imageutil.CommonUtils

import chat.callbacks.NoOpLayoutCallback
import chat.callbacks.PlotsChatPresenter
import chat.callbacks.PlotsGuideListener
import chat.callbacks.ChatCallback



import androidx.viewbinding.ViewBindings as ViewLookup
import app.util.MessageIds

import ui.binding.ListItemBinding
import app.login.ViewClickLambda

import app.storage.AppStorage

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.model.req.PlotsReportGuidedProgressReq

class PlotsChatBottomGuidedView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    companion object {
        /**
         * Starting step; 0 selects the first entry of guideList.
         */
        const val INITIAL_INDEX = 0
    }

    var onPlotsGuideListener: PlotsGuideListener? = null
    /**
     * Read by refreshGuide. Any value outside guideList's bounds, negative included, ends the
     * guide.
     */
    var currentIndex = INITIAL_INDEX
    /**
     * Appended to all three storage keys, so set it before calling refreshGuide.
     */
    var chatId = ""

    /** The plots card whose guide this bar shows (its keys end in it), as the room's setup names it. */
    var contactId: String
        get() = chatId
        set(value) {
            // contactId has no backing field; reading and writing it goes through chatId.
            chatId = value
        }
    val guideList = ArrayList<PlotsGuidedBean>()
    /**
     * Bound to the main looper so delayed steps run on the UI thread; created on first use.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val binding: ListItemBinding

    init {
        // With attachToRoot true, inflate returns this view itself, which is why the cast to
        // ConstraintLayout below holds.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_plots_chat_bottom_guided, this, true)
        // 布局缺少控件时抛出，与 ViewBinding 的提示一致
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws when its id is absent, so a layout lacking any of these four views
        // fails at construction.
        val flLoading = ViewLookup.findChildViewById(view, R.id.fl_loading) as FrameLayout?
            ?: throw missingView(R.id.fl_loading)
        val guideContainer = ViewLookup.findChildViewById(view, R.id.guide_container) as HorizontalScrollView?
            ?: throw missingView(R.id.guide_container)
        val ivLoading = ViewLookup.findChildViewById(view, R.id.iv_loading) as ImageView?
            ?: throw missingView(R.id.iv_loading)
        val tvGuide = ViewLookup.findChildViewById(view, R.id.tv_guide) as TextView?
            ?: throw missingView(R.id.tv_guide)

        binding = ListItemBinding(view as ConstraintLayout, flLoading, guideContainer, ivLoading, tvGuide, 4)
        ViewUtils.singleClick(binding.asConstraintLayout(), NoOpLayoutCallback)
        // A tap on a user step sends it as the user's line (ViewClickLambda mode 2).
        ViewUtils.singleClick(300L, tvGuide) {
            ViewClickLambda(this, 2).invoke(it)
        }
    }

    fun refreshGuide() {
        // getOrNull turns an out-of-range index into the finish case; with 3 steps, currentIndex 3
        // yields null.
        val guide = guideList.getOrNull(currentIndex)
        if (guide == null) {
            onPlotsGuideListener?.let {
                (it as ChatCallback).activity.isGuideMode = false
            }
            visibility = GONE
            //下次进入不在首次引导
            val key = "plots_chatroom_plots_guide_show" + chatId
            val storage = AppStorage.prefs
            // Two separate edits: the shown flag is written first, then the data and progress keys
            // are removed; apply writes asynchronously.
            storage.edit().putBoolean(key, true).apply()
            storage.edit().remove("plots_chatroom_plots_guide_data$chatId")
                .remove("plots_chatroom_plots_guide_progress$chatId").apply()
            return
        }
        // Both branches swap the guide text for the loading spinner first.
        if (guide.contentType == PlotsGuidedBean.TYPE_MSG_USER) {
            //用户提问
            binding.guideContainer.visibility = View.INVISIBLE
            binding.flLoading.visibility = View.VISIBLE
            CommonUtils.loadResource(binding.ivLoading, R.drawable.ic_answer_anima_loading)
            //延迟一下再执行
            mHandler.postDelayed(ActionRunnable(this, 3), 800L)
        } else {
            binding.guideContainer.visibility = View.INVISIBLE
            binding.flLoading.visibility = View.VISIBLE
            CommonUtils.loadResource(binding.ivLoading, R.drawable.ic_answer_anima_loading)
            val listener = onPlotsGuideListener
            // The listener is cast to ChatCallback, so any other implementation throws
            // ClassCastException. With no listener nothing is shown or reported, but the index of
            // the step just shown, not the next one, is still saved below.
            if (listener != null) {
                val activity = (listener as ChatCallback).activity
                activity.showAnswerMessage(guide.content, "")
                //上报引导进度
                val req = PlotsReportGuidedProgressReq()
                req.characterId = activity.characterId
                req.plotsCardId = activity.plotsCardId
                req.userContent = ""
                req.message = guide.content
                req.messageId = MessageIds.fromContent(guide.content)
                req.chatType = 1
                (activity.presenter as PlotsChatPresenter).reportGuidedProgress(req)
            }
            //记录引导progress
            val key = "plots_chatroom_plots_guide_progress" + chatId
            // Stores the index of the step just shown, so showing step 2 saves 2.
            AppStorage.prefs.edit().putInt(key, currentIndex).apply()
        }
    }

    override fun onDetachedFromWindow() {
        // A null token removes every pending callback, including an ActionRunnable still waiting
        // out its 800 ms delay.
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
