/*
 * Screen for editing a plot's guide, shown as a column of editable AI and user message rounds.
 * readIntentData takes the character id, the plot card id and an optional JSON list of rounds.
 * loadData then either asks the server for the plot detail through the presenter's observer, or
 * draws the list from the intent with showGuideList. Each round's focus listener records its view
 * in focusedView, which the keyboard handling reads to scroll into view and clears when the
 * keyboard hides. Long presses open a ChatPopup, and the add and save buttons run PlotsGuideAction
 * with codes 0 and 1.
 */
package xyz.valsazo.gptx.mvp.plots.create.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.util.DisplayUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent

import app.ui.dispatch.ActionRunnable

import app.base.BaseActivity
import app.base.BasePresenter

import app.viewbinding.InputEditBinding
import app.viewbinding.ScrollTitleBinding


import app.json.JsonUtils

import app.util.KeyboardStateHelper as KeyboardWatcher


import app.plots.create.AiItemLongClickListener
import plotsguide.CreatePlotsGuidePresenter
import plotsguide.CreatePlotsGuideView
import app.plots.create.PlotsDetailObserver
import app.plots.create.PlotsGuideAction
import app.plots.create.PlotsGuideFocusListener
import plotsguide.PlotsGuidePopupExtra
import app.plots.create.UserItemLongClickListener

import app.ui2.ChatPopup

import app.network.RequestUtils

import androidx.viewbinding.ViewBindings

