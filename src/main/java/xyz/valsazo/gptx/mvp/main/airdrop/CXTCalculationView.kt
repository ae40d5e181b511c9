/*
 * Shows a rewards panel with three tab containers, each revealing one sub-panel: active-point
 * steps, booster rewards or passive-point tips. The constructor inflates the layout into this view
 * and resolves every child into one CxtCalculationBinding through bindViews. setupView then wires
 * the containers to selectTab and the accelerator buttons to mOnVerifyClickListener. Callers fill
 * the sub-panels with bindBoosterRewards, bindActivePointsSteps and bindPassivePointsTips, which
 * format resource strings and pair inserted values with colors. setupDefaults instead shows fixed
 * sample numbers, drops the tab listeners and hides every action button.
 */
package xyz.valsazo.gptx.mvp.main.airdrop

import ai.AcceleratorBinding
import app.viewbinding.ActivePointsBinding
import ai.CxtCalculationBinding
import app.viewbinding.MultiStateBinding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.viewbinding.ViewBindings
import app.media.UserDataCache
import app.media.ClickableTextEnhancement as ClickableText
import app.media.ClickableSpanWrapper as ClickableTextSpan
import app.media.SpanUtils

import app.util.ViewUtils
import app.util.DisplayUtils
import app.util.ResUtils as ResourceUtils

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WalletDetailResp

/**
 * Only the (Context, AttributeSet?) constructor exists, so the view is built from XML or with an
 * explicit attrs argument. No tab is selected during construction, so each sub-panel keeps its
 * layout-defined visibility until selectTab runs.
 */
class CXTCalculationView : ConstraintLayout {
    /**
     * Assigned once in the constructor, before setupView runs; setupView and every public method
     * read it through binding.apply.
     */
    private val binding: CxtCalculationBinding
    /**
     * Receives action codes: 0 for btnPlus, 1, 2 and 3 for the accelerator btnGoTwitter,
     * btnGoDiscord and btnGoTelegram, and 4 for the clickable phrase in the tvTwitter step text.
     * It is read at click time, so it can be set after construction; while it is null, those
     * clicks are dropped.
     */
    var mOnVerifyClickListener: OnVerifyClickListener? = null

    /**
     * With attachToRoot true, inflate adds the layout's children to this view and returns this
     * view, so bindViews can safely cast it to ConstraintLayout for the binding root.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.view_airdrop_cxt_calculation, this, true)
        // Order matters: setupView reads binding, so the binding must be assigned first.
        binding = bindViews(view)
        setupView()
    }

    /**
     * The Int passed to onSelect is one of the action codes listed on mOnVerifyClickListener, not
     * a selectTab index.
     */
    interface OnVerifyClickListener {
        fun onSelect(tab: Int)
    }

