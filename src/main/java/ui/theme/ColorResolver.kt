/*
 * Turns a color resource id into a Compose Color, resolved against the context's current theme.
 */
package ui.theme

import android.content.Context
import androidx.compose.ui.graphics.Color

object ColorResolver {
  fun resolveColor(
    context: Context,
    id: Int
  ): Color {
    return Color(context.resources.getColor(id, context.theme))
  }
}
