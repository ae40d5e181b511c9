/*
 * Binds assistant answer rows in two forms: type 1 inflates the text layout, any other type the
 * text-to-image layout, and ChatMessageAdapter creates them for view types 1 and 5. The image form
 * spins a loader until the message has an image URL, then loads its thumbnail. The text form sets
 * the like, unlike and speech icons. It then either shows the finished text with its action bar
 * or, when the adapter has no typewriter running, starts one on tv_content. One rotationAnimator
 * per holder drives whichever spinner is current.
 */
package chat.ui

import org.greenrobot.eventbus.EventBus
import app.adapter.AdapterViewHolder
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DisplayUtils
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import app.imageutil.CommonUtils
import app.media.TypewriterHandler
import app.chat.ChatBean
import app.util.SystemUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.ChatAnimStartEvent

class ChatAnswerTextHolder(viewGroup: ViewGroup, val type: Int) : ChatBaseHolder(
    viewGroup,
    if (type == 1) R.layout.item_chat_msg_answer_text else R.layout.item_chat_msg_answer_text2img
) {


    /**
     * Every bind path cancels this before replacing it or resetting the icon, so an animator from
     * an earlier bind stops instead of turning a reused view.
     */
    var rotationAnimator: ObjectAnimator? = null;


    override fun bind(holder: AdapterViewHolder, data: Any?, position: Int) {
        when (type) {
            0 -> bindMessage(holder, data as ChatBean, position)
            else -> bindMessage(holder, data as ChatBean, position)
        }
    }


    fun bindMessage(holder: AdapterViewHolder, data: ChatBean, position: Int) {
        when (type) {
            0 -> {
                val emRoot = holder.getView(R.id.rl_container) as ConstraintLayout
                val emLoadingView = holder.getView(R.id.cl_loading_container) as ConstraintLayout
                val emLoading = holder.getView(R.id.iv_loading) as ImageView
                val emImage = holder.getView(R.id.iv_image) as ImageView
                val emMask = holder.getView(R.id.iv_placeholder) as ImageView
                val ivRoleAvatar = holder.getView(R.id.iv_character_avatar) as CircleImageView


                emMask.visibility = View.VISIBLE
                addClickViewId(R.id.iv_character_avatar)
                ivRoleAvatar.visibility = if (isAvatarHidden()) View.GONE else View.VISIBLE
                CommonUtils.loadCircleImage(ivRoleAvatar, getCharacter()?.imgLink)

                // A non-empty imgUrl switches the row from loading to result; while it is null or
                // empty the loader keeps spinning until a later bind.
                if (!data.imgUrl.isNullOrEmpty()) {
                    emLoadingView.visibility = View.GONE
                    rotationAnimator?.cancel()
                    // 对 Glide 的调用（显示缩略图）
                    val radiusPx = DisplayUtils.dpToPx(8f).toFloat()
                    // The thumbnail address is loaded, not imgUrl itself; CenterCrop runs before
                    // GranularRoundedCorners, so the 8 dp corners are cut from the cropped bitmap.
                    val thumbUrl = CommonUtils.toThumbnailUrl(data.imgUrl)
                    Glide.with(emImage.context)
                        .load(thumbUrl)
                        .transform(
                            CenterCrop(),
                            GranularRoundedCorners(radiusPx, radiusPx, radiusPx, radiusPx)
                        )
                        .listener(
                            PlaceholderHideTarget(
                                emMask
                            )
                        )
                        .into(emImage)

                } else {
                    emLoadingView.visibility = View.VISIBLE

                    rotationAnimator?.cancel()
                    // One linear 0 to 360 degree turn every 400 ms, repeated without end, i.e. 2.5
                    // turns a second.
                    rotationAnimator = ObjectAnimator.ofFloat(emLoading, "rotation", 0f, 360f)
                    rotationAnimator?.duration = 400
                    rotationAnimator?.interpolator = LinearInterpolator()
                    rotationAnimator?.repeatCount = ValueAnimator.INFINITE
                    rotationAnimator?.start()
                }

            }
            else -> {
                val emContent = holder.getView(R.id.tv_content) as TextView
                val emAvatar = holder.getView(R.id.iv_character_avatar) as CircleImageView
                val lnActionContainer = holder.getView(R.id.ln_action_container) as LinearLayout
                val btnLike = holder.getView(R.id.btn_like) as ImageView
                val btnUnLike = holder.getView(R.id.btn_unlike) as ImageView
                val btnSpeech = holder.getView(R.id.btn_speech) as ImageView

                // Only characterType 3 shows the speech button; a null character compares false
                // and hides it.
                btnSpeech.visibility =
                    if (getCharacter()?.characterType == 3) View.VISIBLE else View.GONE

                addClickViewId(R.id.iv_character_avatar)
                addClickViewId(R.id.btn_like)
                addClickViewId(R.id.btn_unlike)
                addClickViewId(R.id.btn_speech)


                emAvatar.visibility = if (isAvatarHidden()) View.GONE else View.VISIBLE
                CommonUtils.loadCircleImage(emAvatar, getCharacter()?.imgLink)
                // 根据 likeStatus 显示对应状态
                when (data.likeStatus) {
                    1 -> {
                        // 点赞状态：使用点赞选中图标，未选中使用点赞未选中
                        btnLike.setImageResource(R.drawable.ic_chat_like_select)
                        btnUnLike.setImageResource(R.drawable.ic_chat_unlike_unselect)
                    }

                    2 -> {
                        // 点踩状态：使用点踩选中图标，未选中使用点踩未选中
                        btnLike.setImageResource(R.drawable.ic_chat_like_unselect)
                        btnUnLike.setImageResource(R.drawable.ic_chat_unlike_select)
                    }

                    // A likeStatus other than 0, 1 or 2 matches no branch and leaves both icons as
                    // the reused views already show them.
                    0 -> {
                        // 默认状态：点赞/点踩都使用未选中图标
                        btnLike.setImageResource(R.drawable.ic_chat_like_unselect)
                        btnUnLike.setImageResource(R.drawable.ic_chat_unlike_unselect)
                    }
                }
                // The playing row shows pause once textAudioUrl is set and a spinning loading icon
                // while it is still empty; every other row shows play. Rotation is reset to 0
                // because cancel() leaves the view at the angle it had reached.
                if (position == getPlayingPosition()) {
                    if (!data.textAudioUrl.isNullOrEmpty()) {
                        rotationAnimator?.cancel()
                        btnSpeech.rotation = 0f
                        btnSpeech.setImageResource(R.drawable.ic_chat_speech_pause)


                    } else {
                        btnSpeech.setImageResource(R.drawable.ic_chat_speech_loading)
                        rotationAnimator?.cancel()
                        rotationAnimator = ObjectAnimator.ofFloat(btnSpeech, "rotation", 0f, 360f)
                        rotationAnimator?.duration = 400
                        rotationAnimator?.interpolator = LinearInterpolator()
                        rotationAnimator?.repeatCount = ValueAnimator.INFINITE
                        rotationAnimator?.start()
                    }
                } else {
                    rotationAnimator?.cancel()
                    btnSpeech.rotation = 0f
                    btnSpeech.setImageResource(R.drawable.ic_chat_speech_play)
                }

                // animated == 2 shows the whole content at once with the action container, and the
                // return skips the typewriter.
                if (data.animated == 2) {
                    val text = data.content
                    emContent.text = text
                    lnActionContainer.visibility = View.VISIBLE
                    return

                } else {

                    // A typewriter starts only when the adapter has none, and the adapter holds a
                    // single handler, so one row types at a time. When one exists, this bind
                    // leaves tv_content alone; onViewAttachedToWindow hands the running handler
                    // this row's TextView when it reattaches.
                    if (holder.recyclerView.adapter is ChatMessageAdapter) {
                        val h = (holder.recyclerView.adapter as ChatMessageAdapter).typingHandler
                        if (h == null) {
                            // 启动打字机动画
                            with((holder.recyclerView.adapter as ChatMessageAdapter)) {
                                // typingPosition lets the adapter's attach and detach callbacks
                                // find this row; the text comes from the adapter's item at
                                // position.
                                typingPosition = position
                                val bean = this.getItem(position) as ChatBean
                                val text = bean.content
                                typingHandler = TypewriterHandler().apply {
                                    charDelayMs = 30L
                                    stopped = false
                                    repeatOnEnd = false
                                    keepText = false
                                    currentIndex = 0
                                    textView = emContent
                                    fullText = text
                                    messageId = bean.uuid
                                }
                                // The start event and the vibration happen once per typewriter,
                                // when it is created.
                                EventBus.getDefault().post(ChatAnimStartEvent(bean.uuid))
                                SystemUtils.startTypingVibration()
                                // This second block overrides repeatOnEnd to true and sets
                                // remaining to the full length, e.g. 120 for a 120-character
                                // reply, which appendText raises as streamed chunks arrive.
                                // removeMessages(1) drops any queued message 1 before the first
                                // one is sent 30 ms later, so ticks are not doubled.
                                typingHandler?.apply {
                                    stopped = false
                                    keepText = false
                                    repeatOnEnd = true
                                    remaining = fullText.length
                                    textView.text = ""
                                    removeMessages(1)
                                    sendEmptyMessageDelayed(1, charDelayMs)
                                }
                            }
                        }

                    }
                    // Reached for every row not yet at animated 2, whether or not a typewriter
                    // started here.
                    lnActionContainer.visibility = View.GONE
                }


            }
        }


    }

}
