/*
 * Data key pairing a theme with a resource id. The public constructor takes the id first, then the
 * theme.
 */
package ui.theme

import android.content.res.Resources

data class ThemeKey private constructor(
  val theme: Resources.Theme,
  val id: Int
) {
  constructor(id: Int, theme: Resources.Theme) : this(theme, id)

  override fun toString(): String = "Key(theme=$theme, id=$id)"
}
