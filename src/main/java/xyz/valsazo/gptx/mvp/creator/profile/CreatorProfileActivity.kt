/*
 * Shows a creator's profile header above a two-column staggered grid of that creator's characters,
 * loaded page by page. readIntentData reads creatorId, and onReady shows a loading indicator and
 * asks CreatorProfilePresenter for both the profile and the first character page. showCharacters
 * takes each page result, hides the loading indicator, fills the adapter, sets the load-more state
 * and advances page on success. An UpdateCreatorProfileEvent from EventBus reloads only the
 * profile, on the main thread. The title's right icon opens a ChatPopup whose clicks go to a
 * ProfileMenuClickListener, and load-more and item-child clicks go to CreatorProfileClickListener
 * instances.
 */
package xyz.valsazo.gptx.mvp.creator.profile

import androidx.viewbinding.ViewBinding
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.AppFlags
import app.util.LoadingUtils
import characterlist.CharacterListAdapter
import fs.SpacingDecorationBuilder
import org.greenrobot.eventbus.Subscribe
import creator.CreatorHeaderAdapter
import creator.CreatorProfileClickListener
import creator.CreatorProfilePresenter
import creator.CreatorProfileView
import fs.SpacingItemDecoration
import loadmore.LoadingMoreView
import me.jingbin.library.ByRecyclerView
import app.ui2.ReportDialog
import app.ui2.ChatPopup
import app.profile.ProfileMenuClickListener
import org.greenrobot.eventbus.ThreadMode
import app.storage.AppStorage
import app.media.UserDataCache
import androidx.viewbinding.ViewBindings
import app.viewbinding.CreatorProfileBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.UpdateCreatorProfileEvent
import xyz.valsazo.gptx.model.resp.CharacterListResp
import xyz.valsazo.gptx.model.resp.CreatorProfileResp
import xyz.valsazo.gptx.widgets.capture.CreatorProfileCaptureView
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

//创建者个人信息页面
class CreatorProfileActivity : BaseActivity(), CreatorProfileView {

    /**
     * Empty when the intent carries no creator id; both presenter requests then receive the empty
     * string.
     */
    var creatorId = ""
    /**
     * One-based page number for the next character request; it moves only when a page arrives
     * successfully.
     */
    var page = DEFAULT_INDEX
    val adapter = lazy { CharacterListAdapter() }
    /**
     * Built on first read of value in initView and added to the recycler as a header, so it sits
     * above the character grid.
     */
    val headerAdapter = lazy { CreatorHeaderAdapter(this@CreatorProfileActivity) }
    var profile: CreatorProfileResp? = null

    companion object {
        private const val DEFAULT_INDEX = 1
    }

