package xyz.valsazo.gptx.mvp.chat.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.imageutil.CommonUtils
import app.storage.AppStorage
import app.ui2.ChatPopup
import app.viewbinding.ChatTitleBinding
import xyz.valsazo.gptx.model.CharacterBean

/**
 * The chat screens' title bar: back closes the screen; the character's avatar and name; in the
 * assistant's room, the chat model it answers with, whose tap opens the model picker; the wallet
 * balance, which the screens refresh when it changes.
 */
class ChatTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ChatTitleBinding = ChatTitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivBack.setOnClickListener { (context as? Activity)?.finish() }
        // The picker (ChatPopup variant 1) stores the pick as chatgpt_model and writes its name on
        // the label handed to it as extra.
        binding.tvChatModel.setOnClickListener { label ->
            ChatPopup(context, 1).apply { extra = label }.showAsDropDown(label, 0, 0)
        }
    }

    /** Shows [character]'s avatar and name; null leaves the bar as it is. */
    fun updateCharacterInfo(character: CharacterBean?) {
        if (character == null) return
        binding.tvCharacterName.text = character.name ?: ""
        CommonUtils.loadCircleImage(binding.ivCharacterAvatar, character.imgLink)
        // Only the assistant's answers follow the picked model (ChatRoomActivity.requestAnswer).
        binding.tvChatModel.visibility = if (character.isAssistant()) VISIBLE else GONE
        val gpt4 = "gpt-4" == AppStorage.prefs.getString("chatgpt_model", "")
        binding.tvChatModel.text = if (gpt4) "GPT-4" else "GPT-3.5"
    }
}
