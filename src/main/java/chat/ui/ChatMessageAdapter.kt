package chat.ui

import app.adapter.BaseRecyclerAdapter as BaseAdapter
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.TypewriterHandler
import app.chat.ChatBean
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import java.util.ArrayList

/**
 * Every item must be a ChatBean, because getItemViewType casts it.
 */
class ChatMessageAdapter(dataList: ArrayList<Any>) : BaseAdapter<Any>(0) {
    var character: CharacterBean? = null

    // 流式动画状态
    var typingHandler: TypewriterHandler? = null
    var typingPosition: Int = RecyclerView.NO_POSITION
    var highlightPosition: Int = RecyclerView.NO_POSITION
    var pending: Boolean = false

    /** True in the share captures, which draw the rows into an image. */
    var isFrameView: Boolean = false

    /** A list that starts empty; the screen hands it its messages later (setData). */
    constructor(context: Context) : this(arrayListOf())

    constructor() : this(arrayListOf())

    /** Every row is a ChatBean (see the class comment). */
    override fun getItem(position: Int): ChatBean = super.getItem(position) as ChatBean

    /** Shows [messages] instead of the current rows. */
    fun setMessages(messages: List<Any>) {
        setData(messages)
    }

    /** The row at [position], under the text-to-image room's name. */
    fun getItemData(position: Int): ChatBean = getItem(position)

    /** The text-to-image room hands its history over as it keeps it. */
    fun setItems(messages: ArrayList<ChatBean>) {
        setMessages(messages)
    }

    /** The share captures hand their chat rows over as they keep them. */
    fun setData(messages: ArrayList<ChatBean>) {
        setMessages(messages)
    }

    init {
        items = dataList ?: arrayListOf()
        // 初始化强调位与打字位
        typingPosition = RecyclerView.NO_POSITION
        highlightPosition = RecyclerView.NO_POSITION
    }

    /**
     * This does nothing when no typewriter is running. Empty text leaves fullText and remaining
     * alone but still updates keepText.
     */
    fun appendText(newText: String, keep: Boolean) {
        with(typingHandler) {
            if (this == null) return@with
            if (!TextUtils.isEmpty(newText)) {
                fullText += newText
                remaining += newText.length
            }
            keepText = keep
        }
    }

    /** ★ 停止打字机动画 */

    fun stopTyping() {
        // 停止动画
        typingHandler?.apply {
            // Pending ticks are dropped and the TextView released. The handler and position are
            // then cleared, so the next bind of an unfinished answer starts a fresh typewriter.
            removeCallbacksAndMessages(null)
            stopped = true
            textView = null
        }
        typingHandler = null
        typingPosition = RecyclerView.NO_POSITION
    }

    override fun getItemViewType(position: Int): Int {

        // msgType is used directly as the view type that onCreateViewHolder maps.
        return (getItem(
            position
        ) as ChatBean).msgType
    }

    /**
     * Holder type numbers differ from view types. For example, view type 5 builds the image answer
     * holder with type 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            10010 -> ChatMessageViewHolder(parent, 1)
            10011 -> ChatMessageViewHolder(parent, 2)
            0 -> ChatMessageViewHolder(parent, 5)
            1 -> ChatAnswerTextHolder(parent, 1)
            2 -> ChatVoiceHolder(parent, 0)
            3 -> ChatVoiceHolder(parent, 1)
            4 -> ChatMessageViewHolder(parent, 0)
            5 -> ChatAnswerTextHolder(parent, 0)
            6 -> ChatMessageViewHolder(parent, 4)
            7 -> ChatPlotsHolder(parent)
            8 -> ChatPlotsHolder(parent)
            9 -> ChatVideoHolder(parent, R.layout.item_chat_msg_assistant_video)

            // 未识别类型
            else -> ChatMessageViewHolder(parent, 3)
        }

    override fun onViewAttachedToWindow(holderBase: RecyclerView.ViewHolder) {
        val holder = holderBase as ChatBaseHolder
        super.onViewAttachedToWindow(holder)

        // Typing resumes only for the row at typingPosition, and only if a detach stopped it. The
        // newly attached TextView replaces the released one.
        if (holder.layoutPosition == typingPosition) {
            val h = typingHandler ?: return
            val tv = holder.getView(R.id.tv_content) as TextView?

            // 把“当前活跃的” TextView 交还
            if (h.stopped) {
                h.textView = tv
                h.stopped = false
                h.sendEmptyMessageDelayed(1, h.charDelayMs)
            }
        }
    }

    override fun onViewDetachedFromWindow(holderBase: RecyclerView.ViewHolder) {
        val holder = holderBase as ChatBaseHolder
        super.onViewDetachedFromWindow(holder)

        // When the typing row leaves the window, ticks are removed and the TextView dropped so a
        // recycled view is not written to. The handler is kept for reattachment.
        if (holder.layoutPosition == typingPosition) {
            typingHandler?.apply {
                removeCallbacksAndMessages(null)

                stopped = true
                textView = null
            }
        }
    }


}

/** Appends to the typewriter's text, which is a CharSequence (empty when not set yet). */
private operator fun CharSequence?.plus(text: String): CharSequence = android.text.TextUtils.concat(this ?: "", text)
