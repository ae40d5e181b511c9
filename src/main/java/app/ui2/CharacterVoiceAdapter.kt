package app.ui2

import android.widget.ImageView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.animation.AnimationHelper
import app.imageutil.CommonUtils
import de.hdodenhof.circleimageview.CircleImageView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp

class CharacterVoiceAdapter(layoutId: Int) : BaseRecyclerAdapter<CharacterVoiceResp.VoiceBean>(layoutId) {
    override fun bindItem(holder: AdapterViewHolder, bean: CharacterVoiceResp.VoiceBean, position: Int) {
        val voicePlay = holder.findView<ImageView>(R.id.iv_voice_play)
        val voiceAvatar = holder.findView<CircleImageView>(R.id.iv_voice_avatar)
        CommonUtils.loadCircleImage(voiceAvatar!!, bean.voiceImgLink)
        holder.setText(R.id.tv_voice_name, bean.voiceDisplayName)
        // Only the first tag is shown. With a null or empty tag list, the tag text is cleared for
        // this row.
        bean.voiceTags.takeIf { !it.isNullOrEmpty() }?.let {
            holder.setText(R.id.tv_voice_tag, it[0])
        } ?: holder.setText(R.id.tv_voice_tag, "")
        holder.setVisible(R.id.plus_logo, bean.voiceNeedVip == 1)
        holder.setVisible(R.id.iv_selected, bean.isSelect)

        holder.addOnClickListener(R.id.iv_voice_play)
        // playStatus 1 shows a spinning loading icon, 2 a pause icon and 3 a play icon. Any other
        // value leaves the icon and animation as they were.
        when (bean.playStatus) {
            2 -> {
                // The loading spin is cleared before the icon is swapped, or the new icon would
                // keep rotating.
                voicePlay.clearAnimation()
                voicePlay.setImageResource(R.drawable.ic_create_character_voice_pause)
            }

            3 -> {
                voicePlay.clearAnimation()
                voicePlay.setImageResource(R.drawable.ic_create_character_voice_play)
            }

            1 -> {
                voicePlay.setImageResource(R.drawable.ic_create_character_voice_loading)
                voicePlay.startAnimation(AnimationHelper.createAnimation(400L))
            }
        }
    }

    /**
     * Shows the voices of [list] instead of the current ones. The language filter builds its list
     * untyped, so anything that is not a voice is left out.
     */
    fun setList(list: List<Any?>) = setData(list.filterIsInstance<CharacterVoiceResp.VoiceBean>())
}