import androidx.viewbinding.ViewBindings as UiUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.widgets.common.edittext.ScrollEditText
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class CreatePlotsGuideActivity : BaseActivity(), CreatePlotsGuideView {

    /**
     * Stays 0 until readIntentData runs, and becomes -1 when the intent has no character id extra.
     */
    var characterId = 0
    /**
     * Rounds parsed from the intent, which showGuideList draws when no plot card id is given;
     * stays empty when the extra is missing or blank.
     */
    var guides: List<PlotsGuidedBean> = ArrayList()
    /**
     * A blank value makes loadGuides draw the local list instead of requesting the plot detail.
     */
    var plotsCardId = ""
    var autoLoad = true

    /**
     * Shared between the rounds' focus listeners, which set it, and the keyboard code, which
     * clears focus on it and resets it to null.
     */
    var focusedView: View? = null

    /** Whether a long press on a round opens its popup (the round's delete action). */
    var showSendWindow = true

    /** The round whose text has focus, as the focus listener sets it. */
    var focusViewIndex: View?
        get() = focusedView
        set(value) {
            // The getter, the setter and targetView all read and write the same backing field.
            focusedView = value
        }

    /** The focused round, which the keyboard handling scrolls into view. */
    val targetView: View?
        get() = focusedView

    /**
     * Built before the view code runs, and loadGuides later casts presenter back to this type.
     */
    override fun createPresenter(): BasePresenter<*> {
        return CreatePlotsGuidePresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        // Inflated without a parent, so this view becomes the activity's root.
        val view = layoutInflater.inflate(R.layout.activity_plots_create_guide, null, false)
        // Before each lookup, missingId is set to that view's id, so after the first failed lookup
        // it names the view that is missing.
        var missingId = R.id.bg_gradient
        if (ViewBindings.findChildViewById<View>(view, R.id.bg_gradient) != null) {
            missingId = R.id.btn_add_guide
            val btnAddGuide = UiUtils.findChildViewById(view, R.id.btn_add_guide) as LinearLayout?
            if (btnAddGuide != null) {
                missingId = R.id.btn_save
                val btnSave = UiUtils.findChildViewById(view, R.id.btn_save) as TextView?
                if (btnSave != null) {
                    // The layout's root must be a ConstraintLayout, or this cast throws before any
                    // later view is checked.
                    val root = view as ConstraintLayout
                    missingId = R.id.ln_container
                    val lnContainer = UiUtils.findChildViewById(view, R.id.ln_container) as LinearLayout?
                    if (lnContainer != null) {
                        missingId = R.id.ln_guide_container
                        val lnGuideContainer =
                            UiUtils.findChildViewById(view, R.id.ln_guide_container) as LinearLayout?
                        if (lnGuideContainer != null) {
                            missingId = R.id.nestedScrollView
                            val nestedScrollView =
                                UiUtils.findChildViewById(view, R.id.nestedScrollView) as NestedScrollView?
                            if (nestedScrollView != null) {
                                missingId = R.id.status_view
                                if (UiUtils.findChildViewById(view, R.id.status_view) as StatusBarView? != null) {
                                    missingId = R.id.title_view
                                    val titleView =
                                        UiUtils.findChildViewById(view, R.id.title_view) as CommonTitleView?
                                    if (titleView != null) {
                                        // Only reached when every required child was found, so no
                                        // field of the binding is null.
                                        return ScrollTitleBinding(
                                            root, btnAddGuide, btnSave, lnContainer,
                                            lnGuideContainer, nestedScrollView, titleView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if btn_save is absent, missingId still holds R.id.btn_save, and the message
        // names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Takes one of two paths: a remote fetch when a card id exists, or a local render from the
     * intent list.
     */
    override fun loadGuides() {
        if (plotsCardId.isNotBlank()) {
            // The loading indicator is shown here and is not hidden in this method.
            LoadingUtils.showLoading(true, true)
            val guidePresenter = presenter as CreatePlotsGuidePresenter
            // Runs the request on the io scheduler and delivers the result on the main thread to a
            // PlotsDetailObserver built with the presenter.
            RequestManager.api().getPlotDetail(RequestUtils.buildPlotsDetailBody(characterId, plotsCardId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((guidePresenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(PlotsDetailObserver(guidePresenter, 0))
        } else {
            showGuideList(guides)
        }
    }

    override fun loadData() {
        loadGuides()
    }

    /** A long press on a round's text: opens the round's popup under it. */
    fun onGuideItemLongPressed(itemView: ConstraintLayout, container: LinearLayout) {
        showChatPopup(itemView, container)
    }

    override fun initListener() {
        (binding as ScrollTitleBinding).titleView.setTitle(getString(R.string.s_plots_create_guide_title))
        // Example: a 900 px keyboard on a 3x density screen subtracts 240 px, so the offset is 660
        // px; with the keyboard hidden the offset is 0, which removes the padding.
        KeyboardWatcher.observe(this) { visible, keyboardHeight ->
            val offset = if (visible) keyboardHeight - DisplayUtils.dpToPx(80) else 0
            // only shift the container once the guide list is long enough
            if ((binding as ScrollTitleBinding).rightPanel.childCount >= 4) {
                // Padding is changed first, and the delayed transition then animates the layout
                // change that follows.
                ViewUtils.setBottomPadding((binding as ScrollTitleBinding).lnContainer, offset)
                TransitionManager.beginDelayedTransition((binding as ScrollTitleBinding).lnContainer)
            }
            // Posting the runnable delays it until the scroll view has handled the current layout
            // pass.
            if (visible) {
                (binding as ScrollTitleBinding).scrollView.post(ActionRunnable(this, 5))
            } else {
                // Focus is dropped when the keyboard hides, so no round keeps focus after the
                // keyboard is gone.
                focusedView?.clearFocus()
                focusedView = null
            }
        }
        // Both buttons share PlotsGuideAction, and the second argument picks the action: 0 for the
        // add button, 1 for the save button.
        ViewUtils.singleClick((binding as ScrollTitleBinding).btnAddGuide, PlotsGuideAction(this, 0))
        ViewUtils.singleClick((binding as ScrollTitleBinding).btnSave, PlotsGuideAction(this, 1))
    }

    /**
     * Must run before loadData, because loadGuides depends on plotsCardId and guides.
     */
    override fun readIntentData() {
        // With no intent, every field keeps its default value.
        intent?.run {
            characterId = getIntExtra(EXTRA_CHARACTER_ID, -1)
            plotsCardId = getStringExtra(EXTRA_PLOTS_CARD_ID).orEmpty()
            val guideList = getStringExtra(EXTRA_PLOTS_GUIDE_LIST).orEmpty()
            if (guideList.isNotBlank()) {
                // The list is replaced only when the extra is non-blank, so a missing list leaves
                // guides empty.
                guides = JsonUtils.parseJsonArray(PlotsGuidedBean::class.java, guideList)
            }
        }
    }

    /**
     * The popup's extra carries the pressed round and its parent, so the popup's action knows
     * which round to act on and where it lives.
     */
    fun showChatPopup(anchorView: ConstraintLayout, container: LinearLayout) {
        ChatPopup(this, 3).also {
            it.extra = PlotsGuidePopupExtra(anchorView, container)
            it.showAt(anchorView)
        }
    }

    /**
     * Appends to the panel without removing existing children, so calling this again adds the
     * rounds a second time.
     */
    fun showGuideList(items: List<PlotsGuidedBean>) {
        // Only the two message types produce a view; any other contentType is skipped.
        items.forEachIndexed { _, bean ->
            when (bean.contentType) {
                PlotsGuidedBean.TYPE_MSG_AI -> {
                    // Inflated with attachToRoot false so the panel's layout params apply, and the
                    // view is then added explicitly below.
                    val itemView = LayoutInflater.from(this).inflate(
                        R.layout.item_create_plots_guide_ai, (binding as ScrollTitleBinding).rightPanel, false
                    )
                    val itemBind = InputEditBinding.bind(itemView)
                    // The round id and type are stored on the item view itself, so later code can
                    // rebuild the list from the panel's children.
                    itemView.setTag(R.id.tag_plots_guided_round_id, bean.roundId)
                    itemView.setTag(
                        R.id.tag_plots_guided_content_type, PlotsGuidedBean.TYPE_MSG_AI)
                    (binding as ScrollTitleBinding).rightPanel.addView(itemView)
                    val focusListener = PlotsGuideFocusListener(this, itemView)
                    val editText: ScrollEditText = itemBind.inputText
                    editText.setOnFocusChangeListener(focusListener)
                    editText.setOnLongClickListener(AiItemLongClickListener(this, itemBind))
                    // Text is set after the listeners are attached.
                    editText.setText(bean.content)
                }
                PlotsGuidedBean.TYPE_MSG_USER -> {
                    // Mirrors the AI branch, but uses the user layout, bindSecondary and the user
                    // long-press listener.
                    val itemView = LayoutInflater.from(this).inflate(
                        R.layout.item_create_plots_guide_user, (binding as ScrollTitleBinding).rightPanel, false
                    )
                    val itemBind = InputEditBinding.bindSecondary(itemView)
                    itemView.setTag(R.id.tag_plots_guided_round_id, bean.roundId)
                    itemView.setTag(
                        R.id.tag_plots_guided_content_type, PlotsGuidedBean.TYPE_MSG_USER)
                    (binding as ScrollTitleBinding).rightPanel.addView(itemView)
                    val focusListener = PlotsGuideFocusListener(this, itemView)
                    val editText: ScrollEditText = itemBind.inputText
                    editText.setOnFocusChangeListener(focusListener)
                    editText.setOnLongClickListener(UserItemLongClickListener(this, itemBind))
                    editText.setText(bean.content)
                }
            }
        }
    }

    /** False while the keyboard shows, as the keyboard listener reports it. */
    @JvmField
    var keyboardHidden = true

    companion object {

        /**
         * The keyboard listener's entry: shifts the rounds above the keyboard once the list is long
         * enough, scrolls the focused round into view, and drops focus when the keyboard hides.
         */
        @JvmStatic
        fun adjustForKeyboard(activity: CreatePlotsGuideActivity, visible: Boolean, keyboardHeight: Int) {
            // Expects the activity's binding to already be a ScrollTitleBinding.
            val binding = activity.binding as ScrollTitleBinding
            // Uses the same offset as initListener: the keyboard height minus 80 dp while the
            // keyboard shows, otherwise 0.
            val offset = if (visible) keyboardHeight - DisplayUtils.dpToPx(80) else 0
            // With fewer than four rounds, no padding is added.
            if (binding.rightPanel.childCount >= 4) {
                ViewUtils.setBottomPadding(binding.lnContainer, offset)
                TransitionManager.beginDelayedTransition(binding.lnContainer)
            }
            if (visible) {
                binding.scrollView.post(ActionRunnable(activity, 5))
            } else {
                activity.focusedView?.clearFocus()
                activity.focusedView = null
            }
        }

        /**
         * Private keys for the intent extras that readIntentData reads.
         */
        private const val EXTRA_CHARACTER_ID = "extra_character_id"
        private const val EXTRA_PLOTS_CARD_ID = "extra_plots_card_id"
        private const val EXTRA_PLOTS_GUIDE_LIST = "extra_plots_guide_list"
    }
}
