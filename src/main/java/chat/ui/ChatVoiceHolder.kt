/*
 * Binds voice message rows in two forms: type 1 uses the question layout with the user's own
 * avatar, any other type the assistant answer layout with the character's avatar;
 * ChatMessageAdapter creates them for view types 3 and 2. Both forms size the bubble from
 * audioDuration and toggle playback on tap. They also swap the voice icon between an animated and
 * a static drawable, depending on whether this row is the playing position.
 */
package chat.ui

import app.adapter.AdapterViewHolder
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DisplayUtils
import app.util.ViewUtils
import de.hdodenhof.circleimageview.CircleImageView
import app.imageutil.CommonUtils
import app.media.UserDataCache
import app.chat.ChatBean
import xyz.valsazo.gptx.AppGlobals
import app.util.ResUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.utils.common.DateUtils

class ChatVoiceHolder(viewGroup: ViewGroup, val type: Int) : ChatBaseHolder(
    viewGroup,
    if (type == 1) R.layout.item_chat_msg_question_voice else R.layout.item_chat_msg_answer_voice
) {
    /**
     * The frame animation this holder last started; it is stopped before the static icon replaces
     * it, so an animation begun in an earlier bind does not keep running.
     */
    var voiceAnimation: AnimationDrawable? = null
    override fun bind(holder: AdapterViewHolder, data: Any?, position: Int) {
        when (type) {
            0 -> bindMessage(holder, data as ChatBean, position)
            else -> bindMessage(holder, data as ChatBean, position)
        }
    }

    fun bindMessage(holder: AdapterViewHolder, data: ChatBean, position: Int) {
        when (type) {
            0 -> {
                val lnVoiceContainer = holder.getView(R.id.ln_voice_container) as LinearLayout
                val emVoiceIcon = holder.getView(R.id.iv_voice_anima) as ImageView
                val emAvatar = holder.getView(R.id.iv_character_avatar) as CircleImageView

                addClickViewId(R.id.iv_character_avatar)
                emAvatar.visibility = if (isAvatarHidden()) View.GONE else View.VISIBLE
                CommonUtils.loadCircleImage(emAvatar, getCharacter()?.imgLink)
                // The playing row gets a fresh anim_audio_play drawable and starts it; that
                // resource must inflate as an AnimationDrawable or the cast throws
                // ClassCastException.
                if (position == getPlayingPosition()) {
                    emVoiceIcon.background = ResUtils.getDrawable(
                        AppGlobals.context, R.drawable.anim_audio_play
                    )
                    voiceAnimation =
                        emVoiceIcon.background as AnimationDrawable
                    voiceAnimation?.start()
                } else {
                    voiceAnimation?.stop()
                    emVoiceIcon.background = ResUtils.getDrawable(
                        AppGlobals.context, R.drawable.ic_audio_play3
                    )
                }
                // The layout params are changed in place to the width getVoiceWidth returns for
                // audioDuration; no new params object is set.
                val params = lnVoiceContainer.layoutParams
                params.width = ChatBaseHolder.getVoiceWidth(data.audioDuration)
                // The tap captures data and position from this bind and calls toggleVoice through
                // ViewUtils.singleClick with a 300 ms interval.
                ViewUtils.singleClick(
                    300L, lnVoiceContainer, { toggleVoice(data, position) }
                )

                // Seconds followed by a double-quote mark, e.g. 12 shows as 12".
                holder.setText(R.id.tv_second, data.audioDuration.toString() + "\"")
                holder.setGone(R.id.iv_unread, data.readStatus == 0)
            }
            else -> {
                val lnBubble = holder.getView(R.id.ln_bubble) as LinearLayout
                val emVoiceIcon = holder.getView(R.id.iv_voice_anima) as ImageView
                val emAvatar = holder.getView(R.id.iv_role_avatar) as CircleImageView
                val emTvTime = holder.getView(R.id.tv_time) as TextView

                CommonUtils.loadCircleImage(emAvatar, UserDataCache.userHolder.getAvatarUrl())
                // With the avatar hidden, the time label gets color_CCCCCE text, the
                // shape_corner12_black50 background and 8 dp horizontal, 4 dp vertical padding.
                if (isAvatarHidden()) {
                    emAvatar.visibility = View.GONE
                    holder.setTextColor(
                        R.id.tv_time,
                        ResUtils.getColor(
                            AppGlobals.context,
                            R.color.color_CCCCCE
                        )
                    )
                    holder.getView<View>(R.id.tv_time).setBackgroundResource(R.drawable.shape_corner12_black50)

                    val hPadding = DisplayUtils.dpToPx(8f)
                    val vPadding = DisplayUtils.dpToPx(4f)
                    emTvTime.setPaddingRelative(hPadding, vPadding, hPadding, vPadding)
                } else {
                    emAvatar.visibility = View.VISIBLE
                }

                if (position == getPlayingPosition()) {
                    emVoiceIcon.background = ResUtils.getDrawable(
                        AppGlobals.context, R.drawable.anim_audio_play
                    )
                    voiceAnimation =
                        emVoiceIcon.background as AnimationDrawable
                    voiceAnimation?.start()
                } else {
                    voiceAnimation?.stop()
                    emVoiceIcon.background = ResUtils.getDrawable(
                        AppGlobals.context, R.drawable.ic_audio_play3
                    )
                }

                val params = lnBubble.layoutParams
                params.width = ChatBaseHolder.getVoiceWidth(data.audioDuration)
                ViewUtils.singleClick(
                    300L, lnBubble, { toggleVoice(data, position) }
                )

                // In this form the quote mark comes first: 12 shows as "12.
                holder.setText(R.id.tv_second, "\"" + data.audioDuration)

                // The time label is shown according to isShowChatTime, yet its text is refreshed
                // from timestamp on every bind.
                holder.setVisible(R.id.tv_time, data.isShowChatTime)
                holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(data.timestamp))


            }
        }


    }


}
