/*
 * Toggles the selected voice's demo on a click. If the shared voice player is already playing, it
 * stops. Otherwise the play icon changes to a loading image, starts an animation built from 400L,
 * and the demo link is played. Nothing happens when no voice is selected or its link is null or
 * empty.
 */
package app.character.ui

import android.widget.ImageView
import app.animation.AnimationHelper
import app.media.SpanUtils
import app.viewbinding.CreateCharacterBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity

class VoiceDemoClickLambda(val activity: CreateCharacterActivity) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        activity.selectedVoice?.also { voiceDemo ->
            voiceDemo.voiceDemoLink?.also {
                if (it.isNotEmpty()) {
                    SpanUtils.voicePlayer.run {
                        if (this.mediaPlayer?.isPlaying == true) {
                            this.stopPlaying()
                        } else {
                            (activity.binding as CreateCharacterBinding).ivVoicePlay.setImageResource(
                                R.drawable.ic_create_character_voice_loading
                            )
                            (activity.binding as CreateCharacterBinding).ivVoicePlay.startAnimation(
                                AnimationHelper.createAnimation(400L)
                            )
                            // The link is read again from activity.selectedVoice here, and an
                            // empty string is used if it has become null.
                            this.play(activity.selectedVoice?.voiceDemoLink ?: "")
                        }
                        // A new CreateCharacterVoiceCallback becomes the player's listener on
                        // every click, whether playback was started or stopped.
                        listener = CreateCharacterVoiceCallback(activity)
                    }
                }
            }
        }
    }
}