    override fun onPause() {
        super.onPause()
        // This write happens only when AppFlags.isFirstInstall() is true. The key and the value are stored exactly
        // as spelled here, so changing either changes what is saved.
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "creater_profile").apply()
        }
    }
    /**
     * Refreshes the profile only; the character list and page are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCreatorProfileEvent(event: UpdateCreatorProfileEvent) {
        (presenter as CreatorProfilePresenter).loadCreatorProfile(creatorId)
    }

    override fun createPresenter(): BasePresenter<*> {
        return CreatorProfilePresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_creator_profile, null, false)
        // Bind the required child views, reporting the first one that is missing
        var missingId = R.id.captureView
        val captureView = ViewBindings.findChildViewById(view, R.id.captureView) as CreatorProfileCaptureView?
        if (captureView != null) {
            missingId = R.id.recycleview
            val recyclerList = ViewBindings.findChildViewById(view, R.id.recycleview) as ByRecyclerView?
            if (recyclerList != null) {
                missingId = R.id.status_view
                if ((ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                    missingId = R.id.title_view
                    val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                    if (titleView != null) {
                        // The status view is checked for existence but is not kept in the binding.
                        return CreatorProfileBinding(view as ConstraintLayout, captureView, recyclerList, titleView)
                    }
                }
            }
        }
        // The error names the last id tried, e.g. R.id.status_view when the capture and recycler
        // views were found but the status view was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onReady() {
        // Both requests start with page at DEFAULT_INDEX; showCharacters hides this indicator
        // whatever the outcome.
        LoadingUtils.showLoading(true, true)
        (presenter as CreatorProfilePresenter).loadCreatorProfile(creatorId)
        (presenter as CreatorProfilePresenter).loadCharacters(page = page, creatorId = creatorId)
    }

    override fun initView() {
        initImmersionBar()
        // Its @Subscribe methods hear the app's events while the screen exists.
        registerEventBus()

        (binding as CreatorProfileBinding).run {
            titleView.setRightIcon(R.drawable.ic_more, UserDataCache.userHolder.getUserId())
            titleView.setOnTitleViewListener(object : CommonTitleView.OnTitleViewListener {
                // The more icon opens the profile actions (ChatPopup's profile variant): report the
                // creator, or share the creator's card (ProfileMenuClickHandler).
                override fun onRightClick(view: View) {
                    // The popup is anchored to the tapped icon view.
                    val popup = ChatPopup(this@CreatorProfileActivity, 5)
                    popup.listener = ProfileMenuClickListener(this@CreatorProfileActivity, 1)
                    popup.showAt(view)
                }
            })
            recyclerList.apply {
                setRefreshEnabled(false)
                setLoadMoreEnabled(false)
                // Two columns, scrolling vertically; the header added next sits above them.
                setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
                addHeaderView(this@CreatorProfileActivity.headerAdapter.value as CreatorHeaderAdapter)
                val spacing = SpacingDecorationBuilder()
                // Gaps of 7 between grid items and no outer edges, unlike the follows list.
                spacing.gaps(7, 7)
                spacing.edges(0, 0)
                addItemDecoration(spacing.build())
                setLoadingMoreView(LoadingMoreView(this@CreatorProfileActivity))
                // The character adapter is attached after the header view has been added.
                setAdapter(this@CreatorProfileActivity.adapter.value as CharacterListAdapter)
                // The empty view is there from the start; showCharacters replaces it with a fresh
                // one for the first page, and shows it only when that page is empty.
                setEmptyView(R.layout.view_empty_creator_profile)
                setStateViewEnabled(false)
            }
        }

        (binding as CreatorProfileBinding).recyclerList.setOnLoadMoreListener(CreatorProfileClickListener(this@CreatorProfileActivity))
        (binding as CreatorProfileBinding).recyclerList.setOnItemChildClickListener(CreatorProfileClickListener(this@CreatorProfileActivity))
    }

    override fun readIntentData() {
        intent?.let {
            creatorId = it.getStringExtra("extra_creator_id") ?: ""
        }
    }

    /**
     * Called with the result of loadCharacters; a null resp counts as failure even when success is
     * true.
     */
    fun showCharacters(success: Boolean, resp: CharacterListResp?) {
        // Hidden first, so the indicator from onReady goes away on both success and failure.
        LoadingUtils.hideLoading()

        if (success && resp != null) {
            val characterAdapter = adapter.value as CharacterListAdapter
            // Data is set only when the adapter already has an empty view. Each call inflates a
            // new empty layout, using the old one's parent just for layout params.
            characterAdapter.emptyView?.let { emptyView ->
                characterAdapter.setPageData(
                    page == DEFAULT_INDEX,
                    resp.items,
                    LayoutInflater.from(emptyView.context)
                        .inflate(R.layout.view_empty_creator_profile, emptyView.parent as ViewGroup?, false)
                )
            }
            // A hasMore of 0 stops further loading; any other value leaves load-more available.
            if (resp.hasMore == 0) {
                (binding as CreatorProfileBinding).recyclerList.loadMoreEnd()
            } else {
                (binding as CreatorProfileBinding).recyclerList.loadMoreComplete()
            }
            // Advances only on success, e.g. after page 1 arrives the next request uses 2, while
            // after a failure page keeps its value.
            page++
        } else {
            (binding as CreatorProfileBinding).recyclerList.loadMoreComplete()
        }
    }
}
