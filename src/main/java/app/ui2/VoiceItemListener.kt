/*
 * Handles taps in the voice list of a CharacterVoiceDialog. A row tap selects a voice and hands it
 * to the character creation screen; a tap on the play icon previews that voice's demo audio.
 * Selection and playback state live on each VoiceBean, in isSelect and playStatus, and on the
 * dialog's playingPosition, which is -1 when nothing is playing. A previewed row's playStatus goes
 * to 1 when play is requested, to 2 on onStart, and back to 0 on completion or stop.
 */
package app.ui2

import app.crypto2.AppRouter
import android.app.Activity
import android.view.View
import app.character.ui.CreateCharacterHolder
import me.jingbin.library.ByRecyclerView
import app.media.SpanUtils
import app.media.UserDataCache
import app.media.PlaybackCallback
import app.media.VoicePlayer
import app.viewbinding.CreateCharacterBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp

class VoiceItemListener(private val owner: CharacterVoiceDialog) : ByRecyclerView.OnItemClickListener,
    ByRecyclerView.OnItemChildClickListener {

    override fun onItemClick(view: View, position: Int) {
        //如果是Plus对应的声音，应该弹出提示开通plus提示
        if ((owner.adapter.getItem(position) as CharacterVoiceResp.VoiceBean).voiceNeedVip == 1 && !UserDataCache.userHolder.isVip()) {
            AppRouter.openSubscribePlus(
                owner.context as Activity,
                "voice_clone_human_voice",
                SubscribeBenefitBean.TYPE_VOICE_CLONE
            )
            return
        }
        val itemCount = owner.adapter.itemCount
        // Every row is visited, so exactly one bean ends up selected. The chosen bean reaches the
        // creation activity only when onVoiceSelected is set, and that callback must be a
        // CreateCharacterHolder for the cast to succeed.
        for (i in 0 until itemCount) {
            val voiceBean = owner.adapter.getItem(i) as CharacterVoiceResp.VoiceBean
            if (position == i) {
                voiceBean.isSelect = true
                owner.onVoiceSelected?.let {
                    val activity = (it as CreateCharacterHolder).activity
                    activity.selectedVoice = voiceBean
                    activity.applyVoice(voiceBean)
                    activity.updateState()
                    (activity.binding as CreateCharacterBinding).switchVoice.isChecked = true
                }
            } else {
                voiceBean.isSelect = false
            }
        }
        // The whole list is refreshed because any row's isSelect may have changed. The dialog then
        // closes without waiting for its state to be saved.
        owner.adapter.notifyDataSetChanged()
        owner.dismissAllowingStateLoss()
    }

    override fun onItemChildClick(view: View, position: Int) {
        if (view.id == R.id.iv_voice_play) {
            // 检查是否点击的是正在播放的声音
            if (owner.playingPosition == position) {
                // 如果是正在播放的声音，则停止播放
                owner.resetPlayStatus(owner.playingPosition)
            } else {
                if (owner.playingPosition != -1) {
                    // 重置之前正在播放的声音状态
                    owner.resetPlayStatus(owner.playingPosition)
                }
                val demoLink = (owner.adapter.getItem(position) as CharacterVoiceResp.VoiceBean).voiceDemoLink
                // With no demo link the method returns before playingPosition or playStatus
                // change.
                if (demoLink.isNullOrEmpty())return;
                // 更新当前正在播放的位置
                owner.playingPosition = position;
                (owner.adapter.getItem(position) as CharacterVoiceResp.VoiceBean).playStatus = 1
                owner.adapter.notifyItemChanged(position);
                val player = SpanUtils.voicePlayer
                player.play(demoLink)
                // The listener is set right after play and captures this position. Each new
                // preview replaces it, so its callbacks update only the most recently started row.
                player.listener = object : PlaybackCallback {
                    // Prepared and playing: the row shows the pause icon.
                    override fun onStart() {
                        (owner.adapter.getItem(position) as CharacterVoiceResp.VoiceBean).playStatus = 2
                        owner.adapter.notifyItemChanged(position)
                    }

                    // Completion and stop both clear playingPosition to -1 and return the row to
                    // status 0, so the next tap on any row starts a fresh preview.
                    override fun onComplete() {
                        owner.playingPosition = -1
                        (owner.adapter.getItem(position) as CharacterVoiceResp.VoiceBean).playStatus = 0
                        owner.adapter.notifyItemChanged(position);
                    }

                    override fun onStop() {
                        owner.playingPosition = -1
                        (owner.adapter.getItem(position) as CharacterVoiceResp.VoiceBean).playStatus = 0
                        owner.adapter.notifyItemChanged(position);
                    }

                }
            }
        }
    }
}
