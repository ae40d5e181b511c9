/*
 * Shows a bottom dialog where the user picks character tags from categories, laid out as wrapping
 * chips by a FlexboxLayoutManager. The caller must fill categories, and may set tagsCallback,
 * before the views are set up, because setupViews returns early on an empty list and leaves the
 * dialog unconfigured. Selection state lives on each CharacterCategoryBean in isSelect and
 * isEnable. The adapter, getSelectedCategories and the item click handler all read and write those
 * same bean objects.
 */
package app.ui2

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseBindingDialog as BaseBindingFragment
import app.character.ui.CreateCharacterVoiceCallback
import androidx.viewbinding.ViewBindings
import app.util.ViewUtils
import app.viewbinding.ImageListBinding
import com.google.android.flexbox.FlexboxLayoutManager
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean

class CharacterTagsDialog : BaseBindingFragment<ImageListBinding>() {

    var categories: MutableList<CharacterCategoryBean> = mutableListOf()
    var tagsCallback: CreateCharacterVoiceCallback? = null

    val adapter: CharacterTagAdapter by lazy { CharacterTagAdapter(R.layout.item_create_character_tag) }

    override fun createViewBinding(): ImageListBinding {
        // The layout is inflated without a parent. Each required child is looked up in turn, and
        // id tracks the one being checked, so the exception names the first missing view. tv_title
        // must exist but is not kept in the binding.
        val view = layoutInflater.inflate(R.layout.dialog_choose_character_tags, null, false)
        // id of the view that is checked next, reported if it is missing
        var id = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById(view, R.id.btn_close) as ImageView?
        if (btnClose != null) {
            id = R.id.rv_labels
            val rvLabels = ViewBindings.findChildViewById(view, R.id.rv_labels) as ByRecyclerView?
            if (rvLabels != null) {
                id = R.id.tv_title
                if ((ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?) != null) {
                    return ImageListBinding(view as ConstraintLayout, btnClose, rvLabels)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {}

    override fun setupViews() {
        // With no categories nothing below runs: gravity, size, the close click and the adapter
        // all stay unset.
        if (categories.isEmpty()) return
        gravity = Gravity.BOTTOM
        widthRatio = 1.0
        dimAmount = 0.5f
        animStyle = R.style.BottomDialogAnimation
        ViewUtils.singleClick(binding.imageView) { dismiss() }
        val listView = binding.listView
        listView.setRefreshEnabled(false)
        listView.setLoadMoreEnabled(false)
        listView.layoutManager = FlexboxLayoutManager(listView.context)
        listView.setAdapter(adapter)
        (listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        listView.itemAnimator = null

        // at most 6 tags can be selected; once reached, only the selected ones stay enabled
        val currentCount = getSelectedCategories().size
        // Example: with 6 of 10 tags selected, the 4 unselected beans get isEnable = false and the
        // 6 selected stay enabled; with 5 selected, all 10 are enabled. The count is taken once
        // before the loop.
        categories.forEachIndexed { index, bean ->
            if (currentCount >= 6) {
                categories[index].isEnable = bean.isSelect
            } else {
                categories[index].isEnable = true
            }
        }
        adapter.setData(categories)
        binding.listView.setOnItemClickListener(com.google.firebase.sessions.j_2(this, 4))
    }

    /**
     * Builds a new list of the beans whose isSelect is true, in the same order as categories. It
     * is empty when nothing is selected.
     */
    fun getSelectedCategories(): java.util.ArrayList<CharacterCategoryBean> {
        val list = java.util.ArrayList<CharacterCategoryBean>()
        for (i in categories.indices) {
            if (categories[i].isSelect) {
                list.add(categories[i])
            }
        }
        return list
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }

    // Names the tag-selection click handler (j_2 kind 4) reads.
    fun selectedTags(): List<CharacterCategoryBean> = getSelectedCategories()

    fun categoryAdapter(): CharacterTagAdapter = adapter

    val tagSelectCallback: CreateCharacterVoiceCallback?
        get() = tagsCallback
}