    // Looks up a required child view and fails with the missing view's resource name
    private fun requireChild(id: Int, parent: View): View =
        ViewBindings.findChildViewById(parent, id)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Every lookup goes through requireChild, so a layout missing any listed id throws
     * NullPointerException during construction, naming the resource, rather than failing later.
     * Sub-panel children are searched under their own root because ids such as btn_go_discord,
     * btn_go_telegram and btn_go_twitter are looked up in more than one sub-panel. Searching them
     * under view could return the wrong sub-panel's button.
     */
    private fun bindViews(view: View): CxtCalculationBinding {
        val acceleratorRoot = requireChild(R.id.accelerator_binding, view) as LinearLayout
        // acceleratorRoot is passed twice: once as the binding root and once as the container that
        // selectTab shows and hides through acceleratorBinding.lnContainer.
        val acceleratorBinding = AcceleratorBinding(
            acceleratorRoot,
            requireChild(R.id.btn_go_badges, acceleratorRoot) as TextView,
            requireChild(R.id.btn_go_discord, acceleratorRoot) as TextView,
            requireChild(R.id.btn_go_telegram, acceleratorRoot) as TextView,
            requireChild(R.id.btn_go_twitter, acceleratorRoot) as TextView,
            requireChild(R.id.btn_plus, acceleratorRoot) as LinearLayout,
            requireChild(R.id.iv_plus, acceleratorRoot) as ImageView,
            acceleratorRoot,
            requireChild(R.id.tv_booster_badges, acceleratorRoot) as TextView,
            requireChild(R.id.tv_booster_plus, acceleratorRoot) as TextView,
            requireChild(R.id.tv_default_booster_value, acceleratorRoot) as TextView,
            requireChild(R.id.tv_plus, acceleratorRoot) as TextView,
            requireChild(R.id.tv_verification_discord, acceleratorRoot) as TextView,
            requireChild(R.id.tv_verification_telegram, acceleratorRoot) as TextView,
            requireChild(R.id.tv_verification_twitter, acceleratorRoot) as TextView
        )
        val activePointsRoot = requireChild(R.id.active_points_binding, view) as LinearLayout
        // activePointsRoot is also passed twice; the second use is the container toggled by
        // selectTab as activePointsBinding.lnContainer.
        val activePointsBinding = ActivePointsBinding(
            activePointsRoot,
            requireChild(R.id.btn_go_discord, activePointsRoot) as TextView,
            requireChild(R.id.btn_go_telegram, activePointsRoot) as TextView,
            requireChild(R.id.btn_go_twitter, activePointsRoot) as TextView,
            activePointsRoot,
            requireChild(R.id.tv_discord, activePointsRoot) as TextView,
            requireChild(R.id.tv_online, activePointsRoot) as TextView,
            requireChild(R.id.tv_telegram, activePointsRoot) as TextView,
            requireChild(R.id.tv_twitter, activePointsRoot) as TextView
        )
        // required by the layout but not kept in the binding
        requireChild(R.id.iv_add, view)
        requireChild(R.id.iv_multiply, view)
        val lnBoosterContainer = requireChild(R.id.ln_booster_container, view) as LinearLayout
        val lnBoosterInnerContainer = requireChild(R.id.ln_booster_inner_container, view) as LinearLayout
        // Like iv_add and iv_multiply, this id is only checked for presence, and the returned view
        // is discarded.
        requireChild(R.id.ln_formula_container, view)
        val lnMyPointsContainer = requireChild(R.id.ln_my_points_container, view) as LinearLayout
        val lnMyPointsInnerContainer = requireChild(R.id.ln_my_points_inner_container, view) as LinearLayout
        val lnPassiveContainer = requireChild(R.id.ln_passive_container, view) as LinearLayout
        val lnPassiveInnerContainer = requireChild(R.id.ln_passive_inner_container, view) as LinearLayout
        val passivePointsRoot = requireChild(R.id.passive_points_binding, view) as LinearLayout
        // passivePointsRoot doubles as passivePointsBinding.lnContainer, which selectTab toggles
        // as a whole.
        val passivePointsBinding = MultiStateBinding(
            passivePointsRoot,
            requireChild(R.id.btn_create_character, passivePointsRoot) as TextView,
            requireChild(R.id.btn_invite, passivePointsRoot) as TextView,
            requireChild(R.id.btn_team_building, passivePointsRoot) as TextView,
            passivePointsRoot,
            requireChild(R.id.tv_commission_invite, passivePointsRoot) as TextView,
            requireChild(R.id.tv_create_character, passivePointsRoot) as TextView,
            requireChild(R.id.tv_team_building, passivePointsRoot) as TextView
        )
        // The three number views are cast to AppCompatTextView, so the layout must declare them
        // with that type or a subclass; otherwise construction fails with ClassCastException.
        return CxtCalculationBinding(
            view as ConstraintLayout,
            acceleratorBinding,
            activePointsBinding,
            lnBoosterContainer,
            lnBoosterInnerContainer,
            lnMyPointsContainer,
            lnMyPointsInnerContainer,
            lnPassiveContainer,
            lnPassiveInnerContainer,
            passivePointsBinding,
            requireChild(R.id.tv_booster_num, view) as AppCompatTextView,
            requireChild(R.id.tv_my_points_num, view) as AppCompatTextView,
            requireChild(R.id.tv_passive_income_num, view) as AppCompatTextView,
            requireChild(R.id.tv_title, view) as TextView
        )
    }

