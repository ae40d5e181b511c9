package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.GuideFirstFragment
import app.guide.GuideSecondFragment
import app.guide.GuideThirdFragment

/**
 * The three first-run guide pages of GuideActivity's pager. Each page is told its zero-based
 * position, which it records as "splashN" when the user leaves the app from it.
 */
class GuidePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> GuideFirstFragment().also { it.pageIndex = 0 }
        1 -> GuideSecondFragment().also { it.pageIndex = 1 }
        else -> GuideThirdFragment().also { it.pageIndex = 2 }
    }
}
