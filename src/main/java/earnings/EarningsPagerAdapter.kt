package earnings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.character.earnings.CharacterContributionFragment

/**
 * The two pages under the earnings totals: page 0 lists today's contribution per character (the
 * "today" radio button), page 1 the contribution of all time (the "all" button).
 */
class EarningsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        CharacterContributionFragment.newInstance(position)
}
