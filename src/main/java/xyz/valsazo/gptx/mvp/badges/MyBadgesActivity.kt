/*
 * Shows the user's badges in three three-column grids, one per badge category, with
 * pull-to-refresh. loadData and each BadgeMintSuccessEvent show a loading indicator and call
 * subscribeUntilDestroy on the presenter, an ActivityLifecycleSubscriber. When onBadgesResult is
 * called, it hides the indicator. It then lets applyBadgeResources decorate every returned
 * BadgesBean with a category title, drawables and a mint type, and hands each list to its adapter.
 * The three adapters are created lazily, once. initView attaches them and onBadgesResult fills
 * them, using the same instances.
 */
package xyz.valsazo.gptx.mvp.badges

import androidx.viewbinding.ViewBinding

import android.view.View
import android.widget.LinearLayout
import activity.lifecycle.BadgesAdapterFactory
import activity.lifecycle.BadgesClickListener
import activity.lifecycle.BadgesItemAdapter
import activity.lifecycle.LifecycleHost
import app.util.LoadingUtils
import activity.lifecycle.ActivityLifecycleSubscriber as MyBadgesPresenter
import app.base.BaseActivity
import app.base.BasePresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import app.viewbinding.ListTitleBinding
import me.jingbin.library.ByRecyclerView
import org.greenrobot.eventbus.ThreadMode
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.BadgesBean
import xyz.valsazo.gptx.model.event.BadgeMintSuccessEvent
import xyz.valsazo.gptx.model.resp.BadgesListResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView

/**
 * Passed as this to MyBadgesPresenter and to every BadgesClickListener it creates.
 */
class MyBadgesActivity : BaseActivity(), LifecycleHost {

    companion object {
        /** Opens the badges screen from [context]; does nothing without one. */
        fun start(context: android.content.Context?) {
            context?.startActivity(android.content.Intent(context, MyBadgesActivity::class.java))
        }
    }

    override fun onReady() = Unit

    /**
     * Uses the same lookup pattern as other screens: id is set before each required child is
     * fetched, so a failure names the first absent view. For example, a layout without
     * swipeRefreshLayout fails with that id's name after all three lists were found. The root must
     * be a LinearLayout for the cast when the binding is built.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_badges_my, null, false)
        // look up every required child view, remembering the id of the first missing one
        var id = R.id.rv_active_badges
        val rvActiveBadges = ViewBindings.findChildViewById(view, R.id.rv_active_badges) as ByRecyclerView?
        if (rvActiveBadges != null) {
            id = R.id.rv_creative_badges
            val rvCreativeBadges = ViewBindings.findChildViewById(view, R.id.rv_creative_badges) as ByRecyclerView?
            if (rvCreativeBadges != null) {
                id = R.id.rv_social_badges
                val rvSocialBadges = ViewBindings.findChildViewById(view, R.id.rv_social_badges) as ByRecyclerView?
                if (rvSocialBadges != null) {
                    id = R.id.swipeRefreshLayout
                    val swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout) as SmartRefreshLayout?
                    if (swipeRefreshLayout != null) {
                        id = R.id.title_view
                        val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                        if (titleView != null) {
                            return ListTitleBinding(
                                view as LinearLayout,
                                rvActiveBadges,
                                rvCreativeBadges,
                                rvSocialBadges,
                                swipeRefreshLayout,
                                titleView
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * MyBadgesPresenter is an import alias for ActivityLifecycleSubscriber. loadData and the mint
     * handler cast the presenter back to it to call subscribeUntilDestroy.
     */
    override fun createPresenter(): BasePresenter<*> {
        return MyBadgesPresenter(this)
    }

    /**
     * Wires the title, the three grids and their listeners. Every item click and the refresh go
     * through BadgesClickListener, each with its own code: 1 for bottomList, 2 for topList, 3 for
     * middleList and 0 for the refresh layout.
     */
    override fun initView() {
        initBase()
        // title
        (binding as ListTitleBinding).titleView.setTitle(getString(R.string.s_my_badges_title))
        // social list
        (binding as ListTitleBinding).bottomList.apply {
            // Each list turns off its own refresh and load-more, so only the surrounding
            // SmartRefreshLayout handles pulling. All three use a three-column grid.
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(
                context,
                3
            )
            // Reading .value creates the adapter on first access; onBadgesResult later reads this
            // same instance to set items.
            adapter = socialAdapter.value as BadgesItemAdapter
        }

        // active list
        (binding as ListTitleBinding).topList.apply {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(
                context,
                3
            )
            adapter = activeAdapter.value as BadgesItemAdapter
        }

        // creative list
        (binding as ListTitleBinding).middleList.apply {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(
                context,
                3
            )
            adapter = creativeAdapter.value as BadgesItemAdapter
        }

        // item click
        (binding as ListTitleBinding).bottomList.setOnItemClickListener(BadgesClickListener(this, 1))
        (binding as ListTitleBinding).topList.setOnItemClickListener(BadgesClickListener(this, 2))
        (binding as ListTitleBinding).middleList.setOnItemClickListener(BadgesClickListener(this, 3))

        // refresh
        (binding as ListTitleBinding).refreshLayout.setOnRefreshListener(BadgesClickListener(this, 0))
    }

    /**
     * Shows the loading indicator, then starts the presenter's subscription. onBadgesResult is
     * what hides the indicator again.
     */
    override fun loadData() {
        LoadingUtils.showLoading(true, true)
        (presenter as MyBadgesPresenter).subscribeUntilDestroy()
    }

