/*
 * Shows a sliding panel for reordering character categories. It binds seven views into a
 * MultiStateBinding and lays the categories out in a four-column grid, whose rows are dragged
 * through an ItemTouchHelper driven by CategoryDragCallback. channelItems holds the categories in
 * display order and is exposed as categoryList. Closing goes through dismiss: it slides the panel
 * up, posts a follow-up for when the slide ends and, when asked to notify, sends the new tag order
 * through RequestManager. A lazily created Handler carries that follow-up and is cleared when the
 * view leaves the window.
 */
package xyz.valsazo.gptx.mvp.main.explore.category

import xyz.valsazo.gptx.http.network.RequestManager
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.base.BaseFragment
import app.util.DisplayUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import fr.CategoryAdapter
import fr.CategoryDragCallback
import fr.CategoryEditHost as CategoryEditCallback
import fr.CategoryEditClickAction
import fr.MainHandlerFactory
import fr.OnEditListener
import characterlist.CategoryEditListener
import characterlist.TagUpdateObserver
import fs.SpacingDecorationBuilder
import com.google.firebase.sessions.j_2
import com.trello.rxlifecycle2.android.FragmentEvent
import fs.SpacingItemDecoration
import app.ui.dispatch.ActionRunnable
import me.jingbin.library.ByRecyclerView
import app.network.RequestUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.viewbinding.MultiStateBinding
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean
import xyz.valsazo.gptx.model.req.EditCharacterTagReq

class CharacterCategoryEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    val binding: MultiStateBinding
    /**
     * lazy takes MainHandlerFactory.instance as its initializer, so the Handler is built only when
     * mHandler is first read, in dismiss or onDetachedFromWindow.
     */
    private val handlerLazy = lazy(MainHandlerFactory.instance)
    private val mHandler: Handler
        get() = handlerLazy.value

    lateinit var categoryAdapter: CategoryAdapter

    private val itemTouchHelper: ItemTouchHelper
    val channelItems = arrayListOf<CharacterCategoryBean>()
    private val slideInAnimation: TranslateAnimation

    private val slideOutAnimation: TranslateAnimation

    var onEditListener: OnEditListener? = null
    /**
     * The value is in milliseconds, as both TranslateAnimation's duration and postDelayed take it.
     * The panel slides for 200 ms, and the follow-up in dismiss runs 200 ms after the slide
     * starts.
     */
    private val animationDuration = 200L

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_character_category_edit, this, true)
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        val btnDone = ViewBindings.findChildViewById<TextView>(root, R.id.btn_done) ?: throw missingView(R.id.btn_done)
        val editPart = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.edit_part) ?: throw missingView(R.id.edit_part)
        val ivUpArrow = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_up_arrow) ?: throw missingView(R.id.iv_up_arrow)
        val maskView = ViewBindings.findChildViewById<View>(root, R.id.mask_view) ?: throw missingView(R.id.mask_view)
        val rvCategory = ViewBindings.findChildViewById<ByRecyclerView>(root, R.id.rv_category) ?: throw missingView(R.id.rv_category)
        val tvDragTip = ViewBindings.findChildViewById<TextView>(root, R.id.tv_drag_tip) ?: throw missingView(R.id.tv_drag_tip)
        val tvMyChannel = ViewBindings.findChildViewById<TextView>(root, R.id.tv_my_channel) ?: throw missingView(R.id.tv_my_channel)
        binding = MultiStateBinding(
            root as ConstraintLayout,
            btnDone,
            editPart,
            ivUpArrow,
            maskView,
            rvCategory,
            tvDragTip,
            tvMyChannel
        )

        // Both slides travel the same distance from DisplayUtils.screenHeight(), in opposite directions, ending or
        // starting at the resting position.
        slideInAnimation = TranslateAnimation(0f, 0f, -DisplayUtils.screenHeight().toFloat(), 0f).apply { duration = animationDuration }
        slideOutAnimation = TranslateAnimation(0f, 0f, 0f, -DisplayUtils.screenHeight().toFloat()).apply { duration = animationDuration }

        // All three close controls go through ViewUtils.singleClick with the same 300L interval.
        // The second argument of CategoryEditClickAction (0, 1 or 2) is what tells them apart.
        ViewUtils.singleClick(300L, maskView, CategoryEditClickAction(this, 0))
        ViewUtils.singleClick(300L, ivUpArrow, CategoryEditClickAction(this, 1))
        ViewUtils.singleClick(300L, btnDone, CategoryEditClickAction(this, 2))

        itemTouchHelper = ItemTouchHelper(CategoryDragCallback(this))
        itemTouchHelper.attachToRecyclerView(rvCategory)
        rvCategory.run {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            val spacing = SpacingDecorationBuilder()
            spacing.gaps(12, 12)
            spacing.edges(16, 0)
            this.addItemDecoration(spacing.build())
            layoutManager = GridLayoutManager(this.context, 4)
            categoryAdapter = CategoryAdapter(R.layout.item_character_category_grid)
            adapter = categoryAdapter
            setOnItemClickListener(j_2(this@CharacterCategoryEditView, 17))
        }
        // The host is set after run has created the adapter, because categoryAdapter is lateinit
        // and would throw if read before then.
        categoryAdapter.host = CategoryEditCallback(this)
    }

    fun dismiss(notify: Boolean) {
        (binding.firstView as ConstraintLayout).startAnimation(slideOutAnimation)

        // ActionRunnable(this, 2) is timed to run once the slide-out has played for its full
        // duration. onDetachedFromWindow drops it if the view leaves the window first.
        mHandler.postDelayed(ActionRunnable(this, 2), animationDuration)
        // Saves the new channel order; the last item is left out
        if(binding.titleText.getVisibility() == View.VISIBLE && notify) {
            // Saving needs titleText to be visible and notify to be true. setEditMode only ever
            // passes false, so a tap in the grid closes the panel without a request.
            val ids = arrayListOf<String>()
            // The range stops at size - 2, so five categories send the first four tag IDs. With
            // one or zero categories the range is empty and nothing is sent. A null tagId throws
            // at the !! before any request is made.
            for (i in 0..channelItems.size - 2) {
                ids.add(channelItems[i].tagId!!)
            }
            val editListener = onEditListener
            if (editListener != null) {
                // The listener must be a CategoryEditListener, whose fragment supplies the
                // presenter used for the request and its result.
                val listener = editListener as CategoryEditListener
                if (ids.isNotEmpty()) {
                    LoadingUtils.showLoading(true, true)
                    val presenter = listener.fragment.presenter
                    val api = RequestManager.api()
                    // If building the EditCharacterTagReq body throws, an empty request body is
                    // sent instead of aborting the save.
                    val body = try {
                        val req = EditCharacterTagReq()
                        req.tagList = ids
                        RequestUtils.toRequestBody(req)
                    } catch (e: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                    // The call runs on the io scheduler and delivers on the main thread. It is
                    // disposed when the presenter's fragment reaches DESTROY, and it hands its
                    // result to TagUpdateObserver. presenter!! throws if the fragment has no
                    // presenter.
                    api.editCharacterTag(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((presenter!!.view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(TagUpdateObserver(presenter, 0))
                }
            }
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null removes every pending callback and message on this handler, including the
        // follow-up posted by dismiss.
        mHandler.removeCallbacksAndMessages(null)
    }

    /** The drag helper of the grid; rows start their drags through it. */
    val dragHelper: ItemTouchHelper
        get() = itemTouchHelper

    /** The categories in the order shown, edited in place by the drag callback. */
    val categoryList: ArrayList<CharacterCategoryBean>
        get() = channelItems

    /** The slide that brings the panel in from above. */
    val showAnimation: TranslateAnimation
        get() = slideInAnimation

    /** The listener set by the screen that opened the panel (the explore tab's CategoryEditListener). */
    val onCategoryEditListener: OnEditListener?
        get() = onEditListener

    /**
     * Leaving edit mode, as a tap on a category in the grid does, closes the panel without
     * saving; the tapped category is then selected by the tab.
     */
    fun setEditMode(editing: Boolean) {
        // Passing true does nothing; only leaving edit mode has an effect.
        if (!editing) {
            dismiss(false)
        }
    }

    /** The mask, the up arrow and Done all close the panel, saving a changed order. */
    fun onEditClick(notify: Boolean) {
        dismiss(notify)
    }

}