    /**
     * Runs once from the constructor. The three containers map to tabs 0, 1 and 2 through
     * selectTab. The accelerator buttons send action codes 0 to 3 to the listener. Every button
     * goes through ViewUtils.singleClick with 300L rather than a plain setOnClickListener.
     */
    private fun setupView() {
        binding.apply {
            lnMyPointsContainer.setOnClickListener {
                selectTab(0)
            }

            lnBoosterContainer.setOnClickListener {
                selectTab(1)
            }

            lnPassiveContainer.setOnClickListener {
                selectTab(2)
            }

            ViewUtils.singleClick(300L, activePointsBinding.btnGoTwitter) {}

            ViewUtils.singleClick(300L, activePointsBinding.btnGoDiscord) {}

            ViewUtils.singleClick(300L, activePointsBinding.btnGoTelegram) {}

            // bindBoosterRewards sets btnPlus.isEnabled from the accelerating state, so this
            // button's look follows that state.
            ViewUtils.singleClick(300L, acceleratorBinding.btnPlus) {
                mOnVerifyClickListener?.onSelect(0)
            }

            // Codes 1, 2 and 3 are tied to btnGoTwitter, btnGoDiscord and btnGoTelegram in that
            // order; the host's onSelect must use the same mapping.
            ViewUtils.singleClick(300L, acceleratorBinding.btnGoTwitter) {
                mOnVerifyClickListener?.onSelect(1)
            }

            ViewUtils.singleClick(300L, acceleratorBinding.btnGoDiscord) {
                mOnVerifyClickListener?.onSelect(2)
            }

            ViewUtils.singleClick(300L, acceleratorBinding.btnGoTelegram) {
                mOnVerifyClickListener?.onSelect(3)
            }

            ViewUtils.singleClick(300L, acceleratorBinding.btnGoBadges) {}

            ViewUtils.singleClick(300L, passivePointsBinding.btnTeamBuilding) {}

            ViewUtils.singleClick(300L, passivePointsBinding.btnInvite) {}

            ViewUtils.singleClick(300L, passivePointsBinding.btnCreateCharacter) {}
        }
    }

    /**
     * Turns the panel into a static display. It fills fixed numbers, binds all three sub-panels
     * with no wallet data and then removes the container listeners set by setupView, so tapping
     * the containers no longer switches tabs. It does not call selectTab itself. The SuppressLint
     * covers the literal setText calls below.
     */
    @SuppressLint("SetTextI18n")
    fun setupDefaults() {
        binding.apply {
            ViewUtils.visible(tvTitle)
            // 设置面板背景和圆角
            root.setBackgroundResource(R.drawable.shape_corner8_222222)
            // Relative padding: 16dp at start and end, so both follow layout direction, 0 at the
            // top and 28dp at the bottom.
            root.setPaddingRelative(
                DisplayUtils.dpToPx(16), 0, DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(28)
            )

            // Literal values, not read from any data source.
            tvMyPointsNum.text = "188"
            tvBoosterNum.text = "1"
            tvPassiveIncomeNum.text = "27,679"
            bindActivePointsSteps()
            // With null, every bindBoosterRewards value falls back: default booster 1, plus 9,
            // each verification value 1 and unverified, and badges 0.
            bindBoosterRewards(null)
            bindPassivePointsTips()
            // setOnClickListener(null) removes the tab switching wired in setupView; selectTab can
            // still be called directly.
            lnMyPointsContainer.setOnClickListener(null)
            lnBoosterContainer.setOnClickListener(null)
            lnPassiveContainer.setOnClickListener(null)

            // Hides every action button in all three sub-panels, so none of the singleClick
            // handlers from setupView can be tapped.
            ViewUtils.gone(activePointsBinding.btnGoTwitter)
            ViewUtils.gone(activePointsBinding.btnGoDiscord)
            ViewUtils.gone(activePointsBinding.btnGoTelegram)

            ViewUtils.gone(acceleratorBinding.btnPlus)
            ViewUtils.gone(acceleratorBinding.btnGoTwitter)
            ViewUtils.gone(acceleratorBinding.btnGoDiscord)
            ViewUtils.gone(acceleratorBinding.btnGoTelegram)
            ViewUtils.gone(acceleratorBinding.btnGoBadges)

            ViewUtils.gone(passivePointsBinding.btnTeamBuilding)
            ViewUtils.gone(passivePointsBinding.btnInvite)
            ViewUtils.gone(passivePointsBinding.btnCreateCharacter)
        }
    }

