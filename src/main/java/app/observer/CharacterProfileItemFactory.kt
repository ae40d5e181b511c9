/*
 * Creates a fresh adapter on each invoke: index 0 yields a CharacterCategoryAdapter, and any other
 * index yields a PlotsCardAdapter using the plots card layout.
 */
package app.observer

import xyz.valsazo.gptx.R

class CharacterProfileItemFactory(private val index: Int) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> CharacterCategoryAdapter()
            else -> PlotsCardAdapter(R.layout.item_character_plots_card)
        }
    }

    companion object {
        val CATEGORY_FACTORY = CharacterProfileItemFactory(0)
        val PLOTS_FACTORY = CharacterProfileItemFactory(1)
    }
}
