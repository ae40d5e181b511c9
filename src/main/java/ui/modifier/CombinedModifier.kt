package ui.modifier

import app.tasks2.ModifierUtils

/**
 * A CombinedModifier is a Modifier that represents the composition of two Modifiers, [outer] and
 * [inner] as a single interface.
 */
class CombinedModifier(
    val outer: Modifier,
    val inner: Modifier
) : Modifier {

    override fun then(other: Modifier): Modifier = ModifierUtils.then(this, other)

    override fun <R> foldIn(initial: R, operation: (R, ModifierElement) -> R): R {
        // Folds the outer modifier first, then the inner one.
        return inner.foldIn(outer.foldIn(initial, operation), operation)
    }

    /**
     * Short-circuits: inner is never checked once outer fails.
     */
    override fun all(predicate: (ModifierElement) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && outer == other.outer && inner == other.inner

    /**
     * Order-sensitive, so swapping outer and inner gives a different hash.
     */
    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()
    /**
     * An outer a and inner b print as "[a, b]".
     */
    override fun toString(): String =
        "[" + foldIn("", JoinElementsFunction) + "]"
}