    /**
     * 根据后端数据展示数值
     */
    fun bindBoosterRewards(walletDetail: WalletDetailResp?) {
        // Each value is read through the null-safe chain walletDetail.booster.*, rendered with
        // toPlainString and given a string fallback when any link is null. Most values are
        // prefixed with "+", formatted into a resource string and paired with a color for
        // SpanUtils.applyColors. For example, with no data plusBooster becomes "9", plusStrParam
        // becomes "+9", and s_accelerator_plus is formatted with "+9". That "+9" is then paired
        // with one of two colors chosen by isCheckInBefore.
        binding.apply {
            //检测签到状态
            val isCheckInBefore = UserDataCache.userHolder.isAccelerating()

            // "1" is used when walletDetail, booster or defaultBooster is null, as when
            // setupDefaults passes null.
            val defaultBooster = walletDetail?.booster?.defaultBooster?.toPlainString() ?: "1"

            val defaultParam = SpanUtils.applyColors(
                ResourceUtils.getFormattedString(root, R.string.s_rewards_cal_booster_tip1, defaultBooster),
                defaultBooster to ResourceUtils.getColor(R.color.color_39F881)
            )

            acceleratorBinding.tvDefaultBoosterValue.text = defaultParam

            val plusBooster = walletDetail?.booster?.plusBooster?.toPlainString() ?: "9"
            val plusStrParam = "+${plusBooster}"
            val plusStr = ResourceUtils.getFormattedString(root, R.string.s_accelerator_plus, plusStrParam)
            // The same isCheckInBefore flag sets the btnPlus enabled state, the ivPlus tint, the
            // tvPlus color and, below, the color paired with plusStrParam. A change to one branch
            // should keep all four in step.
            if (isCheckInBefore) {
                //已经签到过了
                acceleratorBinding.btnPlus.isEnabled = false
                acceleratorBinding.ivPlus.backgroundTintList =
                    ColorStateList.valueOf(ResourceUtils.getColor(R.color.color_3D3D3D))
                acceleratorBinding.tvPlus.setTextColor(ResourceUtils.getColor(R.color.color_3D3D3D))
            } else {
                //没签到过
                acceleratorBinding.btnPlus.isEnabled = true
                acceleratorBinding.ivPlus.backgroundTintList =
                    ColorStateList.valueOf(ResourceUtils.getColor(R.color.color_FFE712))
                acceleratorBinding.tvPlus.setTextColor(ResourceUtils.getColor(R.color.white))
            }
            acceleratorBinding.tvBoosterPlus.text = SpanUtils.applyColors(
                plusStr,
                plusStrParam to if (isCheckInBefore) {
                    ResourceUtils.getColor(R.color.color_39F881)
                } else {
                    ResourceUtils.getColor(R.color.color_CCCCCE)
                }
            )
            // All three verification values fall back to "1", and each is prefixed with "+" so the
            // formatted text and the colored part use the same string.
            val twitterStatusStr = walletDetail?.booster?.twitter?.value?.toPlainString() ?: "1"
            val twitterStatusParam = "+${twitterStatusStr}"
            val twitterStatusStrRes =
                ResourceUtils.getFormattedString(root, R.string.s_accelerator_verification_twitter, twitterStatusParam)

            val discordStatusStr = walletDetail?.booster?.discord?.value?.toPlainString() ?: "1"
            val discordStatusParam = "+${discordStatusStr}"
            val discordStatusStrRes =
                ResourceUtils.getFormattedString(root, R.string.s_accelerator_verification_discord, discordStatusParam)

            val telegramStatusStr = walletDetail?.booster?.telegram?.value?.toPlainString() ?: "1"
            val telegramStatusParam = "+${telegramStatusStr}"
            val telegramStatusStrRes =
                ResourceUtils.getFormattedString(root, R.string.s_accelerator_verification_telegram, telegramStatusParam)

            // Only an exact 1 counts as verified; null, 0 or any other value leaves the row
            // unverified. An unverified row keeps the join or verify label, the unverified color
            // and an enabled button.
            val twitterStatus = walletDetail?.booster?.twitter?.verified == 1
            val discordStatus = walletDetail?.booster?.discord?.verified == 1
            val telegramStatus = walletDetail?.booster?.telegram?.verified == 1

            // btnGoTelegram and btnGoDiscord switch between s_join and s_joined, while
            // btnGoTwitter uses s_verify and s_verified.
            acceleratorBinding.btnGoTelegram.text = ResourceUtils.getString(
                root, if (telegramStatus) R.string.s_joined else R.string.s_join
            )

            acceleratorBinding.btnGoTwitter.text = ResourceUtils.getString(
                root, if (twitterStatus) R.string.s_verified else R.string.s_verify
            )

            acceleratorBinding.btnGoDiscord.text = ResourceUtils.getString(
                root, if (discordStatus) R.string.s_joined else R.string.s_join
            )

            // Each verification line colors its "+value" part according to that row's verified
            // flag.
            acceleratorBinding.tvVerificationTwitter.text = SpanUtils.applyColors(
                twitterStatusStrRes,
                twitterStatusParam to ResourceUtils.getColor(
                    if (twitterStatus) R.color.color_39F881 else R.color.color_CCCCCE
                )
            )
            acceleratorBinding.tvVerificationDiscord.text = SpanUtils.applyColors(
                discordStatusStrRes,
                discordStatusParam to ResourceUtils.getColor(
                    if (discordStatus) R.color.color_39F881 else R.color.color_CCCCCE
                )
            )
            acceleratorBinding.tvVerificationTelegram.text = SpanUtils.applyColors(
                telegramStatusStrRes,
                telegramStatusParam to ResourceUtils.getColor(
                    if (telegramStatus) R.color.color_39F881 else R.color.color_CCCCCE
                )
            )

            // A verified row's button is disabled; with null data, all three stay enabled.
            acceleratorBinding.btnGoTwitter.isEnabled = !twitterStatus
            acceleratorBinding.btnGoDiscord.isEnabled = !discordStatus
            acceleratorBinding.btnGoTelegram.isEnabled = !telegramStatus

            // The badges value falls back to "0", giving "+0". Unlike the other rows, it always
            // gets the same color, whatever the state.
            val badgesStatusStr = walletDetail?.booster?.badgesBooster?.toPlainString() ?: "0"
            val badgesStatusStrParam = "+${badgesStatusStr}"
            val badgesStatusStrRes =
                ResourceUtils.getFormattedString(root, R.string.s_accelerator_badges, badgesStatusStrParam)
            acceleratorBinding.tvBoosterBadges.text = SpanUtils.applyColors(
                badgesStatusStrRes,
                badgesStatusStrParam to ResourceUtils.getColor(R.color.color_39F881)
            )
        }

    }

