/*
 * Shows a character's intimacy stages in a sheet pinned to the bottom of the screen, two-thirds of
 * the screen high, over a dimmed view of the screen behind. readIntentData decodes the character
 * from a JSON extra, and loadData asks for that character's stages while a spinning loading image
 * is shown. showStages hides the loading frame, keeps the current stage and the ones after it in
 * stageList, and then builds the stage pager. The binding is created by hand and cast to
 * IntimacyBinding at every use.
 */
package xyz.valsazo.gptx.mvp.character.intimacy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import app.util.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent

import app.animation.AnimationHelper

import intimacy.IntimacyPageChangeListener
import intimacy.CharacterIntimacyPresenter as IntimacyPresenter
import intimacy.IntimacyStagePagerAdapter
import intimacy.IntimacyView
import intimacy.IntimacyViewAction

import app.json.JsonUtils

import app.base.BaseActivity
import app.base.BasePresenter

import app.viewbinding.IntimacyBinding

import app.util.SystemUtils

import app.ui2.ResponseObserver

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.resp.PlotsIntimacyStageResp
import xyz.valsazo.gptx.widgets.IntimacyStageLevelView

class CharacterIntimacyActivity : BaseActivity(), IntimacyView {

    companion object {
        /**
         * Starting value of currentStage until a successful response replaces it.
         */
        const val defaultStage = 0
    }

    /**
     * Filled by showStages before the pager adapter is created, and cleared first so a repeated
     * response does not add duplicates.
     */
    val stageList = ArrayList<PlotsIntimacyStageResp.IntimacyStageBean>()
    var currentStage = defaultStage
    /**
     * Stays null when the intent has no usable extra.
     */
    var character: CharacterBean? = null

    /** The screen's binding, an IntimacyBinding (createViewBinding). */
    private val mBinding
        get() = binding

    /** The screen's presenter, an IntimacyPresenter (createPresenter). */
    private val mPresenter
        get() = presenter

    /**
     * The spinning animation on the loading image is stopped before the base teardown runs.
     */
    override fun onDestroy() {
        (mBinding as IntimacyBinding).ivLoading.clearAnimation()
        super.onDestroy()
    }

    override fun createPresenter(): BasePresenter<*> {
        return IntimacyPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_character_intimacy, null, false)
        var id = R.id.btn_close
        // Every view of the layout is looked up in turn; the first missing one is reported below
        run {
            val btnClose = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.btn_intimacy_faq
            val btnIntimacyFaq = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            val root = view as ConstraintLayout
            id = R.id.fl_loading_container
            val frame = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.iv_loading
            val ivLoading = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.level_progress_container
            val levelProgressContainer = ViewBindings.findChildViewById<IntimacyStageLevelView>(view, id) ?: return@run
            id = R.id.tv_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.viewPager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: return@run
            return IntimacyBinding(
                root,
                btnClose,
                btnIntimacyFaq,
                frame,
                ivLoading,
                levelProgressContainer,
                pager
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        (mBinding as IntimacyBinding).frame.visibility = View.VISIBLE
        (mBinding as IntimacyBinding).ivLoading.startAnimation(
            AnimationHelper.createAnimation(600L)
        )
        val presenter = mPresenter as IntimacyPresenter
        // A missing character makes the request use id 0.
        val characterId = character?.id ?: 0
        val observable = RequestManager.api()
            .getCharacterIntimacy(characterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription ends when the activity reaches DESTROY, so a late response does not
        // update a destroyed screen.
        val activity = presenter.view as BaseActivity
        observable
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(presenter, 6))
    }

    override fun initView() {
        initToolBar()
        initWindow()
        // 初始化弹窗属性
        val window = window
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // Multiplying before dividing keeps the integer result close: a 2400-pixel screen gives
        // 1600, and a 1000-pixel one gives 666.
        layoutParams.height =
            SystemUtils.getScreenHeight(this) * 2 / 3
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
        // The close and FAQ buttons share the IntimacyViewAction type and differ only in its
        // second argument; singleClick does the wiring.
        ViewUtils.singleClick(
            (mBinding as IntimacyBinding).btnClose,
            IntimacyViewAction(this, 0)
        )
        ViewUtils.singleClick(
            (mBinding as IntimacyBinding).btnIntimacyFaq,
            IntimacyViewAction(this, 1)
        )
    }


    override fun readIntentData() {
        intent?.let {
            val extra = it.getStringExtra("extra_character").orEmpty()
            // A missing or blank extra is skipped, so no JSON decode is tried on empty input.
            if (!extra.isBlank()) {
                character = JsonUtils.fromJson(
                    CharacterBean::class.java,
                    extra
                )
            }
        }
    }

    fun showStages(
        success: Boolean,
        errorMsg: String,
        data: PlotsIntimacyStageResp?
    ) {
        (mBinding as IntimacyBinding).frame.visibility = View.GONE
        if (success && data != null) {
            currentStage = data.curStage
            data.stages?.let {
                stageList.clear()
                for (bean in it) {
                    // Keeps stages at or after the current one: with curStage 2 and stages 1 to 4,
                    // stages 2, 3 and 4 are kept.
                    if (bean.stage + 1 > currentStage) {
                        stageList.add(bean)
                    }
                }
                (mBinding as IntimacyBinding).pager.setAdapter(
                    IntimacyStagePagerAdapter(this)
                )
                (mBinding as IntimacyBinding).pager.setOffscreenPageLimit(3)
                (mBinding as IntimacyBinding).pager.registerOnPageChangeCallback(
                    IntimacyPageChangeListener(this)
                )
            }
        }
    }

    /** The sheet has no title bar: the status bar stays transparent over the dimmed screen. */
    private fun initToolBar() {
        initImmersionBar()
    }

    /** The sheet floats over the screen it came from, which shows dimmed behind it. */
    private fun initWindow() {
        // A transparent window background leaves only the layout's own drawing visible, and a dim
        // amount of 0.5 darkens the screen behind to half.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.5f)
    }
}
