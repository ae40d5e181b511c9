package intimacy

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import xyz.valsazo.gptx.mvp.character.intimacy.CharacterIntimacyActivity

/**
 * One page per stage of the screen's stageList (the current stage and the ones after it). A new
 * adapter is set whenever the stages arrive, so the pages always match the list.
 */
class IntimacyStagePagerAdapter(private val activity: CharacterIntimacyActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = activity.stageList.size

    override fun createFragment(position: Int): Fragment {
        val fragment = IntimacyStageFragment()
        fragment.stageInfo = activity.stageList[position]
        fragment.character = activity.character
        // The current stage is the selected one: its tasks can be acted on and its rewards show
        // fully, the later stages' are locked and dimmed.
        fragment.selectedIndex = activity.currentStage
        return fragment
    }
}
