package xyz.valsazo.gptx.mvp.chat.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import me.jingbin.library.ByRecyclerView
import app.chat.prompt.ChatPromptAction
import app.chat.prompt.ChatPromptObserver
import app.chat.prompt.LazyProvider
import app.chat.prompt.PromptItemAdapter
import app.task.TaskRunnable
import app.misc.AnimatorUpdateHandler
import app.ui2.WikiDialog
import app.util.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.resp.WikiResp

/**
 * The bar above the chat input: a prompt button and the row of suggested replies. The character's
 * suggested replies load when it is bound; the button asks for AI-made ones (or, for the assistant,
 * opens the wiki of topics, loaded at bind). Tapping a reply or a topic hands its text to the
 * screen's [OnEventListener], which puts it into the input field. The button's clicks are
 * [ChatPromptAction] kind 2; the requests' results go to [ChatPromptObserver].
 */
class ChatBottomPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** What the screen does with a tapped prompt. */
    interface OnEventListener {
        fun onPromptClick(prompt: String)
    }

    var onEventListener: OnEventListener? = null
        private set

    var character: CharacterBean? = null
        private set

    private val adapterLazy: Lazy<Any> = lazy(LazyProvider(2))

    val adapter: PromptItemAdapter get() = adapterLazy.value as PromptItemAdapter

    /** The requests in flight (kept by ChatPromptAction kinds 0 and 1), disposed with the view. */
    val disposables = ArrayList<Disposable>()

    /** Set while AI-made replies load; the button takes no clicks meanwhile. */
    var loadingPrompts = false

    /** The assistant's wiki, once loaded. */
    var wiki: WikiResp? = null

    /** The wiki dialog last opened from the button. */
    var promptDialog: WikiDialog? = null

    private val handlerLazy: Lazy<Any> = lazy(LazyProvider(0))

    val promptButton = ImageView(context)

    val promptList = ByRecyclerView(context)

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        promptButton.setImageResource(R.drawable.ic_chat_prompt)
        promptButton.contentDescription = context.getString(R.string.s_chat_prompt)
        val size = DisplayUtils.dpToPx(36)
        row.addView(promptButton, LinearLayout.LayoutParams(size, size).apply { marginStart = DisplayUtils.dpToPx(12) })
        promptButton.setOnClickListener { ChatPromptAction(this, 2)(it) }
        promptList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        promptList.adapter = adapter
        row.addView(promptList, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        promptList.setOnItemClickListener { _, position -> onPromptClick(this, position) }
        // The bar fades in shortly after the room opens (TaskRunnable 15).
        visibility = View.GONE
    }

    fun setOnEventListener(listener: OnEventListener?) {
        onEventListener = listener
    }

    /** Loads the character's suggested replies, and the wiki for the assistant. */
    fun bindCharacter(character: CharacterBean?) {
        this.character = character
        val bean = character ?: return
        (handlerLazy.value as Handler).postDelayed(TaskRunnable(this, 15), 300L)
        if (bean.isAssistant) {
            RequestManager.api().getWiki()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { ChatPromptAction(this, 1)(it) }
                .subscribe(ChatPromptObserver(this, 1))
        }
        loadPrompts(0)
    }

    /** Asks for suggested replies: the character's own (0) or AI-made ones (1). */
    fun loadPrompts(aiGenerate: Int) {
        val bean = character ?: return
        loadingPrompts = true
        RequestManager.api().getChatPrompt(bean.id, aiGenerate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { ChatPromptAction(this, 0)(it) }
            .subscribe(ChatPromptObserver(this, 0))
    }

    /** Dims the button while replies load. */
    fun setLoadingState(loading: Boolean) {
        promptButton.alpha = if (loading) 0.4f else 1f
    }

    /** Fades the bar in (true) or out (false) over 300 ms. */
    fun animatePanel(show: Boolean) {
        val animator = if (show) ValueAnimator.ofFloat(alpha, 1f) else ValueAnimator.ofFloat(alpha, 0f)
        animator.duration = 300L
        animator.addUpdateListener(AnimatorUpdateHandler(this, 3))
        if (!show) {
            animator.addListener(app.chat.prompt.AnimationListener(this, false))
        }
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    companion object {
        /** The prompt at [position] was tapped. */
        @JvmStatic
        fun onPromptClick(view: ChatBottomPromptView, position: Int) {
            val prompt = view.adapter.getItem(position) ?: return
            view.onEventListener?.onPromptClick(prompt)
        }
    }
}