    /**
     * After a badge is minted, the list is requested again so the new state appears. Here
     * showLoading gets false as its first argument, unlike in loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBadgeMintSuccessEvent(event: BadgeMintSuccessEvent) {
        LoadingUtils.showLoading(false, true)
        (presenter as MyBadgesPresenter).subscribeUntilDestroy()
    }

    /**
     * Runs for both success and failure. Loading is hidden, the refresh layout is made visible and
     * the refresh is finished before the outcome is checked. When success is false or the response
     * is null, the grids keep the items they already had.
     */
    fun onBadgesResult(success: Boolean, errorMsg: String, it: BadgesListResp?) {
        LoadingUtils.hideLoading()
        (binding as ListTitleBinding).refreshLayout.visibility = View.VISIBLE
        (binding as ListTitleBinding).refreshLayout.finishRefresh()

        if (success && it != null) {
            // Each list is decorated before setItems, so the adapter receives beans that already
            // carry their drawables, labels and mint type.
            val social = socialAdapter.value as BadgesItemAdapter
            applyBadgeResources(BadgesType.SOCIAL, it.socialBadgesList)
            social.setItems(it.socialBadgesList)
            val active = activeAdapter.value as BadgesItemAdapter
            applyBadgeResources(BadgesType.ACTIVE, it.activeBadgesList)
            active.setItems(it.activeBadgesList)
            val creative = creativeAdapter.value as BadgesItemAdapter
            applyBadgeResources(BadgesType.CREATIVE, it.creativeBadgesList)
            creative.setItems(it.creativeBadgesList)
        }
    }

    /**
     * Fills display fields on each bean in place, based on the category and the bean's level; a
     * null list does nothing. Every bean gets the category title, but only levels 1, 2 and 3 get
     * drawables and a mint type. Any other level leaves those fields as they were. For example, an
     * ACTIVE bean with level 2 gets ic_badges_active2, the unable drawable
     * ic_badges_active1_unable and the mint type "Active_Expert".
     */
    fun applyBadgeResources(
        type: BadgesType,
        list: List<BadgesBean>?
    ) {
        list?.forEach {
            when (type) {
                // All three creative levels share one unable drawable.
                BadgesType.CREATIVE -> {

                    it.badgesTypeStr = getString(R.string.s_badges_creative_title)

                    when (it.level) {
                        1 -> {
                            it.badgesResId = R.drawable.ic_badges_creative1
                            it.badgesUnableResId = R.drawable.ic_badges_creative_unable
                            it.badgesMintType = "Creative_Newibie"
                        }

                        2 -> {
                            it.badgesResId = R.drawable.ic_badges_creative2
                            it.badgesUnableResId = R.drawable.ic_badges_creative_unable
                            it.badgesMintType = "Creative_Expert"
                        }

                        3 -> {
                            it.badgesResId = R.drawable.ic_badges_creative3
                            it.badgesUnableResId = R.drawable.ic_badges_creative_unable
                            it.badgesMintType = "Creative_Elite"
                        }
                    }
                }

                // All three active levels use the level-1 unable drawable.
                BadgesType.ACTIVE -> {

                    it.badgesTypeStr = getString(R.string.s_badges_active_title)

                    when (it.level) {
                        1 -> {
                            it.badgesResId = R.drawable.ic_badges_active1
                            it.badgesUnableResId = R.drawable.ic_badges_active1_unable
                            it.badgesMintType = "Active_Newbie"
                        }

                        2 -> {
                            it.badgesResId = R.drawable.ic_badges_active2
                            it.badgesUnableResId = R.drawable.ic_badges_active1_unable
                            it.badgesMintType = "Active_Expert"
                        }

                        3 -> {
                            it.badgesResId = R.drawable.ic_badges_active3
                            it.badgesUnableResId = R.drawable.ic_badges_active1_unable
                            it.badgesMintType = "Active_Elite"
                        }
                    }
                }

                // Each social level has its own unable drawable.
                BadgesType.SOCIAL -> {

                    it.badgesTypeStr = getString(R.string.s_badges_social_title)

                    when (it.level) {
                        1 -> {
                            it.badgesResId = R.drawable.ic_badges_social1
                            it.badgesUnableResId = R.drawable.ic_badges_social1_unable
                            it.badgesMintType = "Social_Newbie"
                        }

                        2 -> {
                            it.badgesResId = R.drawable.ic_badges_social2
                            it.badgesUnableResId = R.drawable.ic_badges_social2_unable
                            it.badgesMintType = "Social_Expert"
                        }

                        3 -> {
                            it.badgesResId = R.drawable.ic_badges_social3
                            it.badgesUnableResId = R.drawable.ic_badges_social3_unable
                            it.badgesMintType = "Social_Elite"
                        }
                    }
                }
            }
        }
    }


    /** Subscribes the badge-mint event; the base class unsubscribes on destroy. */
    private fun initBase() {
        registerEventBus()
    }

    /**
     * Selects which category's title, drawables and mint types applyBadgeResources writes; there
     * is one value for each list.
     */
    enum class BadgesType {
        SOCIAL, ACTIVE, CREATIVE
    }

    /**
     * Each adapter is built by its factory on the first .value read, using lazy's default
     * synchronized mode, and is cached after that. Every read casts the value to
     * BadgesItemAdapter.
     */
    val socialAdapter = lazy(BadgesAdapterFactory.SOCIAL)
    val activeAdapter = lazy(BadgesAdapterFactory.ACTIVE)
    val creativeAdapter = lazy(BadgesAdapterFactory.CREATIVE)
}
