/*
 * Runs the explore tab: a horizontal category strip tied to a ViewPager2 of pages, plus a search
 * field whose results show in a two-column staggered list. loadData asks the presenter for
 * categories. showCategories then fills categories and the parallel tagIds list and selects index
 * 0, which keeps the strip, the pager and selectedIndex in step. Typing is debounced through the
 * shared handler and refreshRunnable. searchCharacters and showSearchResult page through the
 * results with pageNum, which only a successful response advances. Failures show a no-connection
 * overlay with a retry button, or a toast.
 */
package characterlist

import xyz.valsazo.gptx.http.network.RequestManager
import android.content.SharedPreferences
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.dispatch.ActionRunnable
import app.ui2.ResultPagerAdapter
import app.util.AppFlags
import app.util.DisplayUtils
import app.util.ViewUtils
import app.viewbinding.EmptyStateBinding
import app.viewbinding.ExploreBinding
import app.base.BaseFragment
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBindings as ViewFinder
import fr.CategoryTextAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.FrameLayout
import fs.SpacingDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.FragmentEvent
import fs.SpacingItemDecoration
import loadmore.LoadingMoreView
import me.jingbin.library.ByRecyclerView
import app.network.RequestUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.storage.AppStorage
import app.util.ResUtils
import app.util.ToastUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean
import xyz.valsazo.gptx.model.req.SearchCharacterReq
import xyz.valsazo.gptx.model.resp.CharacterListResp
import xyz.valsazo.gptx.model.resp.CharacterTagListResp
import xyz.valsazo.gptx.mvp.main.explore.category.CharacterCategoryEditView
import xyz.valsazo.gptx.widgets.common.recycleview.CenterLinearLayoutManager
import xyz.valsazo.gptx.widgets.common.recycleview.NestedScrollableHost
import xyz.valsazo.gptx.widgets.common.textview.GradientTextView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class ExploreFragment : BaseFragment<ExploreBinding, ExplorePresenter>(), ExploreView {

    /**
     * Categories in display order; an index here is the same index in tagIds, in the strip adapter
     * and in the pager position set by selectCategory.
     */
    val categories: ArrayList<CharacterCategoryBean> = ArrayList<CharacterCategoryBean>()
    /**
     * -1 means nothing is selected; selectCategory compares against it to skip repeated
     * selections.
     */
    var selectedIndex: Int = -1

    lateinit var viewPagerAdapter: ResultPagerAdapter

    val categoryAdapter: Lazy<CategoryTextAdapter> = lazy { CharacterListFactory.categoryListProvider() as CategoryTextAdapter }
    val searchAdapter: Lazy<CharacterListAdapter> = lazy { CharacterListFactory.tagAdapterProvider() as CharacterListAdapter }

    /**
     * One id per category, parallel to categories; a blank or non-numeric tagId is stored as 0.
     */
    val tagIds = ArrayList<Long>()
    var searchText: String = ""
    /**
     * Page of the next search request, starting at 1; a new search resets it and each successful
     * response increments it.
     */
    var pageNum: Int = 1

    private val handler: Lazy<Handler> = lazy { CharacterListFactory.handlerProvider() as Handler }

    /**
     * Shared by onSearchTextChanged (500 ms) and the popup dismiss listener (800 ms); both remove
     * it before posting, so at most one run is queued.
     */
    val refreshRunnable = ActionRunnable(this, 1)

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    val pageChangeCallback = PageChangeCallback(this)

    override fun onDestroy() {
        (binding as ExploreBinding).viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // Drops every pending callback, including a queued refreshRunnable, so a delayed search no
        // longer fires after destroy.
        getHandler().removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Records explore as the first background source only while the first-install flag is set.
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "explore").apply()
        }
    }

    override fun createPresenter(): ExplorePresenter {
        return ExplorePresenter(this)
    }

    override fun createViewBinding(): ExploreBinding {
        // Inflated with no parent, so the layout params written on the XML root are not applied
        // here.
        val inflate = layoutInflater.inflate(R.layout.fragment_main_explore, null, false)

        // Id of the view being looked up, reported if it is missing
        var id = R.id.btn_clear_search
        val imageView = ViewFinder.findChildViewById(inflate, id) as ImageView?
        if (imageView != null) {
            id = R.id.btn_expand_category
            val imageView2 = ViewBindings.findChildViewById<View>(inflate, id)
            if (imageView2 != null) {
                id = R.id.btn_filter
                val imageView3 = ViewFinder.findChildViewById(inflate, id) as ImageView?
                if (imageView3 != null) {
                    id = R.id.edit_category_view
                    val characterCategoryEditView =
                        ViewFinder.findChildViewById(inflate, id) as CharacterCategoryEditView?
                    if (characterCategoryEditView != null) {
                        id = R.id.et_search_character
                        val editText = ViewFinder.findChildViewById(inflate, id) as EditText?
                        if (editText != null) {
                            id = R.id.host_category
                            val nestedScrollableHost =
                                ViewFinder.findChildViewById(inflate, id) as NestedScrollableHost?
                            if (nestedScrollableHost != null) {
                                id = R.id.ln_hot_groups
                                val linearLayout =
                                    ViewFinder.findChildViewById(inflate, id) as LinearLayout?
                                if (linearLayout != null) {
                                    id = R.id.ln_search_container
                                    val linearLayout2 =
                                        ViewFinder.findChildViewById(inflate, id) as LinearLayout?
                                    if (linearLayout2 != null) {
                                        id = R.id.ln_title_view
                                        val linearLayout3 =
                                            ViewFinder.findChildViewById(inflate, id) as LinearLayout?
                                        if (linearLayout3 != null) {
                                            id = R.id.refresh_search_result
                                            val smartRefreshLayout =
                                                ViewFinder.findChildViewById(inflate, id) as SmartRefreshLayout?
                                            if (smartRefreshLayout != null) {
                                                id = R.id.rv_category
                                                val byRecyclerView =
                                                    ViewFinder.findChildViewById(inflate, id) as ByRecyclerView?
                                                if (byRecyclerView != null) {
                                                    id = R.id.rv_search_result
                                                    val byRecyclerView2 =
                                                        ViewFinder.findChildViewById(inflate, id) as ByRecyclerView?
                                                    if (byRecyclerView2 != null) {
                                                        id = R.id.status_view
                                                        val statusBarView =
                                                            ViewFinder.findChildViewById(inflate, id) as StatusBarView?
                                                        if (statusBarView != null) {
                                                            id = R.id.tv_hot_groups
                                                            val gradientTextView =
                                                                ViewFinder.findChildViewById(inflate, id) as GradientTextView?
                                                            if (gradientTextView != null) {
                                                                id = R.id.viewPager
                                                                val viewPager2 =
                                                                    ViewFinder.findChildViewById(inflate, id) as ViewPager2?
                                                                if (viewPager2 != null) {
                                                                    // The binding is built only after every lookup above
                                                                    // returned a view.
                                                                    return ExploreBinding(
                                                                        inflate as ConstraintLayout,
                                                                        imageView,
                                                                        imageView2,
                                                                        imageView3,
                                                                        characterCategoryEditView,
                                                                        editText,
                                                                        linearLayout,
                                                                        smartRefreshLayout,
                                                                        byRecyclerView,
                                                                        byRecyclerView2,
                                                                        gradientTextView,
                                                                        viewPager2
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's id, so the
        // message names the first missing view.
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        // The !! throws if the presenter has not been created yet.
        val presenter = this.presenter!!
        // Also used as the retry action of the no-connection overlay.
        presenter.loadCategories()
    }

    override fun initView() {
        val binding = binding as ExploreBinding

        binding.tvHotGroups.setColors(intArrayOf(
            ResUtils.getColor(this, R.color.color_FFB3F9),
            ResUtils.getColor(this, R.color.color_FFB3F9),
            ResUtils.getColor(this, R.color.white),
            ResUtils.getColor(this, R.color.color_3AF881)
        ))

        // Type codes follow ExploreClickAction: 0 opens the category editor, 1 the filter popup, 2
        // clears the search.
        ViewUtils.singleClick(binding.btnExpandCategory, ExploreClickAction(this, 0))
        ViewUtils.singleClick(binding.btnFilter, ExploreClickAction(this, 1))
        ViewUtils.singleClick(binding.btnClearSearch, ExploreClickAction(this, 2))

        ViewUtils.singleClick(binding.refreshSearchResult, EmptyRefreshLambda)
        // Type 3 matches none of ExploreClickAction's numbered cases, so it takes the else branch
        // that opens hot groups.
        ViewUtils.singleClick(binding.lnHotGroups, ExploreClickAction(this, 3))

        binding.etSearchCharacter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty text, which hides the results.
                onSearchTextChanged(s?.toString() ?: "")
            }
        })

        // Each registration creates its own ExploreListener; all of them only call back into this
        // fragment.
        binding.refreshSearchResult.setOnRefreshListener(ExploreListener(this))

        val rvCat = binding.rvCategory
        rvCat.setRefreshEnabled(false)
        rvCat.setLoadMoreEnabled(false)
        rvCat.context
        rvCat.setLayoutManager(CenterLinearLayoutManager(0))
        val itemDec = SpacingDecorationBuilder()
        itemDec.gaps(20, 0)
        itemDec.edges(12, 0)
        // Category chips get 20 gaps between items and 12 at the edges.
        rvCat.addItemDecoration(itemDec.build())
        rvCat.setAdapter(categoryAdapter.value)
        // The cast requires the default animator to be a SimpleItemAnimator; change animations are
        // turned off and then the animator is removed, so selection redraws are not animated.
        val animator = rvCat.getItemAnimator()
        (animator as SimpleItemAnimator).supportsChangeAnimations = false
        rvCat.setItemAnimator(null)
        // A tap on a category calls selectCategory with its adapter position.
        binding.rvCategory.setOnItemClickListener(ExploreListener(this))

        val rvResult = binding.rvSearchResult
        rvResult.setRefreshEnabled(false)
        // Only the search list pages; its load-more calls searchCharacters(true).
        rvResult.setLoadMoreEnabled(true)
        val resultDecoration = SpacingDecorationBuilder()
        resultDecoration.gaps(7, 7)
        resultDecoration.edges(4, 10)
        rvResult.addItemDecoration(resultDecoration.build())
        val moreView = LoadingMoreView(rvResult.context)
        rvResult.setLoadingMoreView(moreView)
        // Two columns whose items may differ in height, scrolling vertically.
        rvResult.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        rvResult.setAdapter(searchAdapter.value)
        binding.rvSearchResult.setOnLoadMoreListener(ExploreListener(this))
        binding.rvSearchResult.setOnItemChildClickListener(ExploreListener(this))

        viewPagerAdapter = ResultPagerAdapter(this)
        binding.viewPager.setAdapter(viewPagerAdapter)
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(2)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Created on first use by CharacterListFactory and shared with the dismiss listener, so both
     * post and cancel refreshRunnable on the same handler.
     */
    fun getHandler(): Handler = handler.value

    /**
     * The overlay for state layouts (the no-connection view with its retry button), laid over the
     * tab's content the first time it is needed.
     */
    val emotionView: FrameLayout by lazy {
        val overlay = FrameLayout(requireContext())
        // Starts hidden; showCategories fills and shows it on failure and clears and hides it on
        // success.
        overlay.visibility = View.GONE
        (binding.root as ViewGroup).addView(
            overlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        overlay
    }

    /** A state layout fills the overlay. */
    private val FrameLayout.contentLayoutParams: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    /**
     * Typing in the search field: with text the clear button shows and the search runs once the
     * typing pauses (refreshRunnable, ActionRunnable kind 1); an emptied field hides the results,
     * so the category pages show again.
     */
    fun onSearchTextChanged(text: String) {
        // Trimmed, so a field holding only spaces counts as empty.
        searchText = text.trim()
        val exploreBinding = binding as ExploreBinding
        // Cancelling first makes each keystroke restart the wait; for example, three letters typed
        // 200 ms apart queue one run, 500 ms after the last.
        getHandler().removeCallbacks(refreshRunnable)
        if (searchText.isEmpty()) {
            exploreBinding.btnClearSearch.visibility = View.GONE
            exploreBinding.refreshSearchResult.visibility = View.GONE
        } else {
            exploreBinding.btnClearSearch.visibility = View.VISIBLE
            getHandler().postDelayed(refreshRunnable, 500)
        }
    }

    /**
     * Moves the selection mark in the strip, then pages the pager and scrolls the strip to the
     * same position.
     */
    fun selectCategory(position: Int) {
        // Repeat taps on the selected category do nothing, not even scrolling.
        if (selectedIndex == position) return
        val prevPos = selectedIndex
        val categoryTextAdapter = categoryAdapter.value
        val categoryList = categories
        val size = categoryList.size

        // Bounds checks cover -1 and an index left over from a longer list; only the old and new
        // rows are redrawn.
        if (prevPos >= 0 && prevPos < size) {
            categoryList[prevPos].isSelect = false
            categoryTextAdapter.notifyItemChanged(prevPos)
        }

        if (position >= 0 && position < categoryList.size) {
            categoryList[position].isSelect = true
            categoryTextAdapter.notifyItemChanged(position)
        }

        // Stored even when out of range, and the pager and strip still receive that position.
        selectedIndex = position
        (binding as ExploreBinding).viewPager.setCurrentItem(position, true)
        (binding as ExploreBinding).rvCategory.smoothScrollToPosition(position)
    }

    fun showCategories(success: Boolean, response: CharacterTagListResp?) {
        if (success && response != null) {
            // A success clears any overlay left by an earlier failure.
            val view = this.emotionView
            view.removeAllViews()
            view.setVisibility(View.GONE)
            // Reset so that selectCategory(0) below is not skipped when index 0 was already
            // selected before the reload.
            selectedIndex = -1

            val categoryList = categories
            categoryList.clear()
            categoryList.addAll(response.items)

            categoryAdapter.value.setNewData(categoryList)

            val tagIdList = tagIds
            tagIdList.clear()

            // Rebuilds tagIds in step with categories, one entry per index.
            for (index in 0..<categoryList.size) {
                var tagId = 0L

                val tagIdStr = categoryList.get(index).tagId
                if (!TextUtils.isEmpty(tagIdStr)) {
                    try {
                        // For example " 42 " becomes 42; a value such as "abc" throws, the trace
                        // is printed, and 0 is stored.
                        tagId = tagIdStr!!.trim { it <= ' ' }.toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                tagIdList.add(tagId)
            }

            // The pager is refreshed only after categories and tagIds have both been rebuilt.
            viewPagerAdapter.notifyDataSetChanged()
            selectCategory(0)
        } else { // Proceed with error handling
            // A failure or a null response replaces the overlay contents with the no-connection
            // layout.
            val target = this.emotionView
            val v_res = LayoutInflater.from(target.getContext())
                .inflate(R.layout.library_emotion_no_connection, null)
            target.removeAllViews()
            if (v_res != null) {
                target.addView(v_res, target.contentLayoutParams)
            }
            target.setVisibility(View.VISIBLE)
            val btn_refresh = v_res.findViewById<TextView>(R.id.btn_refresh)
            // Retry calls loadData, which requests the categories again.
            btn_refresh.setOnClickListener { loadData() }
        }
    }

    fun showSearchResult(success: Boolean, message: String, response: CharacterListResp?) {
        (binding as ExploreBinding).refreshSearchResult.finishRefresh()
        if (success && response != null) {
            val adapter = searchAdapter.value
            // pageNum still holds the page just requested, because it is only advanced below after
            // a success.
            val firstPage = pageNum == 1
            val items = response.items

            // An empty-state view is inflated for each response, with its icon 220 dp from the
            // top, and handed to the adapter with the page data.
            val b2 = EmptyStateBinding.bind(
                LayoutInflater.from(activity)
                    .inflate(R.layout.view_empty_creator_profile, (binding as ExploreBinding).rvSearchResult, false)
            )

            ViewUtils.setTopMargin(b2.icon, DisplayUtils.dpToPx(220))
            val string = getString(R.string.s_empty_search)
            b2.tipText.setText(string)
            val e = b2.getRoot()

            adapter.setPageData(firstPage, items, e)

            // hasMore 0 ends load-more; any other value lets the list ask for the next page.
            if (response.hasMore == 0) {
                (binding as ExploreBinding).rvSearchResult.loadMoreEnd()
            } else {
                (binding as ExploreBinding).rvSearchResult.loadMoreComplete()
            }
            // A first page scrolls the list back to the top.
            if (pageNum == 1)
                (binding as ExploreBinding).rvSearchResult.scrollToPosition(0)
            // For example, after page 1 succeeds pageNum becomes 2, so the next load-more requests
            // page 2.
            pageNum++
        } else {
            // On failure pageNum stays the same, so the next attempt asks for the same page; the
            // load-more footer is released only when more than page 1 was in play.
            if (pageNum > 1)
                (binding as ExploreBinding).rvSearchResult.loadMoreComplete()
            ToastUtils.showToast(this, message)
        }
    }

    fun searchCharacters(isLoadMore: Boolean) {
        // A new search or a pull-to-refresh starts again at page 1; load-more keeps the page
        // already advanced.
        if (!isLoadMore) {
            pageNum = 1
        }
        (binding as ExploreBinding).refreshSearchResult.setVisibility(View.VISIBLE)
        val presenter = this.presenter!!
        val searchContent = searchText
        val page = pageNum
        val apiService = RequestManager.api()

        // If building the body throws, an empty request body is sent instead.
        val requestBody = try {
            val req = SearchCharacterReq()
            req.contentLevel = 1
            req.searchName = searchContent
            req.pageNum = page
            RequestUtils.toRequestBody(req)
        } catch (e: Exception) {
            RequestUtils.emptyRequestBody()
        }

        val observable = apiService.searchCharacters(requestBody)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The presenter's view is this fragment, and the request is dropped when its DESTROY event
        // arrives.
        val fragment = presenter.view as BaseFragment<*, *>

        observable.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(ExploreResponseObserver(
                presenter,
                2
            ))
    }
}
