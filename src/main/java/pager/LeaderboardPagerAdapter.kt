package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import xyz.valsazo.gptx.mvp.cxt.leaderboard.CXTLeaderboardFragment

/** The CXT leaderboard's two pages: yesterday's ranking (page 0) and the last 7 days' (page 1). */
class LeaderboardPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        CXTLeaderboardFragment.newInstance(if (position == 0) CXTLeaderboardFragment.TYPE_YESTERDAY else CXTLeaderboardFragment.TYPE_LAST_7_DAYS)
}
