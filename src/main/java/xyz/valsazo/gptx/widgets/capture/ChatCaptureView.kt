/*
 * A scroll view that renders a slice of a chat for capture, headed by the signed-in user's
 * profile. The constructor builds a ChatCaptureBinding from the inflated layout, fills the header
 * from UserDataCache when a profile is cached and sets up a vertical message list. showChatRange
 * and showChatsBySender each refill the shared chatList from a source list, hand it to the
 * adapter, scroll to the top and schedule an ActionRunnable 800 ms later. onDetachedFromWindow
 * cancels that pending run.
 */
package xyz.valsazo.gptx.widgets.capture

import app.media.UserDataCache
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import chat.ui.ChatMessageAdapter
import fs.SpacingDecorationBuilder
import de.hdodenhof.circleimageview.CircleImageView
import fs.SpacingItemDecoration
import app.ui.dispatch.ActionRunnable
import app.imageutil.CommonUtils
import app.viewbinding.ChatCaptureBinding
import me.jingbin.library.ByRecyclerView
import app.chat.ChatBean
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer

@SuppressLint("SetTextI18n")
class ChatCaptureView(
    context: Context, attrs: AttributeSet?
) : ScrollView(context, attrs, 0) {

    private val binding: ChatCaptureBinding
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Reused by both show methods: each one clears it first and then passes it to the adapter.
     */
    private val chatList = ArrayList<ChatBean>()
    private val chatAdapter by lazy { ChatMessageAdapter(context) }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_capture, this, false)
        addView(view)
        // Finds a required child view; fails with its resource name if it is missing.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val bottomBg = requireView<View>(R.id.bottom_bg)
        val bottomDivider = requireView<View>(R.id.bottom_divider)
        val ivShareLogo = requireView<ImageView>(R.id.iv_share_logo)
        val ivUserAvatar = requireView<CircleImageView>(R.id.iv_user_avatar)
        val lnVerifiedContainer = requireView<ThirdVerifiedContainer>(R.id.ln_verified_container)
        val rvCaptureChat = requireView<ByRecyclerView>(R.id.rv_capture_chat)
        val topBg = requireView<View>(R.id.top_bg)
        val tvUserName = requireView<TextView>(R.id.tv_user_name)
        val tvUserTwitter = requireView<TextView>(R.id.tv_user_twitter)
        binding = ChatCaptureBinding(
            view as ConstraintLayout,
            bottomBg,
            bottomDivider,
            ivShareLogo,
            ivUserAvatar,
            lnVerifiedContainer,
            rvCaptureChat,
            topBg,
            tvUserName,
            tvUserTwitter,
            2
        )
        // With no cached profile the header views keep their layout defaults.
        UserDataCache.userHolder.userProfile?.apply {
            CommonUtils.loadCircleImage(ivUserAvatar, profileImgUrl)
            tvUserName.text = userName
            tvUserTwitter.text = CommonUtils.addAtPrefix(twitterName)
            lnVerifiedContainer.bindVerifiedIcon(auth, R.drawable.ic_twitter_verified2)
        }
        with(rvCaptureChat) {
            layoutManager = LinearLayoutManager(context)
            val decorationBuilder = SpacingDecorationBuilder()
            decorationBuilder.gaps(20, 0)
            decorationBuilder.edges(20, 0)
            addItemDecoration(decorationBuilder.build())
            adapter = mChatAdapter
        }
    }

    private val mChatAdapter: ChatMessageAdapter get() = chatAdapter
    private val mHandler: Handler get() = mainHandler

    /**
     * s and e are inclusive indices into source, so both must be in range; when s is greater than
     * e nothing is copied and the list ends up empty. A null source returns before anything
     * changes.
     */
    fun showChatRange(character: CharacterBean, source: ArrayList<ChatBean>?, s: Int, e: Int) {
        source ?: return
        mChatAdapter.character = character
        chatList.clear()
        for (i in s..e) {
            chatList.add(source[i])
        }
        // After the adapter takes the list, scrolling to position 0 shows it from its first
        // message. An ActionRunnable with this view and the code 8 is then posted to run on the
        // main looper 800 ms later.
        mChatAdapter.setData(chatList)
        (binding.recyclerView as ByRecyclerView).scrollToPosition(DEFAULT_INDEX)
        mHandler.postDelayed(ActionRunnable(this, 8), 800)
    }

    fun showChatsBySender(character: CharacterBean, source: ArrayList<ChatBean>?, index: Int) {
        source ?: return
        mChatAdapter.character = character
        chatList.clear()
        // The matching key is the main chat's relatedUuid, and it is compared against both the
        // relatedUuid and the uuid of every candidate.
        val mainChat = source[index]
        val uuid = mainChat.relatedUuid
        // With fewer than two entries the whole source is shown without filtering.
        if (source.size < 2) {
            chatList.addAll(source)
        } else {
            // The scan stops one past index, clamped to the last entry. With five chats, index 2
            // scans 0..3 and index 4 scans 0..4, so only chats up to the one after index can be
            // picked.
            val toIndex = index + 1
            val finalToIndex = if (toIndex > source.size - 1) {
                index
            } else {
                toIndex
            }
            if (finalToIndex >= DEFAULT_INDEX) {
                for (i in DEFAULT_INDEX..finalToIndex) {
                    val chat = source[i]
                    if (chat.relatedUuid == uuid || chat.uuid == uuid) {
                        chatList.add(chat)
                    }
                }
            }
        }
        // If nothing matched, the main chat is shown alone, so the list handed to the adapter is
        // never empty.
        if (chatList.isEmpty()) {
            chatList.add(mainChat)
        }
        mChatAdapter.setData(chatList)
        (binding.recyclerView as ByRecyclerView).scrollToPosition(DEFAULT_INDEX)
        mHandler.postDelayed(ActionRunnable(this, 8), 800)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every pending callback and message, including a run posted by either show method
        // that has not fired yet.
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
