/*
 * A bottom dialog with two lists: a horizontal strip of wiki categories and a vertical list of the
 * topics in the selected category. createViewBinding requires both lists and throws with the name
 * of the first one missing. setupViews fixes the dialog's position, size and animation and
 * attaches each list's layout, spacing, adapter and click listener, with PositionClickListener
 * kinds 0 and 1 telling the two lists apart. initData loads wiki.items into the category list and
 * selects the first entry. selectCategory is where the two lists meet: it moves the highlight,
 * scrolls the strip, and swaps the topic list for that category's topics.
 */
package app.ui2

import androidx.viewbinding.ViewBinding

import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingDialog as BaseBindingFragment
import fs.SpacingItemDecoration
import androidx.viewbinding.ViewBindings as ViewUtils
import app.viewbinding.DualRecyclerBinding
import fs.SpacingDecorationBuilder
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WikiResp
import xyz.valsazo.gptx.widgets.common.recycleview.CenterLinearLayoutManager

class WikiDialog : BaseBindingFragment<DualRecyclerBinding>() {
    /**
     * Both adapters come from ViewFactory and are cast on first use, so a factory returning
     * another type fails here with a ClassCastException.
     */
    val categoryAdapter: WikiCategoryAdapter by lazy { ViewFactory.WIKI_CATEGORY_FACTORY() as WikiCategoryAdapter }

    val topicAdapter: WikiTopicAdapter by lazy { ViewFactory.WIKI_TOPIC_FACTORY() as WikiTopicAdapter }

    var wiki: WikiResp? = null

    var listener: DialogListener? = null

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_wiki, null, false)
        // Tracks the view that is looked up, so a missing one can be reported
        var missingId = R.id.rv_category
        // missingId follows the lookups, so the error names whichever list was not found first.
        val categoryList = ViewUtils.findChildViewById(view, R.id.rv_category) as ByRecyclerView?
        if (categoryList != null) {
            missingId = R.id.rv_topics
            val topicList = ViewUtils.findChildViewById(view, R.id.rv_topics) as ByRecyclerView?
            if (topicList != null) {
                return DualRecyclerBinding(view as LinearLayout, categoryList, topicList)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Without a listener, item clicks would have no receiver, so the dialog is dismissed.
        if (listener == null) dismissAllowingStateLoss()
        gravity = Gravity.BOTTOM
        widthRatio = 1.0
        // With full width and BOTTOM gravity, the dialog covers the bottom 70% of the screen
        // height.
        heightRatio = 0.7
        dimAmount = 0.5f
        animStyle = R.style.BottomDialogAnimation
        binding.firstList.apply {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            // A horizontal strip of category chips; the layout manager is a
            // CenterLinearLayoutManager rather than the plain one used for topics.
            layoutManager = CenterLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
/*
            val decorationBuilder = p0_2(20)
            decorationBuilder.h(12, 0)
            decorationBuilder.t(20, 34, 0)
            addItemDecoration(decorationBuilder.b as SpacingItemDecoration)
*/
            addItemDecoration(SpacingDecorationBuilder().gaps(12, 0).edges(20, 34, 0).build())
            adapter = categoryAdapter
            // Kind 0 marks clicks as coming from the category strip.
            setOnItemClickListener(PositionClickListener(this@WikiDialog, 0))
        }
        binding.secondList.apply {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = LinearLayoutManager(context)
/*
            val decorationBuilder = p0_2(20)
            decorationBuilder.h(12, 0)
            decorationBuilder.s(0, 0)
            addItemDecoration(decorationBuilder.b as SpacingItemDecoration)
*/
            addItemDecoration(SpacingDecorationBuilder().gaps(12, 0).edges(0, 0).build())
            adapter = topicAdapter
            // Kind 1 marks clicks as coming from the topic list.
            setOnItemClickListener(PositionClickListener(this@WikiDialog, 1))
        }
    }

    override fun initData() {
        wiki?.let { wikiResp ->
            wikiResp.items?.let {
                categoryAdapter.setNewData(it)
                // An empty list is loaded but nothing is selected, since getItem(0) would have no
                // item to return.
                if (it.isNotEmpty()) selectCategory(0)
            }
        }
    }

    fun selectCategory(index: Int) {
        // Every item is rewritten, so exactly one is selected afterwards; for 4 items and index 2
        // only item 2 is true.
        for (i in 0..<categoryAdapter.data.size) {
            categoryAdapter.getItem(i).isSelected = i == index
        }
        // A full refresh is needed because both the old and the new selected chip change color.
        categoryAdapter.notifyDataSetChanged()
        binding.firstList.smoothScrollToPosition(index)
        // index must be a valid position here, because getItem is called on it directly.
        categoryAdapter.getItem(index).let {
            it.id
            // Replaces the whole topic list with the chosen category's topics.
            topicAdapter.setNewData(it.topics)
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