    /**
     * Fills the four step lines from resources only, with no wallet data. Steps 1, 3 and 4 each
     * pair two sub-strings with one color. Step 2 on tvTwitter gets a clickable phrase that sends
     * action code 4 to the listener.
     */
    fun bindActivePointsSteps() {
        binding.apply {
            activePointsBinding.tvOnline.text = SpanUtils.applyColors(
                ResourceUtils.getString(root, R.string.s_active_points_step1),
                ResourceUtils.getString(root, R.string.s_active_points_step1_bold1) to
                        ResourceUtils.getColor(R.color.color_CCCCCE),
                ResourceUtils.getString(root, R.string.s_active_points_step1_bold2) to
                        ResourceUtils.getColor(R.color.color_CCCCCE)
            )

            // Holds the phrase to find in the step text, its color and the callback; the callback
            // reads mOnVerifyClickListener when tapped, not when this object is built.
            val clickableText = ClickableText(
                ResourceUtils.getString(root, R.string.s_active_points_step2_bold),
                ResourceUtils.getColor(R.color.color_2CB5FF)
            ) {
                mOnVerifyClickListener?.onSelect(4)
            }
            // LinkMovementMethod dispatches taps in a TextView to its clickable spans; without it,
            // the phrase would be drawn but would not react.
            activePointsBinding.tvTwitter.setMovementMethod(LinkMovementMethod.getInstance())
            // 0x00000000 is a fully transparent ARGB value, so no highlight box appears while the
            // phrase is pressed.
            activePointsBinding.tvTwitter.setHighlightColor(0x00000000)
            val stepTwoText = ResourceUtils.getString(root, R.string.s_active_points_step2)
            val stepTwoSpannable: SpannableString
            // Blank resource text yields an empty spannable, and no span is set.
            if (stepTwoText.isBlank()) {
                stepTwoSpannable = SpannableString("")
            } else {
                stepTwoSpannable = SpannableString(stepTwoText)
                // Any exception during span setup is printed and swallowed. tvTwitter still
                // receives stepTwoSpannable below, possibly without spans.
                try {
                    // indexOf finds only the first occurrence. If the phrase is absent, start is
                    // -1 and the text shows without spans. For example, "Follow us here" with
                    // target "here" gives start 10 and end 14.
                    val start = stepTwoText.indexOf(clickableText.targetText)
                    if (start >= 0) {
                        val end = clickableText.targetText.length + start
                        // Two spans cover the same range: one handles the tap and a separate
                        // ForegroundColorSpan applies the phrase color. SPAN_EXCLUSIVE_EXCLUSIVE
                        // keeps text inserted at either edge outside both spans.
                        stepTwoSpannable.setSpan(
                            ClickableTextSpan(clickableText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        stepTwoSpannable.setSpan(
                            ForegroundColorSpan(clickableText.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            activePointsBinding.tvTwitter.text = stepTwoSpannable

            // Step 3 follows the same pattern as step 1: the full string plus two sub-strings
            // paired with one color.
            activePointsBinding.tvDiscord.text = SpanUtils.applyColors(
                ResourceUtils.getString(root, R.string.s_active_points_step3),
                ResourceUtils.getString(root, R.string.s_active_points_step3_bold1) to
                        ResourceUtils.getColor(R.color.color_CCCCCE),
                ResourceUtils.getString(root, R.string.s_active_points_step3_bold2) to
                        ResourceUtils.getColor(R.color.color_CCCCCE)
            )

            activePointsBinding.tvTelegram.text = SpanUtils.applyColors(
                ResourceUtils.getString(root, R.string.s_active_points_step4),
                ResourceUtils.getString(root, R.string.s_active_points_step4_bold1) to
                        ResourceUtils.getColor(R.color.color_CCCCCE),
                ResourceUtils.getString(root, R.string.s_active_points_step4_bold2) to
                        ResourceUtils.getColor(R.color.color_CCCCCE)
            )
        }

    }


    /**
     * Each of the three passive tips pairs one sub-string with the same color; no wallet data is
     * read here.
     */
    fun bindPassivePointsTips() {
        binding.apply {
            passivePointsBinding.tvTeamBuilding.text = SpanUtils.applyColors(
                ResourceUtils.getString(root, R.string.s_rewards_cal_passive_tip1),
                ResourceUtils.getString(root, R.string.s_rewards_cal_passive_tip1_blod) to
                        ResourceUtils.getColor(R.color.white)
            )
            passivePointsBinding.tvCommissionInvite.text = SpanUtils.applyColors(
                ResourceUtils.getString(root, R.string.s_rewards_cal_passive_tip2),
                ResourceUtils.getString(root, R.string.s_rewards_cal_passive_tip2_blod) to
                        ResourceUtils.getColor(R.color.white)
            )
            passivePointsBinding.tvCreateCharacter.text = SpanUtils.applyColors(
                ResourceUtils.getString(root, R.string.s_rewards_cal_passive_tip3),
                ResourceUtils.getString(root, R.string.s_rewards_cal_passive_tip3_blod) to
                        ResourceUtils.getColor(R.color.white)
            )
        }
    }

    /**
     * Only 0, 1 and 2 do anything; any other tabId leaves every view unchanged. The chosen tab's
     * outer container gets the selected drawable and its inner container turns transparent. The
     * other two outer containers turn transparent, and their inner containers get the bordered
     * shape. The matching sub-panel is shown and the other two are hidden. No field records the
     * current tab.
     */
    fun selectTab(tabId: Int) {
        binding.apply {
            when (tabId) {
                0 -> {
                    lnMyPointsContainer.setBackgroundResource(R.drawable.ic_cxt_calculation_selected)
                    lnBoosterContainer.setBackgroundResource(R.color.transparent)
                    lnPassiveContainer.setBackgroundResource(R.color.transparent)
                    lnMyPointsInnerContainer.setBackgroundResource(R.color.transparent)
                    lnBoosterInnerContainer.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                    lnPassiveInnerContainer.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                    ViewUtils.visible(activePointsBinding.lnContainer)
                    ViewUtils.gone(acceleratorBinding.lnContainer)
                    ViewUtils.gone(passivePointsBinding.lnContainer)
                }

                // Tab 1 shows the accelerator sub-panel that bindBoosterRewards fills.
                1 -> {
                    lnMyPointsContainer.setBackgroundResource(R.color.transparent)
                    lnBoosterContainer.setBackgroundResource(R.drawable.ic_cxt_calculation_selected)
                    lnPassiveContainer.setBackgroundResource(R.color.transparent)
                    lnMyPointsInnerContainer.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                    lnBoosterInnerContainer.setBackgroundResource(R.color.transparent)
                    lnPassiveInnerContainer.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                    ViewUtils.gone(activePointsBinding.lnContainer)
                    ViewUtils.visible(acceleratorBinding.lnContainer)
                    ViewUtils.gone(passivePointsBinding.lnContainer)
                }

                // Tab 2 shows the passive-points sub-panel filled by bindPassivePointsTips.
                2 -> {
                    lnMyPointsContainer.setBackgroundResource(R.color.transparent)
                    lnBoosterContainer.setBackgroundResource(R.color.transparent)
                    lnPassiveContainer.setBackgroundResource(R.drawable.ic_cxt_calculation_selected)
                    lnMyPointsInnerContainer.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                    lnBoosterInnerContainer.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                    lnPassiveInnerContainer.setBackgroundResource(R.color.transparent)
                    ViewUtils.gone(activePointsBinding.lnContainer)
                    ViewUtils.gone(acceleratorBinding.lnContainer)
                    ViewUtils.visible(passivePointsBinding.lnContainer)
                }
            }
        }
    }
}
