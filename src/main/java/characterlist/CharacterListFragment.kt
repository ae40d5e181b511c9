/*
 * Shows one explore category as a two-column staggered grid of characters, paged through
 * CategoryPresenter. On first show, prepareArguments copies categoryId into keyword, then
 * setupList wires the list and calls refreshList, which resets page to 1 and asks the presenter
 * for that page. onListLoaded takes each page's result, drops repeated ids, hands the items to the
 * adapter, sets the load-more state and advances page. CharacterListListener sends refresh,
 * load-more and taps back into this fragment.
 */
package characterlist

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DisplayUtils
import app.util.ViewUtils
import app.base.BaseFragment as BaseMvpFragment
import app.base.BasePresenter
import androidx.viewbinding.ViewBindings
import fs.SpacingDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.viewbinding.EmptyStateBinding
import app.viewbinding.SimpleRefreshListBinding
import org.greenrobot.eventbus.Subscribe
import me.jingbin.library.ByRecyclerView
import org.greenrobot.eventbus.ThreadMode
import app.adapter.BaseRecyclerAdapter as BaseAdapter
import androidx.viewbinding.ViewBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.RefreshCharacterList
import xyz.valsazo.gptx.model.resp.CharacterListResp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import fs.SpacingItemDecoration
import loadmore.LoadingMoreView

/**
 * Character list on the explore page
 */
class CharacterListFragment : BaseMvpFragment<SimpleRefreshListBinding, CategoryPresenter>(),
    VoiceCallTimer {

    /**
     * setupList runs from onFirstShow only while this still equals defaultFlag.
     */
    var loadState: Int = defaultFlag
    /**
     * Built on the first access to value by the factory's index 0 provider, and cast back to
     * CharacterListAdapter at each use.
     */
    val adapter: Lazy<Any> = lazy(CharacterListFactory.adapterProvider)
    var keyword = ""
    /**
     * The page to request next: 1 after refreshList, incremented after each page that loads
     * successfully, and sent unchanged by load-more.
     */
    var page: Int = 1
    /**
     * Ids shown since the last first page; later pages use it to drop items already in the list.
     */
    val loadedIds = ArrayList<Int>()

    override fun createPresenter(): BasePresenter<*> = CategoryPresenter(this)

    // Inflates the layout and checks that every required child view is present
    override fun createViewBinding(): SimpleRefreshListBinding {
        val view = layoutInflater.inflate(R.layout.fragment_main_explore_characters, null, false)
        val root = view as ConstraintLayout
        // Holds the id of the lookup under way, so the exception below names the view that was
        // missing.
        var id = R.id.rv_characters
        val listView = ViewBindings.findChildViewById<ByRecyclerView>(view, R.id.rv_characters)
        if (listView != null) {
            id = R.id.swipeRefreshLayout
            val refreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(view, R.id.swipeRefreshLayout)
            if (refreshLayout != null) {
                return SimpleRefreshListBinding(root, listView, refreshLayout)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun loadData() {
        // do nothing
    }
    override fun onFirstShow() {
        prepareArguments()
        if (loadState == defaultFlag) {
            setupList()
            isFirstShown = true
        }
    }

    override fun setupList() {
        binding.listView.apply {
            // The list's own pull refresh stays off; pulling is handled by the SmartRefreshLayout,
            // whose listener is set below.
            setRefreshEnabled(false)
            setLoadMoreEnabled(true)
            val item = SpacingDecorationBuilder()
            item.gaps(7, 7)
            item.edges(4, 10)
            addItemDecoration(item.build())
            setLoadingMoreView(LoadingMoreView(context))
            layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            setAdapter(this@CharacterListFragment.adapter.value as CharacterListAdapter)
            setOnLoadMoreListener(CharacterListListener(this@CharacterListFragment))
            setOnItemChildClickListener(CharacterListListener(this@CharacterListFragment))
            binding.refreshLayout.setOnRefreshListener(CharacterListListener(this@CharacterListFragment))
        }
        refreshList()
    }

    fun refreshList() {
        page = 1
        // Only plays the refresh header animation, without firing the refresh listener; the
        // presenter call below does the loading.
        binding.refreshLayout.autoRefreshAnimationOnly()
        (presenter as CategoryPresenter).loadCategory(page, keyword)
    }

    fun onListLoaded(loadSuccess: Boolean, resp: CharacterListResp?) {
        binding.refreshLayout.finishRefresh()
        // On failure the load-more footer is released and page stays as it was, so the next
        // load-more asks for the same page again.
        if (!loadSuccess || resp == null) {
            binding.listView.loadMoreComplete()
            return
        }

        // The first page resets the known ids; later pages drop items that were already shown
        if (resp.items.isNotEmpty()) {
            // page has not been incremented yet at this point, so 1 means this result is the first
            // page.
            if (page == 1) {
                loadedIds.clear()
                for (i in resp.items.indices) {
                    loadedIds.add(resp.items[i].id)
                }
            } else {
                // Walking backwards keeps removeAt from shifting indices still to visit. Example:
                // with known ids {4, 9} and page ids [9, 12, 12], i=2 adds 12, i=1 removes the
                // second 12 and i=0 removes 9, leaving [12].
                for (i in resp.items.indices.reversed()) {
                    val item = resp.items[i]
                    if (loadedIds.contains(item.id)) {
                        resp.items.removeAt(i)
                    } else {
                        loadedIds.add(item.id)
                    }
                }
            }
        }
        (adapter.value as CharacterListAdapter).setPageData(page == 1, resp.items, EmptyStateBinding.bind(LayoutInflater.from(activity)
            .inflate(R.layout.view_empty_creator_profile, binding.root, false)).apply {
            // The empty view passed to setPageData reuses the creator-profile empty layout, with
            // its icon pushed 220 dp down and the character-list tip text.
            ViewUtils.setTopMargin(icon, DisplayUtils.dpToPx(220))
            val tipText = getString(R.string.s_empty_character_list)
            this.tipText.text = tipText
            }.root)

        // hasMore 0 ends load-more; any other value leaves it enabled for the next page.
        if (resp.hasMore == 0) {
            binding.listView.loadMoreEnd();
        } else {
            binding.listView.loadMoreComplete();
        }
        // Advances even when every item was dropped as a repeat or the page came back empty.
        page++
    }

    companion object {
        const val defaultFlag = 0
    }

    /** The category this page lists, set by the explore tab's pager before the page is shown. */
    var categoryId: String? = null

    /** This page's index in the explore tab's pager. */
    var position: Int = 0

    /** True once the list was set up, at the page's first showing. */
    var isFirstShown = false

    /** The pager hands the category in categoryId; it is what the requests send as keyword. */
    fun prepareArguments() {
        keyword = categoryId ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCharacterList(event: RefreshCharacterList) {
        // Any RefreshCharacterList event reloads from page 1 on the main thread.
        refreshList()
    }
}
