/*
 * Fold step that joins element strings with commas; for example, A then B gives "A, B".
 */
package ui.modifier

object JoinElementsFunction : (String, ModifierElement) -> String {
    override fun invoke(acc: String, element: ModifierElement): String {
        return if (acc.isEmpty()) element.toString() else "$acc, $element"
    }
}
