/*
 * A horizontal benefits carousel with the centred benefit's title and description shown as text.
 * setData loads the list, jumps to the benefit matching a type and starts a timer loop. The loop's
 * steps move to the next item. Whenever the carousel selects an item, updateCenterItem stores it
 * as currentPosition, shows its texts and flags it as the centre while clearing its wrapped
 * neighbours. A user drag restarts the timer, and detaching cancels it.
 */
package xyz.valsazo.gptx.widgets

import com.mig35.carousellayoutmanager.CenterScrollListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import benefit.BenefitGalleryAdapter
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.mig35.carousellayoutmanager.CarouselLayoutManager
import me.jingbin.library.ByRecyclerView
import app.ui3.ActivityTask
import androidx.viewbinding.ViewBindings as AppUtils
import ui.binding.ContentBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import java.util.Timer

class AutoLoopPlusGalleryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    val binding: ContentBinding
    /**
     * Lazy, so the init block below creates it on first use and the mCarouselLayoutManager getter
     * returns the same instance.
     */
    private val carouselLayoutManager by lazy {
        CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL)
    }
    private val mCarouselLayoutManager: CarouselLayoutManager
        get() = carouselLayoutManager
    private val galleryAdapter by lazy {
        BenefitGalleryAdapter()
    }
    private val mGalleryAdapter: BenefitGalleryAdapter
        get() = galleryAdapter

    //轮播索引
    var currentPosition: Int = INITIAL_INDEX

    //初始化
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_plus_gallery, this, true)
        // id follows each lookup, so the exception names the first view not found.
        var id = R.id.rv_benefits
        val rvBenefits = AppUtils.findChildViewById(view, R.id.rv_benefits) as ByRecyclerView?
        var tvSubTitle: TextView? = null
        var tvTitle: TextView? = null
        if (rvBenefits != null) {
            id = R.id.tv_benefits_sub_title
            tvSubTitle = AppUtils.findChildViewById(view, R.id.tv_benefits_sub_title) as TextView?
            if (tvSubTitle != null) {
                id = R.id.tv_benefits_title
                tvTitle = AppUtils.findChildViewById(view, R.id.tv_benefits_title) as TextView?
            }
        }
        // A single check after the nested lookups; id still holds the view that failed.
        if (rvBenefits == null || tvSubTitle == null || tvTitle == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Later code reads headerView as the recycler, writes the benefit title to footerView and
        // writes the description to bodyView.
        binding = ContentBinding(view as LinearLayout, rvBenefits, tvSubTitle, tvTitle, 7)
        mCarouselLayoutManager.setPostLayoutListener(CarouselZoomPostLayoutListener())
        mCarouselLayoutManager.requestLayout()
        mCarouselLayoutManager.setMaxVisibleItems(2)
        mCarouselLayoutManager.requestLayout()
        // Keeps currentPosition equal to the selected item, so the next loop step starts from
        // where the user or the carousel stopped.
        mCarouselLayoutManager.addOnItemSelectionListener { adapterPosition -> updateCenterItem(this, adapterPosition) }
        rvBenefits.run {
            setLayoutManager(mCarouselLayoutManager)
            setHasFixedSize(true)
            // Together with the snap helper below, this makes a scroll settle with one item in the
            // centre.
            addOnScrollListener(CenterScrollListener())
            adapter = mGalleryAdapter
            LinearSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // A drag by the user restarts the loop's timer, so the next automatic step comes
                // a full delay after the user let go.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        startAutoLoop()
                    }
                }
            })
        }
    }

    companion object {
        /** The carousel's adapter, for the auto-loop step that wraps at its end. */
        @JvmStatic
        fun getGalleryAdapterOf(view: AutoLoopPlusGalleryView): BenefitGalleryAdapter = view.mGalleryAdapter

        //初始索引
        private const val INITIAL_INDEX = 0
        /**
         * Returns at once for an empty adapter; otherwise it updates the texts from the bean,
         * marks that bean centred and redraws it.
         */
        private fun updateCenterItem(view: AutoLoopPlusGalleryView, position: Int) {
            if (view.mGalleryAdapter.itemCount == 0) {
                return
            }
            // 1. 更新当前中心索引
            view.currentPosition = position
            //2. 更新当前Position文字
            view.run {
                val benefitBean = mGalleryAdapter.getItem(position) as SubscribeBenefitBean?
                benefitBean?.let {
                    (binding.footerView as TextView).text = it.benefitTitle
                    (binding.bodyView as TextView).text = it.benefitDesc
                }
            }
            // 3. 更新中心项样式
            (view.mGalleryAdapter.getItem(position)as SubscribeBenefitBean).isCenter = true
            view.mGalleryAdapter.notifyItemChanged(position)

            // 4. 更新相邻项样式（左右各一个）
            val leftPosition =if (position == INITIAL_INDEX){
                view.mGalleryAdapter.itemCount-1
            }else{
                position - 1
            }


            // Neighbours wrap at the ends. With 5 items, centring 0 gives left 4 and right 1, and
            // centring 4 gives left 3 and right 0.
            val rightPosition = if (position == view.mGalleryAdapter.itemCount-1){
                INITIAL_INDEX
            }else{
                position + 1
            }

            // With a single item both neighbours equal position, so both checks fail and the
            // centred item is not cleared again.
            if (leftPosition >= 0 && leftPosition != position) {
                (view.mGalleryAdapter.getItem(leftPosition) as SubscribeBenefitBean).isCenter = false
                view.mGalleryAdapter.notifyItemChanged(leftPosition)
            }

            if (rightPosition < view.mGalleryAdapter.itemCount && rightPosition != position) {
                (view.mGalleryAdapter.getItem(rightPosition) as SubscribeBenefitBean).isCenter = false
                view.mGalleryAdapter.notifyItemChanged(rightPosition)
            }
        }
    }

    //加载数据
    fun setData(type: String, dataList: List<SubscribeBenefitBean>) {
        // The new list is shown before the scroll below, so the index refers to these items.
        mGalleryAdapter.setNewData(dataList)
        // Index of the first bean whose benefitType equals type. An empty list, an empty type or
        // no match gives 0. For example, types [a, b, c] with type "b" give 1.
        val index =
            if (dataList.isEmpty() || type.isEmpty()) {
                0
            } else {
                var position = 0
                for (i in dataList.indices) {
                    val benefitBean = dataList[i]
                    if (type == benefitBean.benefitType) {
                        position = i
                        break
                    }
                }
                position
            }
        (binding.headerView as ByRecyclerView).scrollToPosition(index)
        // Started again after each data load, so the first automatic step comes a full delay after
        // the jump.
        startAutoLoop()
    }

    /**
     * Held so that startAutoLoop and onDetachedFromWindow can cancel them.
     */
    private var autoLoopTimer: Timer? = null
    private var autoLoopTask: ActivityTask? = null

    /**
     *   ======= 定时任务 =======
     *   启动5秒后首次执行,此后每2秒执行一次
     */
    private val delayMs: Long = 5000

    private val periodMs = 2000L
    /**
     * The old task and timer are cancelled first, so only one loop runs at a time. A
     * java.util.Timer runs its task on its own background thread.
     */
    fun startAutoLoop() {
        autoLoopTask?.cancel()
        autoLoopTask = null
        autoLoopTimer?.cancel()
        autoLoopTimer = null
        autoLoopTimer = Timer()
        autoLoopTask = ActivityTask(this, 4)
        autoLoopTimer?.schedule(
            autoLoopTask,
            delayMs,
            periodMs
        )
    }

    /** One auto-loop step: the next benefit scrolls to the centre. */
    fun showNextItem() {
        // Moves one item ahead of the last selected item, and the selection listener sets the
        // value again once the carousel selects an item.
        currentPosition++
        (binding.headerView as ByRecyclerView).smoothScrollToPosition(currentPosition)
    }

    /**
     * Cancelling here stops steps from running on a detached view. After a reattach the loop
     * starts again only through setData or a drag.
     */
    override fun onDetachedFromWindow() {
        autoLoopTask?.cancel()
        autoLoopTask = null
        autoLoopTimer?.cancel()
        autoLoopTimer = null
        super.onDetachedFromWindow()
    }
}
