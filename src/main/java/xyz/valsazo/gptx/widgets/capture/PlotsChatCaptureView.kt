/*
 * Renders a plot title and a slice of chat messages into a scrolling layout for capture. The slice
 * is either a contiguous index range or the messages linked to one chosen message. Both entry
 * points set the header and the adapter's character, then refill chatBuffer and hand it to
 * ChatMessageAdapter. They then scroll to the top and schedule a redraw 800 ms later. A null
 * character, card or list makes either one return without changing the view.
 */
package xyz.valsazo.gptx.widgets.capture

import chat.ui.ChatMessageAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ChatBean
import fs.SpacingDecorationBuilder
import databinding.ViewPlotsChatCaptureBinding
import app.util.ResUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.PlotsCardBean

@SuppressLint("SetTextI18n")
class PlotsChatCaptureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : ScrollView(context, attrs, 0) {

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * This buffer is reused between calls, and each show method clears it before filling it, so
     * earlier selections never carry over.
     */
    private val chatBuffer = ArrayList<ChatBean>()
    private val chatAdapter by lazy { ChatMessageAdapter() }
    private val binding: ViewPlotsChatCaptureBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_plots_chat_capture, this, false)
        addView(view)
        binding = ViewPlotsChatCaptureBinding.bind(view)
        binding.rvCaptureChat.run {
            layoutManager = LinearLayoutManager(context)
            val spacing = SpacingDecorationBuilder()
            spacing.gaps(20, 0)
            spacing.edges(20, 0)
            addItemDecoration(spacing.build())
            adapter = chatAdapter.apply { isFrameView = true }
        }
    }

    fun showMessageRange(character: CharacterBean?, card: PlotsCardBean?, messageList: ArrayList<ChatBean>?, start: Int, end: Int) {
        messageList ?: return
        character ?: return
        card ?: return

        binding.tvPlotsNameTitle.text = ResUtils.getString(this, R.string.s_plots_create_detail_name) + ":"
        binding.tvPlotsName.text = "“" + card.plotName + "”"
        chatAdapter.character = character

        chatBuffer.clear()
        // rangeTo includes end, so start 2 and end 4 copy three messages. Both bounds must be
        // valid indices of messageList.
        for (index in start.rangeTo(end)) {
            chatBuffer.add(messageList[index])
        }
        chatAdapter.setMessages(chatBuffer)
        binding.rvCaptureChat.scrollToPosition(0)

        mHandler.postDelayed({ invalidate() }, 800)
    }

    fun showRelatedMessages(character: CharacterBean?, card: PlotsCardBean?, messageList: ArrayList<ChatBean>?, relatedIndex: Int) {
        messageList ?: return
        character ?: return
        card ?: return

        binding.tvPlotsNameTitle.text = ResUtils.getString(this, R.string.s_plots_create_detail_name) + ":"
        binding.tvPlotsName.text = "“" + card.plotName + "”"
        chatAdapter.character = character

        chatBuffer.clear()
        // relatedIndex must be a valid index here, because the message is read before the size
        // check.
        val relatedMessage = messageList[relatedIndex]
        val relatedUuid = relatedMessage.relatedUuid
        when {
            messageList.size < 2 -> chatBuffer.addAll(messageList)

            else -> {
                // Collect messages linked to the selected one, up to the message following it
                var endIndex = relatedIndex + 1
                // The scan stops one past the selection, or at the selection if it is last. For a
                // list of size 5, index 3 gives endIndex 4, and index 4 also gives 4.
                if (endIndex > messageList.size - 1) endIndex = relatedIndex
                for (index in 0.rangeTo(endIndex)) {
                    val message = messageList[index]
                    // A message is kept when it shares the selection's relatedUuid or when its
                    // uuid equals that value. Kept messages stay in list order.
                    if (message.relatedUuid == relatedUuid || message.uuid == relatedUuid) chatBuffer.add(message)
                }
            }
        }
        // This ensures the selected message is still shown when no message matched.
        if (chatBuffer.isEmpty()) chatBuffer.add(relatedMessage)
        chatAdapter.setMessages(chatBuffer)
        binding.rvCaptureChat.scrollToPosition(0)

        mHandler.postDelayed({ invalidate() }, 800)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
    }
}
