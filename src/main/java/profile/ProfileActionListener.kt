package profile

import android.content.Intent
import app.json.JsonUtils
import app.ui2.DialogCallback
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

/**
 * Dialog buttons of the character profile. Kind 1 is the locked plot card's tip: a card unlocks
 * at an intimacy level, and intimacy grows by chatting, so "Keep chatting" leads to the chat with
 * this character.
 */
class ProfileActionListener(val activity: CharacterProfileActivity, val kind: Int) : DialogCallback {

    override fun onConfirm() {
        if (kind != 1) return
        // Opened from the chat room (from-page 1): going back returns to that chat.
        if (activity.fromPage == 1) {
            activity.finish()
            return
        }
        val character = activity.profileResp?.character ?: return
        val intent = Intent(activity, ChatRoomActivity::class.java)
        intent.putExtra("EXTRA_CHARACTER_DATA", JsonUtils.toJson(character))
        activity.startActivity(intent)
    }
}
