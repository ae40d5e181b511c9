package xyz.valsazo.gptx.mvp.chat.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.imageutil.CommonUtils
import app.viewbinding.ChatTitleBinding
import xyz.valsazo.gptx.model.CharacterBean

/**
 * The chat screens' title bar: back closes the screen; the character's avatar and name; the
 * wallet balance, which the screens refresh when it changes.
 */
class ChatTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ChatTitleBinding = ChatTitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivBack.setOnClickListener { (context as? Activity)?.finish() }
    }

    /** Shows [character]'s avatar and name; null leaves the bar as it is. */
    fun updateCharacterInfo(character: CharacterBean?) {
        if (character == null) return
        binding.tvCharacterName.text = character.name ?: ""
        CommonUtils.loadCircleImage(binding.ivCharacterAvatar, character.imgLink)
    }
}
