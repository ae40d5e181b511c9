package intimacy

import androidx.viewpager2.widget.ViewPager2
import app.viewbinding.IntimacyBinding
import xyz.valsazo.gptx.mvp.character.intimacy.CharacterIntimacyActivity

/**
 * Keeps the level bar above the pager on the stage being shown: the stage's id is the level that
 * the bar highlights.
 */
class IntimacyPageChangeListener(private val activity: CharacterIntimacyActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val stage = activity.stageList.getOrNull(position) ?: return
        (activity.binding as IntimacyBinding).levelProgressContainer.setProgress(stage.stage)
    }
}
