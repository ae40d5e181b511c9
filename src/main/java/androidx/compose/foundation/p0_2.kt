package androidx.compose.foundation

import androidx.compose.ui.focus.FocusTargetNode.FocusTargetElement
import interaction.InteractionSource
import nodes.NodeElement
import ui.modifier.EmptyModifier
import ui.modifier.Modifier

object p0_2 {
    @JvmField
    val a: androidx.compose.ui.platform.v1_2 =
        androidx.compose.ui.platform.v1_2(androidx.compose.ui.platform.w1_2.a)

    @JvmField
    val b: `FocusableKt$FocusableInNonTouchModeElement$1` =
        `FocusableKt$FocusableInNonTouchModeElement$1`()

    /**
     * Makes a component focusable through the focus system.
     * @param interactionSource the interaction source handed to the focusable element
     * @param modifier the modifier the focusable modifier is appended to
     * @param enabled Controls the enabled state of this component. When false, this component will
     * not be focusable.
     */
    @JvmStatic
    fun a(
        interactionSource: InteractionSource?,
        modifier: Modifier,
        enabled: Boolean
    ): Modifier {
        // When enabled, FocusableElement comes first in the chain, ahead of the focus target
        // element.
        val focusModifier: Modifier = if (enabled) {
            val element: NodeElement<*> = FocusableElement(interactionSource)
            element.then(FocusTargetElement.c)
        } else {
            // With EmptyModifier appended, a disabled call leaves the chain without any focus
            // elements.
            EmptyModifier
        }
        // The focus elements are appended after the caller's modifier, so they come later in the
        // chain.
        return modifier.then(focusModifier)
    }
}
