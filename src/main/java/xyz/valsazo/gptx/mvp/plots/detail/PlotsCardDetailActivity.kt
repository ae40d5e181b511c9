/*
 * Shows one plot card as a two-faced card that can flip between a front (cover image and title)
 * and a back (blurred cover, title, HTML description, creation date and id). readIntentData must
 * run before initView, since initView fills both faces from the plotsCard parsed there. initView
 * also wires the four buttons, gives both faces the same camera distance and attaches listeners to
 * the two lazily built flip animators. onResume asks the server for the card's detail on every
 * resume, with the answer handled on the main thread by a ResponseObserver holding the presenter.
 * createViewBinding builds the binding by hand, and the private extensions at the end cast the
 * generic binding back to it.
 */
package xyz.valsazo.gptx.mvp.plots.detail

import xyz.valsazo.gptx.http.network.RequestManager
import android.animation.AnimatorSet
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.imageutil.CommonUtils
import app.ui2.ResponseObserver
import app.util.DisplayUtils
import app.util.ViewUtils
import app.viewbinding.PlotsCardDetailBinding as ResultBundle
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import app.base.BaseActivity
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.json.JsonUtils
import app.network.RequestUtils
import app.media.UserDataCache
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsCardBean
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.utils.common.DateUtils
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import plots.detail.ui.CardFlipAnimatorFactory
import plots.detail.ui.FlipAnimatorListener
import plots.detail.ui.PlotsCardDetailPresenter
import plots.detail.ui.PlotsCardDetailView
import plots.detail.ui.PlotsDetailClickHandler

/**
 * Acts as the PlotsCardDetailView for the presenter built in createPresenter; the binding and
 * presenter properties used below come from BaseActivity.
 */
class PlotsCardDetailActivity : BaseActivity(), PlotsCardDetailView {

    //角色ID
    var characterId = 0
    /**
     * Stays null when the card extra is missing or empty; initView then fills nothing, and
     * onResume sends an empty card id.
     */
    var plotsCard: PlotsCardBean? = null
    //卡牌详情
    var plotsDetail: PlotsDetailResp? = null
    //是否翻转
    var isCardFlipped = false
    var isSwitchingCard = false

    //正面卡牌到背面卡牌翻转动画
    val frontFlipAnimator: AnimatorSet by lazy(CardFlipAnimatorFactory(this, 1))
    //背面卡牌到正面卡牌翻转动画
    val backFlipAnimator: AnimatorSet by lazy(CardFlipAnimatorFactory(this, 0))

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * A missing character id extra leaves characterId at -1, and onResume sends that value
     * unchanged in the detail request.
     */
    override fun readIntentData() {
        intent?.let {
            //从Intent中获取角色ID
            characterId = it.getIntExtra("extra_character_id", -1)
            //剧情卡牌数据
            val json = it.getStringExtra("extra_plots_card_data") ?: ""
            // A missing extra and an empty string both skip parsing, so plotsCard keeps its
            // previous value, which is null on first creation.
            if (json.isNotEmpty()) {
                plotsCard = JsonUtils.fromJson(PlotsCardBean::class.java, json)
            }
        }
    }

