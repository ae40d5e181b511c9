/*
 * Shows a three-column grid of six image slots for one image-to-image generation and asks the
 * presenter to generate. While waiting it runs a repeating one-second PollTask on a Timer.
 * onLoadResult handles each answer: a non-empty result replaces the placeholders and stops
 * polling, code 200005 opens the subscription page, and anything else re-requests after one second
 * through PlotsUpdateTask on the main handler. refreshHelper is told whether input should be
 * enabled, and the timer and handler callbacks are cleared in onDestroyView.
 */
package app.plots.generate

import app.crypto2.AppRouter
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.Subscribe

import androidx.viewbinding.ViewBinding

import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import fs.SpacingItemDecoration
import fs.SpacingDecorationBuilder
import app.viewbinding.ListOnlyBinding
import app.ui2.ImageResultCallback
import app.base.BaseFragment
import me.jingbin.library.ByRecyclerView
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Timer
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.Image2ImageBean
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.model.event.RefreshGenerateImageEvent
import xyz.valsazo.gptx.model.resp.Image2ImageResp

class GenerateImgResultsFragment :
    BaseFragment<ListOnlyBinding, GenerateImgResultsPresenter>(),
    GenerateImgResultsView {
    /**
     * Chooses the generate flag (1 when it equals DEFAULT_TYPE, else 0) and is compared with an
     * event's fragmentIndex so this page ignores its own refresh events.
     */
    var tabIndex = DEFAULT_TYPE
    /**
     * Set only after a successful non-empty result; until then refresh events are ignored.
     */
    var hasData: Boolean = false
    var refreshHelper: ImageResultCallback? = null
    /**
     * Kept so cancelPoll can stop the running poll before a new one starts or once data arrives.
     */
    var pollTimer: Timer? = null
    var pollTask: PollTask? = null
    /**
     * Built lazily by PlotsFactory kind 0 on the calling thread's Looper, so the first access must
     * come from a thread that has one.
     */
    private val mainHandler by lazy {
        PlotsFactory.mainHandlerFactory() as Handler
    }
    /**
     * Index-aligned with the adapter's items; PlotsUpdateTask changes each bean's progress through
     * this list.
     */
    val resultList = ArrayList<Image2ImageBean>()
    val adapter by lazy {
        PlotsFactory.adapterFactory() as GenerateImgResultAdapter
    }
    var referenceImgUrl = ""
    var imagePrompt = ""

    override fun createPresenter() = GenerateImgResultsPresenter(this)

    override fun createViewBinding(): ListOnlyBinding {
        val view = layoutInflater.inflate(R.layout.fragment_plots_generate_img_results, null, false)
        val layout = view as ConstraintLayout
        // The layout is bound by hand, and a missing recycle_view child fails at once with the
        // resource name in the message.
        val listView = ViewBindings.findChildViewById(view, R.id.recycle_view) as ByRecyclerView?
        if (listView == null) {
            val resourceName = view.resources.getResourceName(R.id.recycle_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ListOnlyBinding(layout, listView)
    }

    override fun initView() {
        // Six beans with an empty URL and 0 progress make the adapter show six progress overlays
        // until real results arrive.
        for (i in 0 until 6) {
            resultList.add(Image2ImageBean("", 0))
        }
        adapter.setItems(resultList)
    }

    override fun onViewReady() {
        val mRecyclerView = binding.listView
        mRecyclerView.setRefreshEnabled(false)
        mRecyclerView.setLoadMoreEnabled(false)
        val spacingBuilder = SpacingDecorationBuilder()
        spacingBuilder.gaps(6, 5)
        spacingBuilder.edges(0, 0)
        mRecyclerView.addItemDecoration(spacingBuilder.build())
        // Three columns, so the six placeholder slots fill two rows.
        mRecyclerView.layoutManager = GridLayoutManager(mRecyclerView.context, 3)
        mRecyclerView.adapter = adapter
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The cast above assumes the default animator; removing the animator afterwards lets the
        // frequent notifyItemRangeChanged calls redraw without change animations.
        mRecyclerView.itemAnimator = null
        mRecyclerView.setOnItemClickListener(com.google.firebase.sessions.j_2(this, 18))
    }

    override fun loadData() {
        // With tabIndex 0 (DEFAULT_TYPE) the flag sent is 1; with any other tab it is 0.
        presenter!!.requestGenerate(
            if (tabIndex == DEFAULT_TYPE) 1 else 0,
            referenceImgUrl,
            imagePrompt
        )
        // Cancelling first keeps only one Timer alive; the new task runs at once (0 ms delay) and
        // then every 1000 ms on the Timer's own thread.
        cancelPoll()
        pollTimer = Timer()
        val task = PollTask(this)
        pollTask = task
        pollTimer?.schedule(task, 0L, 1000L)
        // Input is turned off for the duration of the generation.
        refreshHelper?.updateInputState(false, false)
    }

    fun onLoadResult(isSuccess: Boolean, code: Int, data: Image2ImageResp?) {
        val helper = refreshHelper
        // Success with a null or empty item list does not count and falls through to the 200005
        // check or the retry branch.
        if (isSuccess && !data?.items.isNullOrEmpty()) {
            hasData = true
            cancelPoll()
            // resultList and the adapter are both refilled from the same converted items, so index
            // reads of resultList keep matching adapter positions.
            val items = data!!.handle2ImageBeanList()
            resultList.clear()
            resultList.addAll(items)
            adapter.setItems(items)
            helper?.updateInputState(true, false)
        } else if (code == 200005) {
            // open the subscription page for image-to-image generation
            AppRouter.openSubscribePlus(
                activity, "plots_cards_img2img",
                SubscribeBenefitBean.TYPE_PLOTS_IMG2IMG
            )
            helper?.updateInputState(false, true)
        } else {
            // Any other outcome asks again after 1000 ms via PlotsUpdateTask kind 0, and the poll
            // timer keeps running meanwhile.
            mainHandler.postDelayed(
                PlotsUpdateTask(this, 0),
                1000L
            )
        }
    }

    /**
     * Works with no poll running and clears both fields, so a second call does nothing.
     */
    fun cancelPoll() {
        pollTask?.cancel()
        pollTimer?.cancel()
        pollTask = null
        pollTimer = null
    }

    override fun onDestroyView() {
        cancelPoll()
        // A null token removes every pending callback, so no queued retry can run against a
        // destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshGenerateImageEvent(event: RefreshGenerateImageEvent) {
        // Events for this same page, or events that arrive before any result, change nothing here.
        if (tabIndex == event.fragmentIndex || !hasData) {
            return
        }
        // Reads through adapter.getItem, which relies on the adapter holding at least
        // resultList.size items.
        for (i in 0 until resultList.size) {
            var item = adapter.getItem(i)
            item.isSelect = false
        }
        adapter.notifyItemRangeChanged(0, resultList.size)
    }

    // The image click handler (j_2 kind 18) reads the page through these names.

    fun imageAdapter(): GenerateImgResultAdapter = adapter

    /** Told which image was picked (an empty URL when the pick is undone). */
    val onImageSelectListener: ImageResultCallback?
        get() = refreshHelper

    val imageList: ArrayList<Image2ImageBean>
        get() = resultList

    companion object {
        const val DEFAULT_TYPE = 0
    }

}
