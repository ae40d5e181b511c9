/*
 * Adapts the edit view's click handling to a one-argument function; whatever the kind or the
 * argument, it calls onEditClick(true).
 */
package fr

import xyz.valsazo.gptx.mvp.main.explore.category.CharacterCategoryEditView

class CategoryEditClickAction(
    private val view: CharacterCategoryEditView,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> view.onEditClick(true)
            1 -> view.onEditClick(true)
            else -> view.onEditClick(true)
        }
    }
}
