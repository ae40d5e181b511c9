package chat.ui

import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.util.DisplayUtils
import xyz.valsazo.gptx.model.CharacterBean

/**
 * Base of the chat list's rows. A row reads the shared state of its ChatMessageAdapter (the
 * character, the row whose audio plays, and whether avatars are hidden) through the list it is
 * bound in, so it needs no reference of its own to the screen.
 */
open class ChatBaseHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    AdapterViewHolder(parent, layoutId) {

    private val chatAdapter: ChatMessageAdapter?
        get() = (recyclerView ?: itemView.parent as? RecyclerView)?.adapter as? ChatMessageAdapter

    /** Taps on the child with [id] go to the list's item-child click listener. */
    fun addClickViewId(@IdRes id: Int) {
        addOnClickListener(id)
    }

    /** The character the chat is with, as the adapter holds it. */
    fun getCharacter(): CharacterBean? = chatAdapter?.character

    /** The row whose audio is playing (highlighted), or NO_POSITION. */
    fun getPlayingPosition(): Int = chatAdapter?.highlightPosition ?: RecyclerView.NO_POSITION

    /** The plots chat and its capture draw rows without avatars (the adapter's pending flag). */
    fun isAvatarHidden(): Boolean = chatAdapter?.pending ?: false

    /**
     * A voice row's bubble was tapped: the row that plays stops, any other row plays its clip
     * (audioUrl, a file). The player's start and end events move the highlight.
     */
    fun toggleVoice(data: app.chat.ChatBean, position: Int) {
        if (position == getPlayingPosition()) {
            app.media.AudioPlayer.INSTANCE.stop()
        } else {
            app.media.AudioPlayer.INSTANCE.play(data.audioUrl, data.uuid)
        }
    }



    companion object {
        /**
         * The width of a voice bubble: 70 dp for the shortest clip, growing 4 dp a second up to
         * 200 dp, so the length of a clip can be seen at a glance.
         */
        @JvmStatic
        fun getVoiceWidth(durationSeconds: Int): Int {
            val seconds = durationSeconds.coerceIn(0, 60)
            return DisplayUtils.dpToPx((70f + seconds * 4f).coerceAtMost(200f))
        }
    }
}
