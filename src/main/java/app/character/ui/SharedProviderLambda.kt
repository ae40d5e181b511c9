/*
 * Builds a new object on every call: a Handler for the calling thread when id is 0, otherwise an
 * app.ui2 CharacterTagAdapter for selected tags.
 */
package app.character.ui

import android.os.Handler
import android.os.Looper
import xyz.valsazo.gptx.R
import app.ui2.CharacterTagAdapter

class SharedProviderLambda(val id: Int) : () -> Any {
  override fun invoke() = when (id) {
    // The !! makes this throw on a thread that has no Looper.
    0 -> Handler(Looper.myLooper()!!)

    else -> CharacterTagAdapter(R.layout.item_create_character_tag_selected)
  }

  companion object {
    @JvmField
    val HANDLER = SharedProviderLambda(0)

    @JvmField
    val SELECTED_TAG_ADAPTER = SharedProviderLambda(1)
  }
}
