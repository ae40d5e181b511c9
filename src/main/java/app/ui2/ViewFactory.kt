/*
 * Acts as a zero-argument factory selected by kind, and every invoke builds a new object. Kinds 0,
 * 1 and 5 give list adapters with their item layouts, kinds 2 to 4 give a Handler, and any other
 * kind gives a WikiTopicAdapter. The companion holds one shared factory for each kind from 0 to 6.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda
import xyz.valsazo.gptx.R

class ViewFactory(val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    public override fun invoke(): Any? {
        return when (this.kind) {
            0 -> CharacterTagAdapter(R.layout.item_create_character_tag)
            1 -> CharacterVoiceAdapter(R.layout.item_create_character_voice)
            2 -> createHandler()
            3 -> createHandler()
            4 -> createHandler()
            5 -> WikiCategoryAdapter(R.layout.item_wiki_category)
            else -> WikiTopicAdapter(R.layout.item_wiki_topic)
        }
    }

    fun createHandler(): Handler {
        when (kind) {
            2 -> {
                // Every branch binds the Handler to the looper of the calling thread, whatever the
                // factory's name. On a thread without a looper, myLooper returns null and the !!
                // throws.
                val looper = Looper.myLooper()
                looper!!
                return Handler(looper)
            }
            3 -> {
                val looper2 = Looper.myLooper()
                looper2!!
                return Handler(looper2)
            }
            else -> {
                val looper3 = Looper.myLooper()
                looper3!!
                return Handler(looper3)
            }
        }
    }

    companion object {
        @JvmField
        val CHARACTER_TAG_FACTORY: ViewFactory = ViewFactory(0)

        @JvmField
        val CHARACTER_VOICE_FACTORY: ViewFactory = ViewFactory(1)

        @JvmField
        val MAIN_HANDLER: ViewFactory = ViewFactory(2)

        @JvmField
        val WORKER_HANDLER: ViewFactory = ViewFactory(3)

        @JvmField
        val IO_HANDLER: ViewFactory = ViewFactory(4)

        @JvmField
        val WIKI_CATEGORY_FACTORY: ViewFactory = ViewFactory(5)

        @JvmField
        val WIKI_TOPIC_FACTORY: ViewFactory = ViewFactory(6)
    }
}
