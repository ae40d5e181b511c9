/*
 * Predicate that is false only for ComposedModifier elements and true for every other element.
 */
package ui.modifier

object NotComposedPredicate : (ModifierElement) -> Boolean {
    override fun invoke(modifier: ModifierElement): Boolean = modifier !is ComposedModifier
}
