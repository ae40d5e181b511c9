package chat.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.adapter.AdapterViewHolder
import app.chat.ChatBean
import app.imageutil.CommonUtils
import app.media.UserDataCache
import de.hdodenhof.circleimageview.CircleImageView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.utils.common.DateUtils

/**
 * The chat rows that need no holder of their own. type picks the row: 0 the character's image
 * answer, 1 the answer still loading (10010), 2 the failed answer (10011), 4 the user's image, 5
 * the user's text, and any other value an empty row for message types this build does not know.
 */
class ChatMessageViewHolder(parent: ViewGroup, val type: Int) : ChatBaseHolder(
    parent,
    when (type) {
        0 -> R.layout.item_chat_msg_answer_image
        1 -> R.layout.item_chat_msg_answer_loading
        2 -> R.layout.item_chat_msg_answer_error
        4 -> R.layout.item_chat_msg_question_image
        5 -> R.layout.item_chat_msg_question_text
        else -> R.layout.item_chat_msg_unknown
    }
) {

    /** The loading row's spinner; a later bind of the holder stops it. */
    private var loadingAnimator: ObjectAnimator? = null

    override fun bind(holder: AdapterViewHolder, data: Any?, position: Int) {
        val item = data as? ChatBean ?: return
        when (type) {
            0 -> {
                bindCharacterAvatar(holder)
                val image = holder.getView<ImageView>(R.id.iv_image)
                CommonUtils.loadUrl(image, CommonUtils.toThumbnailUrl(item.imgUrl))
                // A hidden image shows its lock and price until it is unlocked (imgHidden 0).
                val hidden = item.imgHidden == 1
                holder.setVisible(R.id.iv_lock, hidden)
                holder.setVisible(R.id.tv_price, hidden)
                holder.setText(R.id.tv_price, item.imgPrice.toString())
                addClickViewId(R.id.iv_image)
            }
            1 -> {
                bindCharacterAvatar(holder)
                loadingAnimator?.cancel()
                loadingAnimator = ObjectAnimator.ofFloat(holder.getView(R.id.iv_loading), "rotation", 0f, 360f).apply {
                    duration = 400
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
            }
            2 -> {
                bindCharacterAvatar(holder)
                holder.setText(R.id.tv_content, item.content)
                addClickViewId(R.id.btn_retry)
            }
            4, 5 -> {
                CommonUtils.loadCircleImage(
                    holder.getView<CircleImageView>(R.id.iv_role_avatar),
                    UserDataCache.userHolder.getAvatarUrl()
                )
                holder.setGone(R.id.iv_role_avatar, isAvatarHidden())
                holder.setVisible(R.id.tv_time, item.isShowChatTime)
                holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(item.timestamp))
                if (type == 4) {
                    CommonUtils.loadUrl(holder.getView(R.id.iv_image), item.imgUrl)
                    addClickViewId(R.id.iv_image)
                } else {
                    holder.setText(R.id.tv_content, item.content)
                }
            }
            else -> {
            }
        }
    }

    private fun bindCharacterAvatar(holder: AdapterViewHolder) {
        val avatar = holder.getView<CircleImageView>(R.id.iv_character_avatar)
        avatar.visibility = if (isAvatarHidden()) View.GONE else View.VISIBLE
        CommonUtils.loadCircleImage(avatar, getCharacter()?.imgLink)
        addClickViewId(R.id.iv_character_avatar)
    }
}
