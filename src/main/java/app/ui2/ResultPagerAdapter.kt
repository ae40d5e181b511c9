/*
 * Feeds fragments to a ViewPager2 in one of two modes chosen by the constructor. For
 * PlotsResultDialog it builds three GenerateImgResultsFragment pages seeded from the dialog's
 * fields. For ExploreFragment it builds one CharacterListFragment per category, and each page's
 * item id is its tag id rather than its position.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.plots.generate.GenerateImgResultsFragment
import characterlist.CharacterListFragment
import characterlist.ExploreFragment

/**
 * 结果分页适配器
 *
 */
class ResultPagerAdapter private constructor(
    private val mode: Int,
    private val owner: Fragment,
) : FragmentStateAdapter(owner) {

    /**
     * 为生图结果片段创建ResultPagerAdapter
     *
     */
    constructor(owner: PlotsResultDialog) : this(0, owner)

    /**
     * 为探索标签页创建ResultPagerAdapter
     *
     */
    constructor(owner: ExploreFragment) : this(1, owner)

    /**
     * containsItem and getItemId are overridden together, because FragmentStateAdapter needs them
     * to agree; mode 0 keeps the default position-based ids.
     */
    override fun containsItem(itemId: Long): Boolean {
        return when (mode) {
            1 -> (owner as ExploreFragment).tagIds.contains(itemId)
            else -> super.containsItem(itemId)
        }
    }

    override fun createFragment(position: Int): Fragment {
        return when (mode) {
            0 -> {
                val dialog = owner as PlotsResultDialog
                val callback = dialog.callback
                val referenceImageUrl = dialog.referenceImageUrl
                val imagePrompt = dialog.imagePrompt
                val fragment = GenerateImgResultsFragment()
                fragment.refreshHelper = callback
                fragment.referenceImgUrl = referenceImageUrl
                fragment.imagePrompt = imagePrompt
                fragment.tabIndex = position
                fragment
            }
            else -> {
                // Pages are built from categories but identified by tagIds, so both lists must
                // hold the same tags in the same order.
                val tagId = (owner as ExploreFragment).categories[position].tagId
                val fragment = CharacterListFragment()
                fragment.categoryId = tagId
                fragment.position = position
                fragment
            }
        }
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> 3
            else -> (owner as ExploreFragment).categories.size
        }
    }

    override fun getItemId(position: Int): Long {
        return when (mode) {
            1 -> ((owner as ExploreFragment).tagIds[position] as Number).toLong()
            else -> super.getItemId(position)
        }
    }
}
