/*
 * Runs a form for creating or editing a plot card, with name, description and prologue fields plus
 * a list of AI-guided rounds held in guidedBeans. readIntentData fills the ids and mode from
 * intent extras. initView wires click, focus and text listeners, length filters and counters. In
 * edit mode loadData fetches the stored card. The four result callbacks each hide the loading
 * overlay first, and the three that replace guidedBeans then call updateGuidedCountText and
 * updateButtonStates. Keyboard show and hide arrive through the companion adjustForKeyboard, which
 * pads the container unless isRequesting or isSubmitting is set.
 */
package xyz.valsazo.gptx.mvp.plots.create.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.core.content.ContextCompat
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.transition.TransitionManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.util.LoadingUtils
import app.util.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import app.base.BaseActivity
import app.base.BasePresenter


import androidx.viewbinding.ViewBindings as UiUtils
import app.viewbinding.CreatePlotsDetailBinding

import app.json.JsonUtils

import app.util.KeyboardStateHelper
import app.util.ToastUtils

import app.character.ui.ActivityKeyboardListener

import xyz.valsazo.gptx.AppGlobals
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.base.BaseView
import androidx.viewbinding.ViewBinding
import app.plots.create.PlotsClickHandler
import app.plots.create.PlotsFocusListener
import app.plots.create.PlotsPresenter
import app.plots.create.PlotsResponseObserver
import plotsdetail.PlotsTextWatcher

import app.network.RequestUtils

import spans.SpanCompat

import app.util.FontUtils

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsCardBean
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.model.event.PlotsGuidedSaveSuccessEvent
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.model.resp.PlotsGenerateGuidedResp
import xyz.valsazo.gptx.model.resp.PlotsOptimizeContentResp
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.widgets.common.edittext.ScrollEditText
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * Implements BaseView so the PlotsPresenter built in createPresenter can take this activity as its
 * view; loadData casts that view back to BaseActivity to bind the request to the activity
 * lifecycle.
 */
class CreatePlotsDetailActivity : BaseActivity(), BaseView {

    // 输入框文字长度限制
    val maxNameLength = 20
    /**
     * initView uses each limit twice, as the field's LengthFilter and as the right side of its
     * counter text, so changing one value updates both.
     */
    val maxDescriptionLength = 1500
    val maxPrologueLength = 200

    /**
     * Stays 0 only if the intent is null; readIntentData sets it to -1 when the extra is absent.
     * It goes with plotsCardId into the edit-mode detail request.
     */
    var characterId: Int = 0
    /**
     * These three are set by readIntentData and become empty strings when their extras are absent.
     */
    var plotsImage: String = ""
    var referenceImage: String = ""
    var referenceImagePrompt: String = ""
    /**
     * Together with characterId, it names the card that buildPlotsDetailBody asks for in edit
     * mode.
     */
    var plotsCardId: String = ""
    /**
     * When true, loadData sets hasGenerated before loading, which enables the guide editor and
     * keeps guided generation disabled.
     */
    var isEditMode: Boolean = false

    // AI引导相关状态
    var hasGenerated = false // 是否已生成过AI引导
    /**
     * Replaced as a whole (clear, then addAll) by guided generation, the edit-mode detail load and
     * the guide-save event; it must be non-empty before btnSave can enable.
     */
    val guidedBeans = ArrayList<PlotsGuidedBean>() // AI引导列表
    var isRequesting = false // 是否正在请求接口，请求中不处理键盘适配
    var isSubmitting = false // 是否正在提交保存剧情，提交中不处理键盘适配

    // 键盘适配相关变量
    var isPendingFocus = false // 是否正在等待聚焦

    /**
     * loadData casts presenter back to PlotsPresenter, so returning another presenter type would
     * make that cast throw.
     */
    override fun createPresenter(): BasePresenter<*> {
        return PlotsPresenter(this)
    }

