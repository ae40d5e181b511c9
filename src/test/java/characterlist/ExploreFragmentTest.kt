package characterlist

import android.view.View
import app.storage.AppStorage
import app.viewbinding.EmptyStateBinding
import app.viewbinding.ExploreBinding
import app.viewbinding.MainTabBinding
import androidx.recyclerview.widget.RecyclerView
import fr.CategoryDragCallback
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** The explore tab lists the stand-in's characters by category and searches them by name. */
@RunWith(GptxTestRunner::class)
class ExploreFragmentTest {

    private lateinit var main: MainActivity
    private lateinit var explore: ExploreFragment

    @Before
    fun openExplore() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("explore@example.com")
        main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabExplore.performClick()
        explore = main.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single()
        AppDriver.followUntil(main) { namesOnPage("1").isNotEmpty() }
    }

    /** The names on the category page of [tagId], as its list shows them. */
    private fun namesOnPage(tagId: String): List<String> =
        explore.childFragmentManager.fragments.filterIsInstance<CharacterListFragment>()
            .firstOrNull { it.categoryId == tagId }
            ?.let { (it.adapter.value as CharacterListAdapter).items.map { character -> character.name } }
            ?: emptyList()

    @Test
    fun chosenCategoryListsItsCharacters() {
        assertEquals(listOf("Popular", "Anime", "Games", "Romance", "Helpers"), explore.categories.map { it.tagName })
        // The fixed first category holds every safe-for-work character, most chatted first.
        assertEquals(listOf("Luna", "Kaito", "Pixel", "Professor Oak Tree", "Chef Remy"), namesOnPage("1"))

        val strip = (explore.binding as ExploreBinding).rvCategory
        strip.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppDriver.followUntil(main) { namesOnPage("3").isNotEmpty() }
        assertEquals(2, (explore.binding as ExploreBinding).viewPager.currentItem)
        assertEquals(listOf("Kaito", "Pixel"), namesOnPage("3"))
    }

    @Test
    fun searchWithoutMatchShowsEmptyState() {
        val binding = explore.binding as ExploreBinding
        binding.etSearchCharacter.setText("zzz")
        AppDriver.followUntil(main) { binding.rvSearchResult.emptyView != null }
        assertEquals(View.VISIBLE, binding.refreshSearchResult.visibility)
        assertEquals(0, explore.searchAdapter.value.itemCount)
        val empty = EmptyStateBinding.bind(binding.rvSearchResult.emptyView!!)
        assertEquals(main.getString(R.string.s_empty_search), empty.tipText.text.toString())
    }

    @Test
    fun reorderedCategoriesAreSavedForTheUser() {
        val binding = explore.binding as ExploreBinding
        binding.btnExpandCategory.performClick()
        AppDriver.follow(main, 500)
        val grid = binding.editCategoryView.binding.fourthView as RecyclerView
        // Drags "Helpers" (the last) in front of "Anime"; the fixed "Popular" stays first.
        CategoryDragCallback(binding.editCategoryView).onMove(
            grid, grid.findViewHolderForAdapterPosition(4)!!, grid.findViewHolderForAdapterPosition(1)!!
        )
        binding.editCategoryView.binding.saveView.performClick()
        AppDriver.followUntil(main) { explore.categories.getOrNull(1)?.tagName == "Helpers" }
        assertEquals(listOf("Popular", "Helpers", "Anime", "Games", "Romance"), explore.categories.map { it.tagName })
    }
}
