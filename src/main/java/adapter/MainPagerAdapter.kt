/*
 * Gives the main screen's ViewPager2 one fragment per bottom-bar page; FragmentStateAdapter asks
 * createFragment for a position below getItemCount whenever a page needs building.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.account.AccountFragment
import app.character.CharacterFragment
import app.team.invite.TeamFragment
import characterlist.ExploreFragment
import xyz.valsazo.gptx.mvp.main.chats.ChatsFragment

/**
 * The main screen's pages, in the bottom bar's order: chats 0, explore 1, create 2, team 3,
 * rewards 4.
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 5

    /**
     * Returns a fresh fragment on each call; the else branch covers position 4 and any
     * out-of-range value.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ChatsFragment()
        1 -> ExploreFragment()
        2 -> CharacterFragment()
        3 -> TeamFragment()
        else -> AccountFragment()
    }
}