    /**
     * Inflates the layout with no parent and looks up each child in turn. id always holds the
     * lookup in progress, so when one returns null the labeled block exits early and the exception
     * names that view. Some views are only checked for presence and are not passed into the
     * binding.
     */
    override fun createViewBinding(): CreatePlotsDetailBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_plots_create_detail, null, false)
        // 逐个查找必需的子视图，缺失时记录其 ID 并抛出异常
        var id = R.id.btn_ai_generate
        // return@bind leaves only this block and falls through to the throw; the plain return at
        // the end returns the finished binding from createViewBinding.
        run bind@{
            val btnAiGenerate: TextView = UiUtils.findChildViewById(view, R.id.btn_ai_generate) ?: return@bind
            id = R.id.btn_edit_guide
            val btnEditGuide: LinearLayout = UiUtils.findChildViewById(view, R.id.btn_edit_guide) ?: return@bind
            id = R.id.btn_guided_generate
            val btnGuidedGenerate: TextView =
                UiUtils.findChildViewById(view, R.id.btn_guided_generate) ?: return@bind
            id = R.id.btn_save
            val btnSave: TextView = UiUtils.findChildViewById(view, R.id.btn_save) ?: return@bind
            id = R.id.cl_container
            val clContainer: ConstraintLayout = UiUtils.findChildViewById(view, R.id.cl_container) ?: return@bind
            id = R.id.et_description
            val etDescription: ScrollEditText = UiUtils.findChildViewById(view, R.id.et_description) ?: return@bind
            id = R.id.et_name
            val etName: EditText = UiUtils.findChildViewById(view, R.id.et_name) ?: return@bind
            id = R.id.et_prologue
            val etPrologue: ScrollEditText = UiUtils.findChildViewById(view, R.id.et_prologue) ?: return@bind
            id = R.id.ln_description_input_container
            UiUtils.findChildViewById<LinearLayout>(view, R.id.ln_description_input_container) ?: return@bind
            id = R.id.ln_guided_container
            UiUtils.findChildViewById<LinearLayout>(view, R.id.ln_guided_container) ?: return@bind
            id = R.id.ln_name_input_container
            UiUtils.findChildViewById<LinearLayout>(view, R.id.ln_name_input_container) ?: return@bind
            id = R.id.ln_prologue_input_container
            UiUtils.findChildViewById<LinearLayout>(view, R.id.ln_prologue_input_container) ?: return@bind
            id = R.id.nestedScrollView
            val nestedScrollView: NestedScrollView =
                UiUtils.findChildViewById(view, R.id.nestedScrollView) ?: return@bind
            id = R.id.status_view
            UiUtils.findChildViewById<StatusBarView>(view, R.id.status_view) ?: return@bind
            id = R.id.title_view
            val titleView: CommonTitleView = UiUtils.findChildViewById(view, R.id.title_view) ?: return@bind
            id = R.id.tv_description_input_num
            val tvDescriptionInputNum: TextView =
                UiUtils.findChildViewById(view, R.id.tv_description_input_num) ?: return@bind
            id = R.id.tv_description_title
            val tvDescriptionTitle: TextView =
                UiUtils.findChildViewById(view, R.id.tv_description_title) ?: return@bind
            id = R.id.tv_description_title_star
            UiUtils.findChildViewById<TextView>(view, R.id.tv_description_title_star) ?: return@bind
            id = R.id.tv_edit_guide
            val tvEditGuide: TextView = UiUtils.findChildViewById(view, R.id.tv_edit_guide) ?: return@bind
            id = R.id.tv_generate_tip
            UiUtils.findChildViewById<TextView>(view, R.id.tv_generate_tip) ?: return@bind
            id = R.id.tv_guided_num
            val tvGuidedNum: TextView = UiUtils.findChildViewById(view, R.id.tv_guided_num) ?: return@bind
            id = R.id.tv_guided_title
            UiUtils.findChildViewById<TextView>(view, R.id.tv_guided_title) ?: return@bind
            id = R.id.tv_name_input_num
            val tvNameInputNum: TextView = UiUtils.findChildViewById(view, R.id.tv_name_input_num) ?: return@bind
            id = R.id.tv_name_title
            UiUtils.findChildViewById<TextView>(view, R.id.tv_name_title) ?: return@bind
            id = R.id.tv_name_title_star
            UiUtils.findChildViewById<TextView>(view, R.id.tv_name_title_star) ?: return@bind
            id = R.id.tv_prologue_input_num
            val tvPrologueInputNum: TextView =
                UiUtils.findChildViewById(view, R.id.tv_prologue_input_num) ?: return@bind
            id = R.id.tv_prologue_title
            UiUtils.findChildViewById<TextView>(view, R.id.tv_prologue_title) ?: return@bind
            id = R.id.tv_prologue_title_star
            UiUtils.findChildViewById<TextView>(view, R.id.tv_prologue_title_star) ?: return@bind
            // The cast assumes the layout's root is a ConstraintLayout, and the arguments must
            // follow the binding constructor's parameter order.
            return CreatePlotsDetailBinding(
                view as ConstraintLayout,
                btnAiGenerate,
                btnEditGuide,
                btnGuidedGenerate,
                btnSave,
                clContainer,
                etDescription,
                etName,
                etPrologue,
                nestedScrollView,
                titleView,
                tvDescriptionInputNum,
                tvDescriptionTitle,
                tvEditGuide,
                tvGuidedNum,
                tvNameInputNum,
                tvPrologueInputNum,
            )
        }
        // Reached only after a failed lookup; getResourceName turns the last assigned id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each extra has a fallback: -1 for characterId, empty for the strings and false for edit
     * mode.
     */
    override fun readIntentData() {
        intent?.let {
            characterId = it.getIntExtra("extra_character_id", -1)
            plotsImage = it.getStringExtra("extra_plots_image") ?: ""
            referenceImage = it.getStringExtra("extra_reference_image") ?: ""
            referenceImagePrompt = it.getStringExtra("extra_reference_image_prompt") ?: ""
            plotsCardId = it.getStringExtra("extra_plots_card_id") ?: ""
            isEditMode = it.getBooleanExtra("extra_edit", false)
        }
    }

    /**
     * The handlers get this activity plus an index that follows the wiring order here, with 0, 1
     * and 2 for the name, description and prologue focus and text listeners.
     */
    override fun initView() {
        // The guide screen hands its edited rounds back with an event (onPlotsGuidedSaveSuccessEvent).
        registerEventBus()
        binding.titleView.setTitle(getString(R.string.s_plots_create_detail_title))
        initImmersionBar()

        // 注册键盘监听
        KeyboardStateHelper.register(this, ActivityKeyboardListener(this, 5))

        // 设置点击事件
        ViewUtils.singleClick(binding.btnAiGenerate, PlotsClickHandler(this, 0))
        ViewUtils.singleClick(binding.btnEditGuide, PlotsClickHandler(this, 1))
        ViewUtils.singleClick(binding.btnGuidedGenerate, PlotsClickHandler(this, 2))
        // Save uses an explicit 1000 ms single-click window, while the other buttons use the
        // overload without an interval.
        ViewUtils.singleClick(1000L, binding.btnSave, PlotsClickHandler(this, 3))
        binding.etName.onFocusChangeListener = PlotsFocusListener(this, 0)
        binding.etDescription.onFocusChangeListener =
            PlotsFocusListener(this, 1)
        binding.etPrologue.onFocusChangeListener =
            PlotsFocusListener(this, 2)

        // 设置文本变化监听
        binding.etName.addTextChangedListener(PlotsTextWatcher(this, 0))
        binding.etDescription.addTextChangedListener(
            PlotsTextWatcher(this, 1)
        )
        binding.etPrologue.addTextChangedListener(
            PlotsTextWatcher(this, 2)
        )

        // 设置长度过滤器
        binding.etName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxNameLength))
        binding.etDescription.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxDescriptionLength))
        binding.etPrologue.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxPrologueLength))

        // 初始文字长度显示
        binding.tvNameInputNum.text = "0/$maxNameLength"
        binding.tvDescriptionInputNum.text = "0/$maxDescriptionLength"
        binding.tvPrologueInputNum.text = "0/$maxPrologueLength"

        // With empty fields and no guides, this leaves AI generate enabled and guided generate and
        // save disabled.
        updateGuidedCountText()
        updateButtonStates()
    }

    /**
     * Only edit mode loads anything. hasGenerated is set before the request, so guided generation
     * stays off for an existing plot even if the load fails.
     */
    override fun loadData() {
        if (isEditMode) {
            hasGenerated = true
            LoadingUtils.showLoading(true, true)
            // 编辑模式下请求剧情详情，页面销毁时自动取消
            val plotsPresenter = presenter as PlotsPresenter
            // The cast assumes the presenter's view is a BaseActivity, which holds because
            // createPresenter hands the presenter this activity.
            val lifecycleActivity: RxAppCompatActivity = plotsPresenter.view as BaseActivity
            // Runs on the IO scheduler and delivers on the main thread. bindUntilEvent(DESTROY)
            // disposes the request when the activity is destroyed, so no reply reaches the views
            // after that.
            RequestManager.api().getPlotDetail(RequestUtils.buildPlotsDetailBody(characterId, plotsCardId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(PlotsResponseObserver(plotsPresenter, 2))
        }
    }

    /**
     * Sets three buttons from trimmed field text, hasGenerated and guidedBeans. Example: name "A"
     * with blank description and prologue and no guides disables AI generate (one field is
     * filled), guided generate (description is blank) and save.
     */
    fun updateButtonStates() {
        val nameText = binding.etName.text?.trim()?.toString() ?: ""
        val descText = binding.etDescription.text?.trim()?.toString() ?: ""
        val prologueText = binding.etPrologue.text?.trim()?.toString() ?: ""

        // AI generate is offered only while all three fields are blank; a single non-space
        // character in any field greys it out.
        if (nameText.isBlank() && descText.isBlank() && prologueText.isBlank()) {
            binding.btnAiGenerate.isEnabled = true
            binding.btnAiGenerate.setBackgroundResource(R.drawable.shape_corner6_border_39f881)
            binding.btnAiGenerate.setTextColor(getColor(R.color.color_39F881))
        } else {
            binding.btnAiGenerate.isEnabled = false
            binding.btnAiGenerate.setBackgroundResource(R.drawable.shape_corner6_border_3d3d3d)
            binding.btnAiGenerate.setTextColor(getColor(R.color.color_3D3D3D))
        }

        // Guided generation needs name and description but not the prologue.
        val canGuidedGenerateByInput =
            !nameText.isBlank() &&
                !descText.isBlank()
        // Nothing in this class sets hasGenerated back to false, so after the first successful
        // generation or an edit-mode load this button stays disabled.
        if (canGuidedGenerateByInput && !hasGenerated) {
            binding.btnGuidedGenerate.isEnabled = true
            binding.btnGuidedGenerate.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.color_39F881))
        } else {
            binding.btnGuidedGenerate.isEnabled = false
            binding.btnGuidedGenerate.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.color_3D3D3D))
        }

        // Save needs all three fields and at least one guide. Only its enabled flag is set, while
        // the two buttons above also get explicit colors.
        val canSave =
            !nameText.isBlank() &&
                !descText.isBlank() &&
                !prologueText.isBlank() &&
                guidedBeans.isNotEmpty()
        binding.btnSave.isEnabled = canSave
    }

    /**
     * On failure it shows errorMsg and stays on the form. On success, CLEAR_TOP with SINGLE_TOP
     * finishes the activities above an existing CharacterProfileActivity and hands it the intent
     * instead of creating a new one.
     */
    fun handleSaveResult(errorMsg: String, result: Boolean) {
        LoadingUtils.hideLoading()
        if (!result) {
            ToastUtils.showErrorToast(this, errorMsg)
            return
        }
        ToastUtils.showSuccessToast(this, getString(R.string.s_success))
        val intent = Intent(this, CharacterProfileActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * A failed result or null data changes nothing beyond hiding the loading overlay and shows no
     * message.
     */
    fun onGuidedGenerated(result: Boolean, data: PlotsGenerateGuidedResp?) {
        LoadingUtils.hideLoading()
        // The button is disabled here directly and again by updateButtonStates, which now sees
        // hasGenerated set.
        if (result && data != null) {
            hasGenerated = true
            binding.btnGuidedGenerate.isEnabled = false
            binding.btnGuidedGenerate.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.color_3D3D3D))
            guidedBeans.clear()
            guidedBeans.addAll(data.changeToPlotsGuidedBeanList())
            updateGuidedCountText()
            updateButtonStates()
        }
    }

    /**
     * Fills the three fields from the stored card, using empty text for null values, and replaces
     * the guides with its roundItems. A failed result, null data or null card leaves the form
     * unchanged and shows no message.
     */
    fun onPlotDetailLoaded(result: Boolean, data: PlotsDetailResp?) {
        LoadingUtils.hideLoading()
        if (result && data != null) {
            val plotCard: PlotsCardBean? = data.plotCard
            if (plotCard != null) {
                binding.etName.setText(plotCard.plotName ?: "")
                binding.etDescription.setText(plotCard.plotDescription ?: "")
                binding.etPrologue.setText(plotCard.characterPrologue ?: "")
                guidedBeans.clear()
                guidedBeans.addAll(plotCard.roundItems)
                updateGuidedCountText()
                updateButtonStates()
            }
        }
    }

    /**
     * Fills only the fields that are blank after trimming, so the user's own text is kept.
     * Example: with name "Rain" and the other two empty, only the description and prologue take
     * the returned values.
     */
    fun onContentOptimized(
        result: Boolean,
        errorMsg: String,
        data: PlotsOptimizeContentResp?,
    ) {
        LoadingUtils.hideLoading()
        // A failure or a null body shows errorMsg as a plain toast and leaves the fields alone.
        if (!result || data == null) {
            ToastUtils.showToast(this, errorMsg)
            return
        }

        val nameText = binding.etName.text?.trim()?.toString() ?: ""
        val descriptionText = binding.etDescription.text?.trim()?.toString() ?: ""
        val prologueText = binding.etPrologue.text?.trim()?.toString() ?: ""

        if (nameText.isBlank()) {
            binding.etName.setText(data.plotName)
        }
        if (descriptionText.isBlank()) {
            binding.etDescription.setText(data.plotDescription)
        }
        if (prologueText.isBlank()) {
            binding.etPrologue.setText(data.plotPrologue)
        }
    }

    /**
     * Also toggles the guide editor, which is enabled and green only once hasGenerated is true.
     * The hint is formatted with the count, and the count inside it is made bold and green.
     */
    fun updateGuidedCountText() {
        val count = guidedBeans.size
        val countStr = count.toString()

        // 根据状态禁用/激活 btn_edit_guide
        if (hasGenerated) {
            binding.btnEditGuide.isEnabled = true
            binding.tvEditGuide.setTextColor(getColor(R.color.color_39F881))
        } else {
            binding.btnEditGuide.isEnabled = false
            binding.tvEditGuide.setTextColor(getColor(R.color.color_545456))
        }

        try {
            val fullText = getString(R.string.s_plots_create_detail_aigc_hint, countStr)
            // indexOf finds the first match anywhere in the formatted text. For count 12, start is
            // the first "12" and end is start + 2.
            val start = fullText.indexOf(countStr)
            val end = start + countStr.length

            val spannableString = SpannableString(fullText)
            // When the count isn't found, the hint is shown without styling.
            if (start != -1) {
                val greenColor = ContextCompat.getColor(AppGlobals.context, R.color.color_39F881)
                val colorSpan = ForegroundColorSpan(greenColor)
                val boldSpan =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        SpanCompat.typefaceSpan(FontUtils.boldTypeface())
                    } else {
                        StyleSpan(Typeface.BOLD)
                    }
                spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableString.setSpan(
                    colorSpan,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }

            binding.tvGuidedNum.text = spannableString
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理AI引导保存成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlotsGuidedSaveSuccessEvent(event: PlotsGuidedSaveSuccessEvent) {
        // 解析JSON字符串为动态引导列表并更新
        val json = event.guideListJson ?: ""
        // Delivered on the main thread, so the views can be updated here. A null or blank payload
        // is ignored and the current guides stay. Any other payload replaces them, even one that
        // parses to an empty list, which then disables save.
        if (!json.isBlank()) {
            guidedBeans.clear()
            guidedBeans.addAll(JsonUtils.parseJsonArray(PlotsGuidedBean::class.java, json))
            updateGuidedCountText()
            updateButtonStates()
        }
    }

    /**
     * 处理键盘适配
     * @param show 是否显示键盘
     * @param height 键盘高度
     */
    fun adjustForKeyboard(show: Boolean, height: Int) {
        // Padding by the keyboard height lifts the container's content above the keyboard; 0 on
        // hide restores the layout.
        val paddingBottom = if (show) height else 0
        // 如果正在请求接口，或正在提交保存剧情，不处理键盘适配
        if (isRequesting || isSubmitting) {
            // 键盘收起时清除编辑框焦点
            if (!show) {
                binding.etName.clearFocus()
                binding.etDescription.clearFocus()
                binding.etPrologue.clearFocus()
            }
            // Returns before any padding change, so the layout stays as it is while a request or a
            // save is running.
            return
        }
        // 按键盘高度调整容器
        ViewUtils.setBottomPadding(binding.clContainer, paddingBottom)
        // 添加过渡动画
        TransitionManager.beginDelayedTransition(binding.clContainer)
        if (show) {
            // 键盘显示后清除待聚焦标记
            binding.nestedScrollView.post {
                if (isPendingFocus) {
                    isPendingFocus = false
                }
            }
        } else {
            // On hide all three fields lose focus, which also calls their PlotsFocusListener
            // instances.
            binding.etName.clearFocus()
            binding.etDescription.clearFocus()
            binding.etPrologue.clearFocus()
        }
    }

    companion object {
        const val NO_FLAGS = 0

        /** The keyboard listener's entry: the same as [adjustForKeyboard] on [activity]. */
        @JvmStatic
        fun adjustForKeyboard(activity: CreatePlotsDetailActivity, show: Boolean, height: Int) {
            activity.adjustForKeyboard(show, height)
        }
    }
}

// The form's binding (a CreatePlotsDetailBinding, made in createViewBinding), under its view names.
private val ViewBinding.titleView get() = (this as CreatePlotsDetailBinding).titleView
/**
 * Each getter casts the receiver, so using one on a binding of another type throws
 * ClassCastException.
 */
private val ViewBinding.btnAiGenerate get() = (this as CreatePlotsDetailBinding).btnAiGenerate
private val ViewBinding.btnEditGuide get() = (this as CreatePlotsDetailBinding).btnEditGuide
private val ViewBinding.btnGuidedGenerate get() = (this as CreatePlotsDetailBinding).btnGuidedGenerate
private val ViewBinding.btnSave get() = (this as CreatePlotsDetailBinding).btnSave
private val ViewBinding.clContainer get() = (this as CreatePlotsDetailBinding).clContainer
private val ViewBinding.etName get() = (this as CreatePlotsDetailBinding).etName
private val ViewBinding.etDescription get() = (this as CreatePlotsDetailBinding).etDescription
private val ViewBinding.etPrologue get() = (this as CreatePlotsDetailBinding).etPrologue
private val ViewBinding.nestedScrollView get() = (this as CreatePlotsDetailBinding).nestedScrollView
private val ViewBinding.tvNameInputNum get() = (this as CreatePlotsDetailBinding).tvNameInputNum
private val ViewBinding.tvDescriptionInputNum get() = (this as CreatePlotsDetailBinding).tvDescriptionInputNum
private val ViewBinding.tvPrologueInputNum get() = (this as CreatePlotsDetailBinding).tvPrologueInputNum
private val ViewBinding.tvEditGuide get() = (this as CreatePlotsDetailBinding).tvEditGuide
private val ViewBinding.tvGuidedNum get() = (this as CreatePlotsDetailBinding).tvGuidedNum
