/*
 * Shows the daily check-in rewards as a four-column grid in a full-size dialog without dimming.
 * `initData` uses `rewardResp` if a caller set it beforehand. Otherwise it requests the mission
 * rewards on the io scheduler, receives them on the main thread, caches the response in
 * `rewardResp`, and hands the reward list to the adapter. The span lookup reads the same cached
 * response to size each cell. Every request subscription is kept in `disposables` and disposed in
 * `onDestroyView`, so a late answer no longer touches the adapter once the view is gone.
 */
package app.ui2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.util.LoadingUtils
import app.util.ViewUtils
import app.viewbinding.RewardsBinding
import app.base.BaseBindingDialog as BaseBindingFragment
import fs.SpacingDecorationBuilder
import fs.SpacingItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import me.jingbin.library.ByRecyclerView
import io.reactivex.plugins.RxJavaPlugins
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.widgets.CXCRewardsView

class DailyCheckinDialog : BaseBindingFragment<RewardsBinding>() {
    /**
     * Assigned in `setupViews`. Both `initData` branches and the request callback use it, so
     * `setupViews` has to run before them.
     */
    lateinit var mCheckInAdapter: DailyCheckinAdapter
    val disposables = ArrayList<Disposable>()
    /**
     * When a caller sets this before the dialog loads, no request is made. While it is null, every
     * grid position spans all four columns.
     */
    var rewardResp: TaskRewardResp? = null

    override fun setupViews() {
        dimAmount = 0.0f
        widthRatio = 1.0
        heightRatio = 1.0

        val listView = binding.listView
        // Refresh and load-more are both off, so the list shows only the one set passed to
        // `setNewData`.
        listView.setRefreshEnabled(false)
        listView.setLoadMoreEnabled(false)

        val adapter = DailyCheckinAdapter()
        mCheckInAdapter = adapter
        val adapter2 = adapter
        adapter2.isDarkTheme = true
        listView.setAdapter(adapter2)

        // Spacing decoration is assembled by a builder and read back from its result field
        val decorationBuilder = SpacingDecorationBuilder()
        decorationBuilder.gaps(6, 6)
        decorationBuilder.edges(12, 16)
        listView.addItemDecoration(decorationBuilder.build())

        // Four columns. Each reward cell takes one column, as the span lookup below decides.
        val layoutManager = GridLayoutManager(listView.context, 4)
        listView.setLayoutManager(layoutManager)

        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val resp = rewardResp
                // Reward positions take one column. Positions past the reward list, and every
                // position before data arrives, take the full row of 4. For example, with 7
                // rewards, positions 0 to 6 span 1 and position 7 spans 4.
                return if (resp == null || position >= resp.reward.size) 4 else 1
            }
        })

        listView.setOnItemClickListener(com.google.firebase.sessions.j_2(this, 6))

        // The close button and the container both dismiss. Allowing state loss avoids an exception
        // if this runs after the activity saved its state.
        ViewUtils.singleClick(binding.imageView) { dismissAllowingStateLoss() }
        ViewUtils.singleClick(binding.container) { dismissAllowingStateLoss() }
    }

    override fun initData() {
        val resp = rewardResp
        // The loading indicator is hidden again by both the success and error callbacks.
        if (resp == null) {
            LoadingUtils.showLoading(true, false)
            val observable = RequestManager.api().getMissionReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // The reward list is the response's data; a response without data fails into the
                // error callback.
                .map { response -> response.data!! }
            // Either answer hides the loading; a failed load leaves the list with no data.
            val observer = LambdaObserver<TaskRewardResp>(
                { rewardResponse: TaskRewardResp ->
                    LoadingUtils.hideLoading()
                    // Cached so the span lookup can tell reward cells from the rest.
                    rewardResp = rewardResponse
                    // Runs on the response before its `reward` list reaches the adapter, on both
                    // the fetched path and the cached path.
                    rewardResponse.handleRewardList()
                    mCheckInAdapter.setNewData(rewardResponse.reward)
                },
                { _: Throwable -> LoadingUtils.hideLoading() },
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            // Added before subscribing, so `onDestroyView` can dispose the request even while it
            // is still in flight.
            disposables.add(observer)
            // Subscribes with an explicit observer; failures other than NPEs are reported and rethrown wrapped in an NPE
            try {
                observable.subscribe(observer)
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                RxJavaPlugins.onError(e)
                val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                npe.initCause(e)
                throw npe
            }
        } else {
            // Cached path: no loading indicator and no request.
            resp.handleRewardList()
            mCheckInAdapter.setNewData(resp.reward)
        }
    }

    override fun onDestroyView() {
        // Only subscriptions that are still active are disposed, and this happens before the base
        // class tears down the view.
        val active = disposables.filter { !it.isDisposed() }
        active.forEach { it.dispose() }
        super.onDestroyView()
    }

    /**
     * `id` always holds the last id looked up, so the exception names the first missing view. The
     * container and the title are only checked for presence. The root layout is passed to the
     * binding both as the root and as the container.
     */
    override fun createViewBinding(): RewardsBinding {
        val view = layoutInflater.inflate(R.layout.dialog_daily_checkin, null, false)
        var id = R.id.btn_close
        val imageView = ViewBindings.findChildViewById(view, id) as ImageView?
        if (imageView != null) {
            val root = view as ConstraintLayout
            id = R.id.ln_container
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) != null) {
                id = R.id.rewards_view
                val rewardsView = ViewBindings.findChildViewById(view, id) as CXCRewardsView?
                if (rewardsView != null) {
                    id = R.id.rv_daily_rewards
                    val byRecyclerView = ViewBindings.findChildViewById(view, id) as ByRecyclerView?
                    if (byRecyclerView != null) {
                        id = R.id.tv_title
                        if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                            return RewardsBinding(root, imageView, root, rewardsView, byRecyclerView)
                        }
                    }
                }
            }
        }
        val missingId = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Whether [activity] already shows the check-in dialog. The update check and the
         * earned-yesterday step both end in the check-in, and their answers can arrive together, so
         * a dialog whose show() is still pending counts too.
         */
        fun isShowing(activity: FragmentActivity): Boolean {
            // Matches by the class's simple name, so this only finds dialogs that were shown with
            // that tag.
            activity.supportFragmentManager.executePendingTransactions()
            return activity.supportFragmentManager.findFragmentByTag(DailyCheckinDialog::class.java.simpleName) != null
        }
    }
}
