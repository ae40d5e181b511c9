/*
 * Holds the views of the explore screen, so ExploreFragment can drive the search input, the clear
 * and filter buttons, the category strip and its edit panel, the refreshable result list and the
 * category pager. The constructor only stores the twelve references it receives, and getRoot
 * returns the root the fragment shows.
 */
package app.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.mvp.main.explore.category.CharacterCategoryEditView;
import xyz.valsazo.gptx.widgets.common.textview.GradientTextView;

/**
 * Binding of fragment_main_explore (ExploreFragment): the search bar, the category strip with its
 * edit panel, the search results and the pager of category pages. ExploreFragment looks the views
 * up itself and passes them in sorted id order.
 */
public final class ExploreBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView btnClearSearch;
    /**
     * Typed as plain View, so only View methods such as click listeners and visibility are
     * available without a cast.
     */
    public final View btnExpandCategory;
    public final ImageView btnFilter;
    public final CharacterCategoryEditView editCategoryView;
    public final EditText etSearchCharacter;
    public final LinearLayout lnHotGroups;
    public final SmartRefreshLayout refreshSearchResult;
    public final ByRecyclerView rvCategory;
    public final ByRecyclerView rvSearchResult;
    public final GradientTextView tvHotGroups;
    public final ViewPager2 viewPager;

    /**
     * rvCategory and rvSearchResult share a type and sit side by side. Passing them swapped still
     * compiles, and the category list and the result list would then trade places.
     */
    public ExploreBinding(ConstraintLayout rootView, ImageView btnClearSearch, View btnExpandCategory,
            ImageView btnFilter, CharacterCategoryEditView editCategoryView, EditText etSearchCharacter,
            LinearLayout lnHotGroups, SmartRefreshLayout refreshSearchResult, ByRecyclerView rvCategory,
            ByRecyclerView rvSearchResult, GradientTextView tvHotGroups, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnClearSearch = btnClearSearch;
        this.btnExpandCategory = btnExpandCategory;
        this.btnFilter = btnFilter;
        this.editCategoryView = editCategoryView;
        this.etSearchCharacter = etSearchCharacter;
        this.lnHotGroups = lnHotGroups;
        this.refreshSearchResult = refreshSearchResult;
        this.rvCategory = rvCategory;
        this.rvSearchResult = rvSearchResult;
        this.tvHotGroups = tvHotGroups;
        this.viewPager = viewPager;
    }

    /**
     * Returns ConstraintLayout instead of View, sparing callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
