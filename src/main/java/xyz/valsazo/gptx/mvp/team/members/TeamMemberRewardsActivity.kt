/*
 * Shows a paged list of team members' rewards and lets the user send reward reminders from its
 * rows. createViewBinding inflates the layout and fails with the first missing view's name.
 * initView sets the title, turns on load-more and attaches the adapter. loadData shows a loading
 * indicator and asks ItemLoaderPresenter for the page at pageIndex. onRewardsLoaded takes a page
 * result and fills the list, and onNotifyResult takes a reminder outcome for one row; both hide
 * the loading indicator.
 */
package xyz.valsazo.gptx.mvp.team.members

import androidx.viewbinding.ViewBinding

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.LoadingUtils
import app.viewbinding.RecyclerTitleBinding
import app.base.BaseActivity
import app.base.BasePresenter
import me.jingbin.library.ByRecyclerView
import app.util.ToastUtils
import app.lifecycle3.ItemLoaderPresenter
import app.lifecycle3.ItemLoaderView
import app.lifecycle3.TeamMemberRewardsAdapter
import app.lifecycle3.TeamMemberRewardsClickListener
import androidx.viewbinding.ViewBindings as AppUtils
import loadmore.LoadingMoreView as LoadMoreFooterView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class TeamMemberRewardsActivity:BaseActivity(),ItemLoaderView {

    companion object{
        fun start(context: Context){
            val intent = Intent(context,TeamMemberRewardsActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The launch kind the team tab's "see all" row checks: 20 opens the security and privacy
         * screen instead of this one. Nothing sets it, so the row opens this screen.
         */
        @JvmField
        var a = 0
    }

    /**
     * Next page to request. 0 is the first page, whose result replaces the list instead of
     * appending to it.
     */
    var pageIndex = 0
    override fun createPresenter(): BasePresenter<ItemLoaderView> {
        return ItemLoaderPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_team_member_rewards, null, false)
        // id follows each lookup, so the exception names the first view that was not found. For
        // example, if only title_view is missing, id is title_view when the throw is reached.
        var id = R.id.rv_team_rewards
        val recyclerList = AppUtils.findChildViewById(view, R.id.rv_team_rewards) as ByRecyclerView?
        if (recyclerList != null) {
            id = R.id.status_view
            if ((AppUtils.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                id = R.id.title_view
                val titleView = AppUtils.findChildViewById(view, R.id.title_view) as CommonTitleView?
                if (titleView != null) {
                    // The layout root is cast to LinearLayout, so a root of any other type throws
                    // ClassCastException here.
                    return RecyclerTitleBinding(view as LinearLayout, recyclerList, titleView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        // The indicator shown here is hidden again in onRewardsLoaded, whether or not the load
        // succeeded.
        LoadingUtils.showLoading(true, true)
        (presenter as ItemLoaderPresenter).loadItem(pageIndex)
    }

    override fun initView() {
        //初始化显示Title
        (binding as RecyclerTitleBinding).titleView.setTitle(getString(R.string.s_team_rewards))
        //初始化列表
        (binding as RecyclerTitleBinding).recyclerList.apply {
            //Refresh
            setRefreshEnabled(false)
            // Pull-to-refresh is off, so after the first page the list only grows through
            // load-more.
            setLoadMoreEnabled(true)
            layoutManager = LinearLayoutManager(context)
            setLoadingMoreView(LoadMoreFooterView(context))
            adapter = mAdapter
        }
        //事件监听
        (binding as RecyclerTitleBinding).recyclerList.setOnLoadMoreListener(TeamMemberRewardsClickListener(this))
        //按钮点击
        (binding as RecyclerTitleBinding).recyclerList.setOnItemChildClickListener(TeamMemberRewardsClickListener(this))
    }

    /**
     * Lazy, so initView and the public adapter getter both use this one instance.
     */
    private val mAdapter by lazy { TeamMemberRewardsAdapter() }

    /** The member list's adapter, for the click listener's notify taps. */
    val adapter: TeamMemberRewardsAdapter
        get() = mAdapter
    fun onRewardsLoaded(success:Boolean,resp: TeamMembersRewardsResp?){
        LoadingUtils.hideLoading()
        if(success&&resp!=null){
            // With pageIndex 0, setData replaces the rows. With pageIndex 2, addData appends the
            // page after the rows already shown.
            if (pageIndex == 0) mAdapter.setData(resp.items) else mAdapter.addData(resp.items)
            // hasMore 0 ends load-more so the footer stops asking for pages; any other value only
            // marks this load finished.
            if (resp.hasMore==0){
                (binding as RecyclerTitleBinding).recyclerList.loadMoreEnd()
            }else{
                (binding as RecyclerTitleBinding).recyclerList.loadMoreComplete()
            }
            // pageIndex advances only here. On failure or a null resp only the footer is reset, so
            // the next load-more asks for the same page again.
            pageIndex++
        }else{
            (binding as RecyclerTitleBinding).recyclerList.loadMoreComplete()
        }
    }

    //提醒领取回调
    fun onNotifyResult(errorMsg:String,position:Int,clicking:Boolean){
        LoadingUtils.hideLoading()
        // The toast appears only when clicking is false, but the row below is marked either way.
        if (!clicking){
            ToastUtils.showToast(this,errorMsg)
        }
        // position must be a valid row holding a TeamMembersBean; otherwise the cast throws.
        val item = mAdapter.getItem(position) as TeamMembersRewardsResp.TeamMembersBean
        item.hasNotify=1
        mAdapter.notifyItemChanged(position)
    }
}
