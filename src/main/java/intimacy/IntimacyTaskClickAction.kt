/*
 * Runs a stage task's action by taskType: 0 opens a chat with the fragment's character, 1 opens
 * the creator's profile, and other types do nothing.
 */
package intimacy

import android.widget.TextView
import app.crypto2.AppRouter
import xyz.valsazo.gptx.model.resp.PlotsIntimacyStageResp
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

class IntimacyTaskClickAction(
    val task: PlotsIntimacyStageResp.StageTaskBean,
    val stageFragment: IntimacyStageFragment,
) : (TextView) -> Unit {
    override fun invoke(v: TextView) {
        when (task.taskType) {
            0 -> {
                val character = stageFragment.character ?: return
                // Type 98 goes to the text-to-image screen and every other type to the chat room;
                // a null character opens nothing.
                if (character.characterType == 98) {
                    Text2ImgActivity.start(stageFragment.activity, character)
                } else {
                    ChatRoomActivity.start(stageFragment.activity, character)
                }
            }
            // With no character, the creator id sent is an empty string.
            1 -> AppRouter.openCreatorProfile(
                stageFragment.activity,
                stageFragment.character?.creatorId ?: ""
            )
        }
    }
}
