package market

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import fennelia.FenneLiaFragment
import fennelia.NftHoesFragment

/**
 * The NFT market's two pages: 0 the hoes, 1 the carts. ViewPager2 tags them "f0" and "f1", which
 * is how NftMarketActivity finds them again.
 */
class NftPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) NftHoesFragment() else FenneLiaFragment()
}
