/*
 * Runs deferred work for the create-character screen, with kind choosing the job. Kind 0 scrolls
 * the form to the section of whichever input has focus, reading the flags set by
 * FocusChangeListener. Kind 1 scrolls to the top section. Kinds 2 and 3 and any higher kind ask
 * the presenter to reload the character, its config or the options.
 */
package app.character.ui

import app.viewbinding.CreateCharacterBinding
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity

class CreateScrollTask(
    private val activity: CreateCharacterActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Does nothing once the activity is finishing.
                if (!activity.isFinishing) {
                    // Scroll target depends on which input currently has focus
                    var target: Int
                    val binding = activity.binding as CreateCharacterBinding
                    // Upper focus aims halfway down to the anchor: topSection.top 100 and
                    // sectionAnchor.top 400 give 100 + 200 = 300. Anchor focus gives the full 500,
                    // and with no input focused the target is 0, the top.
                    if (activity.isUpperInputFocused) {
                        val navigation = binding.topSection
                        val grid = binding.sectionAnchor
                        val top = navigation.top
                        target = (grid.top / 2) + top
                    } else if (!activity.isAnchorInputFocused) {
                        target = if (activity.isMiddleInputFocused) {
                            binding.middleSection.top
                        } else if (activity.isBottomInputFocused) {
                            binding.bottomSection.top
                        } else {
                            0
                        }
                    } else {
                        val grid2 = binding.sectionAnchor
                        val navigation2 = binding.topSection
                        val top2 = navigation2.top
                        val search = grid2.top
                        target = top2 + search
                    }
                    val scroll = binding.scrollView
                    // smoothScrollBy is relative, so dy is the distance from the current position:
                    // target 300 at scrollY 120 scrolls down 180, and minus scrollX brings the
                    // horizontal offset back to 0.
                    val dy = target - scroll.scrollY
                    scroll.smoothScrollBy(-scroll.scrollX, dy)
                }
            }
            1 -> {
                val binding2 = activity.binding as CreateCharacterBinding
                val scroll2 = binding2.scrollView
                val dy2 = binding2.topSection.top - scroll2.scrollY
                scroll2.smoothScrollBy(-scroll2.scrollX, dy2)
            }
            2 -> {
                val presenter = activity.presenter as ImagePresenter
                presenter.loadCharacter(activity.characterId)
            }
            3 -> {
                val presenter2 = activity.presenter as ImagePresenter
                presenter2.loadCharacterConfig(activity.characterId)
            }
            else -> {
                val presenter3 = activity.presenter as ImagePresenter
                presenter3.loadOptions()
            }
        }
    }
}
