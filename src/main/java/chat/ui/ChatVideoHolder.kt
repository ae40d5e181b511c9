/*
 * Binds an assistant video row: the avatar, then, from the JSON in assistantVideoJson, the cover
 * image, a mm:ss duration and a click that opens the player. The cover loads as a thumbnail with
 * rounded corners and falls back to the full cover when the thumbnail fails. Nothing past the
 * avatar is set when the JSON is empty or yields no bean.
 */
package chat.ui

import app.adapter.AdapterViewHolder
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.DisplayUtils
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import de.hdodenhof.circleimageview.CircleImageView
import app.imageutil.CommonUtils
import app.json.JsonUtils
import app.chat.ChatBean
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.ChatUnreadMessageBean
import java.util.Locale

class ChatVideoHolder(viewgroup: ViewGroup, layoutId: Int) : ChatBaseHolder(viewgroup, layoutId) {

    override fun bind(holder: AdapterViewHolder, data: Any?, position: Int) {
        val item = data as ChatBean

        val ivAvatar = holder.getView(R.id.iv_character_avatar) as CircleImageView
        val tvDuration = holder.getView(R.id.tv_video_second) as TextView
        val ivCover = holder.getView(R.id.iv_video_cover) as ImageView

        // 显示头像
        ivAvatar.visibility = if (isAvatarHidden()) View.GONE else View.VISIBLE
        CommonUtils.loadCircleImage(ivAvatar, getCharacter()?.imgLink)

        // 解析视频信息
        val videoJson = item.assistantVideoJson
        if (!videoJson.isNullOrEmpty()) {
            val videoBean = JsonUtils.fromJson(
                ChatUnreadMessageBean.AssistantVideoBean::class.java,
                item.assistantVideoJson
            ) as ChatUnreadMessageBean.AssistantVideoBean?
            if (videoBean != null) {
                val cornerRadius = DisplayUtils.dpToPx(8f).toFloat()
                val coverUrl = videoBean.cover
                val thumbnailUrl = CommonUtils.toThumbnailUrl(coverUrl)

                val requestBuilder: RequestBuilder<Drawable> = Glide.with(ivCover.context)
                    .load(thumbnailUrl)
                    .transform(CenterCrop(), GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius))

                // A fallback exists only when toThumbnailUrl changed the address; if it returned
                // the cover unchanged, retrying the same URL would gain nothing, so no error
                // request is set.
                val fallbackUrl: String? = if (thumbnailUrl != coverUrl) coverUrl else null

                // 缩略图加载失败时改为加载原图
                val errorBuilder = if (fallbackUrl == null) {
                    requestBuilder.error(null as RequestBuilder<Drawable>?)
                } else {
                    // The fallback is a clone of the thumbnail request, so it keeps the crop and
                    // corners, with its own error and thumbnail cleared so a failing full-size
                    // load ends there instead of chaining again.
                    val fullSizeRequest = requestBuilder.clone()
                        .error(null as RequestBuilder<Drawable>?)
                        .thumbnail(null as RequestBuilder<Drawable>?)
                        .load(fallbackUrl)
                    requestBuilder.error(fullSizeRequest)
                }

                errorBuilder.placeholder(R.color.color_303030).into(ivCover)

                // Minutes are not capped at 59: 125 s gives 02:05 and 3700 s gives 61:40.
                // Locale.US keeps the digits ASCII whatever the device language.
                val durationSeconds = videoBean.duration
                val minutes = durationSeconds / 60
                val seconds = durationSeconds % 60
                tvDuration.text = String.format(Locale.US, "%02d:%02d", minutes, seconds)

                val videoUrl = videoBean.url
                // Cover and video URLs are captured now, so the click opens the video this row was
                // bound with.
                ViewUtils.singleClick(
                    300L,
                    ivCover,
                    { view -> openVideo(view, coverUrl, videoUrl) }
                )

            }
        }
    }


    /**
     * The cover opens the video player screen with the cover and the video's address. The screen
     * is named, not linked, so the chat list builds without the player's classes.
     */
    private fun openVideo(view: View, coverUrl: String?, videoUrl: String?) {
        // The intent names its target by string, so a renamed or moved player class only shows at
        // runtime, when startActivity throws ActivityNotFoundException.
        val intent = android.content.Intent()
            .setClassName(view.context, "xyz.valsazo.gptx.mvp.chat.chatroom.video.WatchVideoActivity")
            .putExtra("extra_video_cover_url", coverUrl)
            .putExtra("extra_video_url", videoUrl)
        view.context.startActivity(intent)
    }
}
