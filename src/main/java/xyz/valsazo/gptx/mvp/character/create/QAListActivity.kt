/*
 * Edits one character's question-and-answer pairs, each an inflated row inside lnQaContainer, with
 * the save control enabled only while every row has non-blank text. loadData requests the list for
 * characterId and hands the result to a QAListObserver built with the CreatePresenter.
 * onQaListLoaded turns a response into rows through addQaItem and then rechecks the save state.
 * adjustForKeyboard pads the list for the keyboard. onSaveResult finishes on success, shows a
 * limit dialog for one error code, and otherwise shows a toast.
 */
package xyz.valsazo.gptx.mvp.character.create

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.text.SpannableString
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import actions.CharacterLimitAction
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.LoadingUtils
import app.util.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import app.viewbinding.QuestionAnswerBinding
import app.viewbinding.ScrollContentBinding
import app.ui2.ConfirmDialog
import app.util.KeyboardStateHelper
import app.util.ToastUtils
import listeners.ItemClickListener
import app.character.ui.ActivityKeyboardListener
import app.character.ui.CharacterView
import app.character.ui.CreatePresenter
import app.character.ui.QAFocusChangeListener
import app.character.ui.QAListClickLambda
import app.character.ui.QAListObserver
import app.character.ui.QAListTextWatcher
import app.task.TaskRunnable
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.QABean
import xyz.valsazo.gptx.model.resp.CharacterQAListResp
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class QAListActivity : BaseActivity(), CharacterView {
    /**
     * Stays -1 when the extra is absent or the intent is null, and is then sent unchanged in the
     * list request.
     */
    var characterId = -1

    /**
     * Cleared when the keyboard hides; if null, nothing is cleared.
     */
    var focusedView: View? = null

    companion object {
        /**
         * Rows added as new go in at index 0, above the loaded ones.
         */
        const val DEFAULT_INDEX = 0
        @JvmStatic
        fun adjustForKeyboard(activity: QAListActivity, visible: Boolean, keyboardHeight: Int) {
            // While the keyboard is visible, the target is keyboardHeight minus row1's height,
            // e.g. 800 − 120 = 680 px; when it is hidden, the target is 0. Padding changes only
            // when the container holds more than one row.
            val targetRow1 = if (visible) keyboardHeight - (activity.binding as ScrollContentBinding).row1.height else 0
            if ((activity.binding as ScrollContentBinding).lnQaContainer.childCount > 1) {
                ViewUtils.setBottomPadding((activity.binding as ScrollContentBinding).lnQaContainer, targetRow1)
                TransitionManager.beginDelayedTransition((activity.binding as ScrollContentBinding).lnQaContainer)
            }

            if (visible) {
                (activity.binding as ScrollContentBinding).scrollView.post(TaskRunnable(activity, 13))
            } else {
                activity.focusedView?.clearFocus()
            }
        }
    }

    override fun createPresenter(): BasePresenter<*>{
        return CreatePresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_qa_list, null, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.btn_add_qa
        // Each id is recorded before its lookup, so the exception names the first absent view;
        // status_view, title_view and tv_title are checked but not returned.
        val btnAddQa = ViewBindings.findChildViewById<LinearLayout>(root, R.id.btn_add_qa)
        if (btnAddQa != null) {
            missingId = R.id.btn_close
            val btnClose = ViewBindings.findChildViewById<ImageView>(root, R.id.btn_close)
            if (btnClose != null) {
                missingId = R.id.btn_save
                val btnSave = ViewBindings.findChildViewById<TextView>(root, R.id.btn_save)
                if (btnSave != null) {
                    val rootLayout = root as ConstraintLayout
                    missingId = R.id.ln_bottom
                    val lnBottom = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ln_bottom)
                    if (lnBottom != null) {
                        missingId = R.id.ln_qa_container
                        val lnQaContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ln_qa_container)
                        if (lnQaContainer != null) {
                            missingId = R.id.nestedScrollView
                            val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.nestedScrollView)
                            if (nestedScrollView != null) {
                                missingId = R.id.status_view
                                if (ViewBindings.findChildViewById<StatusBarView>(root, R.id.status_view) != null) {
                                    missingId = R.id.title_view
                                    if (ViewBindings.findChildViewById<RelativeLayout>(root, R.id.title_view) != null) {
                                        missingId = R.id.tv_title
                                        if (ViewBindings.findChildViewById<TextView>(root, R.id.tv_title) != null) {
                                            return ScrollContentBinding(rootLayout, btnAddQa, btnClose, btnSave, lnBottom, lnQaContainer, nestedScrollView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    override fun initView() {
        // The three click handlers below differ only by the index passed to QAListClickLambda.
        KeyboardStateHelper.register(this, ActivityKeyboardListener(this, 1))
        ViewUtils.singleClick((binding as ScrollContentBinding).imageView, QAListClickLambda(this, 0))
        ViewUtils.singleClick((binding as ScrollContentBinding).contentRow, QAListClickLambda(this, 1))
        ViewUtils.singleClick((binding as ScrollContentBinding).textView, QAListClickLambda(this, 2))
    }

    override fun readIntentData() {
        getIntent()?.let { characterId = it.getIntExtra("extra_character_id", -1) }
    }

    override fun loadData() {
        LoadingUtils.showLoading(true, true)
        val qaPresenter = presenter as CreatePresenter
        // Runs the request on the io scheduler and delivers results on the main thread, where
        // views may be touched.
        val request = RequestManager.api().getCharacterQaList(characterId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val activity = qaPresenter.view as BaseActivity
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response is dropped.
        request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(QAListObserver(qaPresenter, 0))
    }

    fun addQaItem(isNew: Boolean, itemData: QABean?) {
        // Inflated with the container for layout params but not attached, so addView can choose
        // the position below.
        val itemView = LayoutInflater.from(this).inflate(R.layout.item_create_character_qa, (binding as ScrollContentBinding).lnQaContainer, false)
        val itemBinding = QuestionAnswerBinding.bind(itemView)
        ViewUtils.singleClick(itemBinding.deleteButton, ItemClickListener(29, this, itemView))

        itemBinding.etQuestion.onFocusChangeListener = QAFocusChangeListener(this, itemView, 0)
        itemBinding.etAnswer.onFocusChangeListener = QAFocusChangeListener(this, itemView, 1)

        itemBinding.etQuestion.addTextChangedListener(QAListTextWatcher(this, 0))
        itemBinding.etAnswer.addTextChangedListener(QAListTextWatcher(this, 1))

        if (isNew) {
            (binding as ScrollContentBinding).lnQaContainer.addView(itemView, DEFAULT_INDEX)
        } else {
            (binding as ScrollContentBinding).lnQaContainer.addView(itemView)
            // Loaded rows are appended in list order; the root tag stores the item id.
            itemData?.let {
                itemBinding.etQuestion.setText(it.question)
                itemBinding.etAnswer.setText(it.answer)
                itemBinding.rootView.tag = it.id
            }
        }
    }

    override fun onQaListLoaded(success: Boolean, data: CharacterQAListResp?) {
        LoadingUtils.hideLoading()
        // Failure or null data builds nothing; null items also skip the save-button check.
        if (success && null != data) {
            val items = data.items
            if (items != null) {
                if (items.size == 0) {
                    // An empty list still shows one blank row, so saving then stays disabled.
                    addQaItem(true, null)
                } else {
                    data.items.indices.forEach { i ->
                        addQaItem(false, data.items[i])
                    }
                }
                // Checked after all rows are built and filled.
                updateSaveButton(false)
            }
        }
    }

    fun updateSaveButton(clear: Boolean) {
        // Stops at the first row whose question or answer is empty or whitespace only.
        var allFilled = true
        for (i in 0 until (binding as ScrollContentBinding).lnQaContainer.childCount) {
            val itemBinding = QuestionAnswerBinding.bind((binding as ScrollContentBinding).lnQaContainer.getChildAt(i))
            val question = itemBinding.etQuestion.text?.toString() ?: ""
            val answer = itemBinding.etAnswer.text?.toString() ?: ""
            if (question.isBlank() || answer.isBlank()) {
                allFilled = false
                break
            }
        }
        // With zero rows, clear decides: false disables saving, while true leaves allFilled true
        // and enables it. Example: three rows with one blank answer give false.
        if ((binding as ScrollContentBinding).lnQaContainer.childCount == 0 && !clear) {
            (binding as ScrollContentBinding).textView.setEnabled(false)
        } else {
            (binding as ScrollContentBinding).textView.setEnabled(allFilled)
        }
    }


    override fun onSaveResult(success: Boolean, errorCode: Int, errorMsg: String, data: CharacterQAListResp?) {
        LoadingUtils.hideLoading()
        // Success with null data falls through to the error branches.
        if (success && data != null) {
            finish()
        } else if (errorCode == 100053) {
            val title = getString(R.string.s_oops)
            val message: CharSequence = SpannableString(getString(R.string.s_qa_limit_tip))
            val confirmText = getString(R.string.s_character_create_btn)
            val onConfirm = CharacterLimitAction(this, 1)
            ConfirmDialog(0).apply {
                this.iconRes = R.drawable.ic_dialog_alert
                this.title = title
                this.content = message
                this.confirmText = confirmText
                this.cancelText = null
                this.closeText = null
                this.style = 0
                this.listener = onConfirm
                this.cancelable = true
                this.twoButtons = false
            }.show(this)
        } else {
            // Every other failure shows errorMsg as given.
            ToastUtils.showErrorToast(this, errorMsg)
        }
    }
}
