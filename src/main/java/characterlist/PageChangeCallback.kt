package characterlist

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps the category strip on the page the user swiped to.
 */
class PageChangeCallback(private val fragment: ExploreFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.selectCategory(position)
    }
}
