/*
 * Identity modifier: chaining returns the other modifier unchanged, folding returns the initial
 * value, and all is vacuously true.
 */
package ui.modifier

object EmptyModifier : Modifier {
    override fun then(other: Modifier): Modifier = other
    override fun all(predicate: (ModifierElement) -> Boolean): Boolean = true
    override fun <R> foldIn(initial: R, operation: (R, ModifierElement) -> R): R = initial
    override fun toString() = "Modifier"
}
