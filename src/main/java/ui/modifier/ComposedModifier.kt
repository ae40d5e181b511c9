/*
 * A modifier element that holds a factory slot and passes its inspector info to the z1_2 base. It
 * folds as a single element, applying the operation once to itself, and delegates then and all to
 * ModifierUtils.
 */
package ui.modifier

import androidx.compose.ui.platform.z1_2
import app.slots.ComposableSlot
import app.tasks2.ModifierUtils

/**
 * A [ModifierElement] that carries a [factory] together with its inspector info.
 */
class ComposedModifier(
    inspectorInfo: (Any?) -> Unit,
    val factory: ComposableSlot
) : z1_2(inspectorInfo), ModifierElement {

    override fun then(other: Modifier): Modifier = ModifierUtils.then(this, other)

    override fun <R> foldIn(initial: R, operation: (R, ModifierElement) -> R): R =
        operation(initial, this)

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean =
        ModifierUtils.all(this, predicate)

}
