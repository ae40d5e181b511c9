/*
 * Builds list parts on demand by index: 0 and 2 make a CharacterListAdapter, 1 makes a
 * CategoryTextAdapter on the category layout, and any other index makes a Handler on the calling
 * thread's Looper, throwing a NullPointerException if that thread has none.
 */
package characterlist

import fr.CategoryTextAdapter
import android.os.Handler
import android.os.Looper
import xyz.valsazo.gptx.R

class CharacterListFactory(val index: Int) : () -> Any {

    companion object {
        val adapterProvider = CharacterListFactory(0)

        val categoryListProvider = CharacterListFactory(1)

        val tagAdapterProvider = CharacterListFactory(2)

        val handlerProvider = CharacterListFactory(3)
    }

    override fun invoke(): Any = when (index) {
        0 -> CharacterListAdapter()
        1 -> {
            CategoryTextAdapter(R.layout.item_character_category_list)
        }

        2 -> CharacterListAdapter()
        else -> Handler(Looper.myLooper()!!)
    }
}