    override fun initView() {
        initImmersionBar()
        // The bottom margin is 20dp converted to pixels plus the navigation bar height, which
        // keeps the start button clear of the navigation bar.
        ViewUtils.setBottomMargin(binding.btnStartPlot, DisplayUtils.dpToPx(20) + ImmersionBar.getNavigationBarHeight(this))
        //关闭按钮
        ViewUtils.singleClick(binding.btnClose, PlotsDetailClickHandler(this, 0))
        //切换卡牌
        ViewUtils.singleClick(binding.btnSwitchCard, PlotsDetailClickHandler(this, 1))
        //编辑
        ViewUtils.singleClick(binding.btnEdit, PlotsDetailClickHandler(this, 2))
        //开始剧情
        ViewUtils.singleClick(binding.btnStartPlot, PlotsDetailClickHandler(this, 3))
        //设置相机距离
        val distance = resources.displayMetrics.density * 16000
        // The distance scales with density, so at density 3.0 it is 48000. Both faces get the same
        // value so they share one perspective while rotating, and a larger distance keeps the
        // rotation from looking stretched.
        binding.clCardFont.cameraDistance = distance
        binding.clCardBack.cameraDistance = distance

        //设置动画监听器
        frontFlipAnimator.addListener(FlipAnimatorListener(this, 0))
        // addListener appends rather than replaces, so running initView a second time would stack
        // a second listener on each animator.
        backFlipAnimator.addListener(FlipAnimatorListener(this, 1))
        plotsCard?.let {
            //正面卡牌图片模糊背景
            CommonUtils.loadBlurred(binding.ivBg, it.plotImgLink)
            //正面卡牌图片
            CommonUtils.loadUrl(binding.ivPlotsCoverFront, it.plotImgLink)
            //正面卡牌标题
            binding.tvPlotsNameFront.text = it.plotName
            //背面卡牌图片
            CommonUtils.loadBlurred(binding.ivPlotsCoverBack, it.plotImgLink)
            //背面卡牌标题
            binding.tvPlotsNameBack.text = it.plotName
            // The description is joined into the markup as is, so any HTML tags it holds are
            // rendered. The transparent body style together with the zero background colour set
            // next lets the card back show through the WebView.
            val introHtml = "<html><body style=\"background-color:transparent;font-size:14px;color:rgba(255, 255, 255, 0.75);\">" + it.plotDescription + "</body></html>"
            binding.tvPlotsIntroBack.setBackgroundColor(0)
            binding.tvPlotsIntroBack.loadDataWithBaseURL(null, introHtml, "text/html", "UTF-8", null)
            //创建时间
            it.createTs?.let { timestamp ->
                val date = DateUtils.formatDate(timestamp.longValueExact(), DateUtils.DatePattern.MONTH_DAY_YEAR_HOUR_MIN)
                // longValueExact throws ArithmeticException when createTs has no exact Long value.
                // When createTs is null, the date text keeps whatever the layout gave it.
                binding.tvPlotsCardDateBack.text = getString(R.string.s_plots_card_detail_date, date)
            }
            //id
            binding.tvPlotsCardIdBack.text = getString(R.string.s_plots_card_detail_id, it.id)

            //编辑按钮显隐
            binding.btnEdit.visibility = if (it.userId != UserDataCache.userHolder.getUserId()) {
                // Editing is offered only when the card's userId equals the cached current user's
                // id. INVISIBLE rather than GONE keeps the button's space, so the layout around it
                // does not shift.
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

    }

    /**
     * Cancelling both animators first stops any flip that is still running, and its listener
     * callbacks, before the base class tears the activity down.
     */
    override fun onDestroy() {
        //取消翻转动画
        frontFlipAnimator.cancel()
        backFlipAnimator.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The cast holds because createPresenter returns a PlotsCardDetailPresenter.
        val detailPresenter = presenter as PlotsCardDetailPresenter
        // Because this runs on every resume, the detail is fetched again each time the screen
        // returns to the foreground. A null card sends an empty id.
        val plotsCardId = plotsCard?.id ?: ""
        //请求剧情卡牌详情
        RequestManager.api().getPlotDetail(RequestUtils.buildPlotsDetailBody(characterId, plotsCardId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((detailPresenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(detailPresenter, 14))
    }

    /**
     * The layout is inflated with no parent. Every id below must be present, or a
     * NullPointerException names the missing resource before any binding exists.
     */
    override fun createViewBinding(): ResultBundle {
        val view = layoutInflater.inflate(R.layout.activity_plots_detail, null, false)
        //查找必需的子View，缺失时抛出异常
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnClose = requireView<ImageView>(R.id.btn_close)
        val btnEdit = requireView<TextView>(R.id.btn_edit)
        val btnStartPlot = requireView<TextView>(R.id.btn_start_plot)
        val btnSwitchCard = requireView<LinearLayout>(R.id.btn_switch_card)
        val clCardBack = requireView<RoundConstraintLayout>(R.id.cl_card_back)
        val clCardFont = requireView<RoundConstraintLayout>(R.id.cl_card_font)
        // Looked up only so that a missing view fails here; the result is not passed to the
        // binding.
        requireView<View>(R.id.gradient_bg)
        val ivBg = requireView<ImageView>(R.id.iv_bg)
        val ivPlotsCoverBack = requireView<ImageView>(R.id.iv_plots_cover_back)
        val ivPlotsCoverFront = requireView<ImageView>(R.id.iv_plots_cover_front)
        requireView<StatusBarView>(R.id.status_view)
        requireView<ConstraintLayout>(R.id.top_title)
        val tvPlotsCardDateBack = requireView<TextView>(R.id.tv_plots_card_date_back)
        val tvPlotsCardIdBack = requireView<TextView>(R.id.tv_plots_card_id_back)
        val tvPlotsIntroBack = requireView<WebView>(R.id.tv_plots_intro_back)
        val tvPlotsNameBack = requireView<TextView>(R.id.tv_plots_name_back)
        val tvPlotsNameFront = requireView<TextView>(R.id.tv_plots_name_front)
        val tvSwitchCard = requireView<TextView>(R.id.tv_switch_card)
        requireView<TextView>(R.id.tv_title)
        // The arguments must follow the order of the binding constructor's parameters. The root
        // cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return ResultBundle(
            view as ConstraintLayout, btnClose, btnEdit, btnStartPlot, btnSwitchCard, clCardBack, clCardFont,
            ivBg, ivPlotsCoverBack, ivPlotsCoverFront, tvPlotsCardDateBack, tvPlotsCardIdBack,
            tvPlotsIntroBack, tvPlotsNameBack, tvPlotsNameFront, tvSwitchCard
        )
    }

    override fun createPresenter(): PlotsCardDetailPresenter {
        return PlotsCardDetailPresenter(this)
    }

}

// The card's binding (a PlotsCardDetailBinding, made in createViewBinding), under its view names.
private val ViewBinding.btnClose get() = (this as ResultBundle).btnClose
/**
 * These are private and top-level, so they apply only in this file. Each binding.xxx in the
 * activity resolves through one of them and the cast.
 */
private val ViewBinding.btnEdit get() = (this as ResultBundle).btnEdit
private val ViewBinding.btnStartPlot get() = (this as ResultBundle).btnStartPlot
private val ViewBinding.btnSwitchCard get() = (this as ResultBundle).btnSwitchCard
private val ViewBinding.clCardBack get() = (this as ResultBundle).clCardBack
private val ViewBinding.clCardFont get() = (this as ResultBundle).clCardFont
private val ViewBinding.ivBg get() = (this as ResultBundle).ivBg
private val ViewBinding.ivPlotsCoverBack get() = (this as ResultBundle).ivPlotsCoverBack
private val ViewBinding.ivPlotsCoverFront get() = (this as ResultBundle).ivPlotsCoverFront
private val ViewBinding.tvPlotsCardDateBack get() = (this as ResultBundle).tvPlotsCardDateBack
private val ViewBinding.tvPlotsCardIdBack get() = (this as ResultBundle).tvPlotsCardIdBack
private val ViewBinding.tvPlotsIntroBack get() = (this as ResultBundle).tvPlotsIntroBack
private val ViewBinding.tvPlotsNameBack get() = (this as ResultBundle).tvPlotsNameBack
private val ViewBinding.tvPlotsNameFront get() = (this as ResultBundle).tvPlotsNameFront
