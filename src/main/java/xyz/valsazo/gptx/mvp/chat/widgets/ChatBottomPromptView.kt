package xyz.valsazo.gptx.mvp.chat.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.misc.AnimatorUpdateHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.model.CharacterBean

/**
 * The row of suggested replies above the chat input. The prompts come from the server for the
 * bound character; tapping one hands its text to the screen's [OnEventListener] (which puts it
 * into the input field).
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

    val adapter = PromptAdapter()

    private var request: Disposable? = null

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    fun setOnEventListener(listener: OnEventListener?) {
        onEventListener = listener
    }

    /** Loads the prompts for [character]; the row shows once some arrived. */
    fun bindCharacter(character: CharacterBean?) {
        this.character = character
        val bean = character ?: return
        request?.dispose()
        request = RequestManager.api().getChatPrompt(bean.id, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                val items = resp.data?.items
                if (resp.code == 200 && !items.isNullOrEmpty()) {
                    adapter.setData(ArrayList(items))
                    visibility = View.VISIBLE
                    animatePanel(true)
                }
            }, { e -> e.printStackTrace() })
    }

    /** Fades the row in (true) or out (false) over 300 ms. */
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
        request?.dispose()
    }

    /** One tappable prompt per row. */
    inner class PromptAdapter : BaseRecyclerAdapter<String>(R.layout.item_chat_prompt) {
        override fun bindItem(holder: AdapterViewHolder, item: String, position: Int) {
            holder.setText(R.id.tv_content, item)
            holder.itemView.setOnClickListener { onPromptClick(this@ChatBottomPromptView, position) }
        }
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
