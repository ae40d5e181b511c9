/*
 * Shows a points calculation panel with three tabs (my points, booster and passive income), each
 * revealing one of three included cards, and fills the booster card from cached wallet data. The
 * constructor inflates the layout into this view and looks up every child by ID. It builds two
 * CalculationBinding objects: one for the accelerator card, and one for the whole panel that also
 * holds the card bindings. It then wires tab clicks to selectTab and buttons to click actions.
 * refresh rewrites texts, colors and enabled states on the accelerator card, and selectTab swaps
 * tab backgrounds and card visibility; both reach views only through binding, which init fills
 * first.
 */
package xyz.valsazo.gptx.mvp.main.account

import app.account.CalculationViewClickAction
import app.account.ListCallback
import app.account.NavigationClickAction
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewUtils
import app.viewbinding.ActivePointsBinding
import app.media.SpanUtils
import app.media.UserDataCache
import app.util.ResUtils
import app.viewbinding.CalculationBinding
import app.viewbinding.MultiStateBinding
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBindings as ViewLookup
import xyz.valsazo.gptx.R

/**
 * Only the two-argument constructor used for XML inflation is declared, so the view cannot be
 * created with a default style attribute argument.
 */
class CAICalculationView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    // CalculationBinding backs both this view's layout and the accelerator card,
    // so several of its fields hold a different view in each of the two.
    @JvmField
    val binding: CalculationBinding

    /**
     * Starts null, and this class never assigns it, so it holds whatever a caller sets.
     */
    var mOnViewClickListener: ListCallback? = null

    init {
        // With attachToRoot true, inflate returns the root passed in, so view is this panel itself
        // and the layout's children are now its children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_airdrop_cai_calculation, this, true)

        // Fails the way generated view binding code does when a required child view is absent
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // ViewBindings.findChildViewById searches every descendant of the given root, not only its
        // direct children. Each card's root is looked up first, and the card's children are then
        // searched inside it, so an ID used in more than one card, such as btn_go_discord,
        // resolves to this card's copy.
        val acceleratorView = ViewBindings.findChildViewById<View>(view, R.id.accelerator_binding)
            ?: missingView(view, R.id.accelerator_binding)
        // The cast is to a nullable type, so an absent view reaches missingView and throws
        // NullPointerException, while a present view of another type throws ClassCastException
        // here.
        val btnGetSdid = ViewLookup.findChildViewById(acceleratorView, R.id.btn_get_sdid) as TextView?
            ?: missingView(acceleratorView, R.id.btn_get_sdid)
        val btnGoBadges = ViewLookup.findChildViewById(acceleratorView, R.id.btn_go_badges) as TextView?
            ?: missingView(acceleratorView, R.id.btn_go_badges)
        val btnGoDiscord = ViewLookup.findChildViewById(acceleratorView, R.id.btn_go_discord) as TextView?
            ?: missingView(acceleratorView, R.id.btn_go_discord)
        val btnGoTelegram = ViewLookup.findChildViewById(acceleratorView, R.id.btn_go_telegram) as TextView?
            ?: missingView(acceleratorView, R.id.btn_go_telegram)
        val btnGoTwitter = ViewLookup.findChildViewById(acceleratorView, R.id.btn_go_twitter) as TextView?
            ?: missingView(acceleratorView, R.id.btn_go_twitter)
        val btnPlus = ViewLookup.findChildViewById(acceleratorView, R.id.btn_plus) as LinearLayout?
            ?: missingView(acceleratorView, R.id.btn_plus)
        val ivPlus = ViewLookup.findChildViewById(acceleratorView, R.id.iv_plus) as ImageView?
            ?: missingView(acceleratorView, R.id.iv_plus)
        // The card's root must be a LinearLayout or this cast throws; it is passed in two argument
        // positions below, so two fields of the card binding hold the same view.
        val acceleratorRoot = acceleratorView as LinearLayout
        val tvBoosterBadges = ViewLookup.findChildViewById(acceleratorView, R.id.tv_booster_badges) as TextView?
            ?: missingView(acceleratorView, R.id.tv_booster_badges)
        val tvBoosterPlus = ViewLookup.findChildViewById(acceleratorView, R.id.tv_booster_plus) as TextView?
            ?: missingView(acceleratorView, R.id.tv_booster_plus)
        val tvBoosterSdid = ViewLookup.findChildViewById(acceleratorView, R.id.tv_booster_sdid) as TextView?
            ?: missingView(acceleratorView, R.id.tv_booster_sdid)
        val tvDefaultBoosterValue =
            ViewLookup.findChildViewById(acceleratorView, R.id.tv_default_booster_value) as TextView?
                ?: missingView(acceleratorView, R.id.tv_default_booster_value)
        val tvPlus = ViewLookup.findChildViewById(acceleratorView, R.id.tv_plus) as TextView?
            ?: missingView(acceleratorView, R.id.tv_plus)
        val tvVerificationDiscord =
            ViewLookup.findChildViewById(acceleratorView, R.id.tv_verification_discord) as TextView?
                ?: missingView(acceleratorView, R.id.tv_verification_discord)
        val tvVerificationTelegram =
            ViewLookup.findChildViewById(acceleratorView, R.id.tv_verification_telegram) as TextView?
                ?: missingView(acceleratorView, R.id.tv_verification_telegram)
        val tvVerificationTwitter =
            ViewLookup.findChildViewById(acceleratorView, R.id.tv_verification_twitter) as TextView?
                ?: missingView(acceleratorView, R.id.tv_verification_twitter)
        // This card-level binding is what refresh later pulls back out of the panel binding's
        // btnGoDiscordOrAccelerator field. There its fields hold the card's buttons and texts, not
        // the panel containers they hold in the outer binding.
        val accelerator = CalculationBinding(
            acceleratorRoot, btnGetSdid, btnGoBadges, btnGoDiscord, btnGoTelegram, btnGoTwitter,
            btnPlus, ivPlus, acceleratorRoot, tvBoosterBadges, tvBoosterPlus, tvBoosterSdid,
            tvDefaultBoosterValue, tvPlus, tvVerificationDiscord, tvVerificationTelegram, tvVerificationTwitter
        )

        // The active points card reuses the Discord, Telegram and Twitter button IDs of the
        // accelerator card, which is why its buttons are searched under its own root.
        val activePointsView = ViewBindings.findChildViewById<View>(view, R.id.active_points_binding)
            ?: missingView(view, R.id.active_points_binding)
        val activeBtnGoDiscord = ViewLookup.findChildViewById(activePointsView, R.id.btn_go_discord) as TextView?
            ?: missingView(activePointsView, R.id.btn_go_discord)
        val activeBtnGoTelegram = ViewLookup.findChildViewById(activePointsView, R.id.btn_go_telegram) as TextView?
            ?: missingView(activePointsView, R.id.btn_go_telegram)
        val activeBtnGoTwitter = ViewLookup.findChildViewById(activePointsView, R.id.btn_go_twitter) as TextView?
            ?: missingView(activePointsView, R.id.btn_go_twitter)
        val activePointsRoot = activePointsView as LinearLayout
        val tvDiscord = ViewLookup.findChildViewById(activePointsView, R.id.tv_discord) as TextView?
            ?: missingView(activePointsView, R.id.tv_discord)
        val tvOnline = ViewLookup.findChildViewById(activePointsView, R.id.tv_online) as TextView?
            ?: missingView(activePointsView, R.id.tv_online)
        val tvTelegram = ViewLookup.findChildViewById(activePointsView, R.id.tv_telegram) as TextView?
            ?: missingView(activePointsView, R.id.tv_telegram)
        val tvTwitter = ViewLookup.findChildViewById(activePointsView, R.id.tv_twitter) as TextView?
            ?: missingView(activePointsView, R.id.tv_twitter)
        // As with the accelerator card, the card root fills two argument positions, including the
        // lnContainer that selectTab shows and hides.
        val activePoints = ActivePointsBinding(
            activePointsRoot, activeBtnGoDiscord, activeBtnGoTelegram, activeBtnGoTwitter,
            activePointsRoot, tvDiscord, tvOnline, tvTelegram, tvTwitter
        )

        // These panel-level IDs are searched across the whole panel tree, so the first matching
        // descendant is the one bound.
        val ivAdd = ViewLookup.findChildViewById(view, R.id.iv_add) as ImageView?
            ?: missingView(view, R.id.iv_add)
        val ivMultiply = ViewLookup.findChildViewById(view, R.id.iv_multiply) as ImageView?
            ?: missingView(view, R.id.iv_multiply)
        val lnBoosterContainer = ViewLookup.findChildViewById(view, R.id.ln_booster_container) as LinearLayout?
            ?: missingView(view, R.id.ln_booster_container)
        val lnBoosterInnerContainer =
            ViewLookup.findChildViewById(view, R.id.ln_booster_inner_container) as LinearLayout?
                ?: missingView(view, R.id.ln_booster_inner_container)
        val lnFormulaContainer = ViewLookup.findChildViewById(view, R.id.ln_formula_container) as LinearLayout?
            ?: missingView(view, R.id.ln_formula_container)
        val lnMyPointsContainer = ViewLookup.findChildViewById(view, R.id.ln_my_points_container) as LinearLayout?
            ?: missingView(view, R.id.ln_my_points_container)
        val lnMyPointsInnerContainer =
            ViewLookup.findChildViewById(view, R.id.ln_my_points_inner_container) as LinearLayout?
                ?: missingView(view, R.id.ln_my_points_inner_container)
        val lnPassiveContainer = ViewLookup.findChildViewById(view, R.id.ln_passive_container) as LinearLayout?
            ?: missingView(view, R.id.ln_passive_container)
        val lnPassiveInnerContainer =
            ViewLookup.findChildViewById(view, R.id.ln_passive_inner_container) as LinearLayout?
                ?: missingView(view, R.id.ln_passive_inner_container)

        // The passive points card gets a MultiStateBinding, whose lnContainer selectTab casts to
        // LinearLayout when toggling it.
        val passivePointsView = ViewBindings.findChildViewById<View>(view, R.id.passive_points_binding)
            ?: missingView(view, R.id.passive_points_binding)
        val btnCreateCharacter =
            ViewLookup.findChildViewById(passivePointsView, R.id.btn_create_character) as TextView?
                ?: missingView(passivePointsView, R.id.btn_create_character)
        val btnInvite = ViewLookup.findChildViewById(passivePointsView, R.id.btn_invite) as TextView?
            ?: missingView(passivePointsView, R.id.btn_invite)
        val btnTeamBuilding = ViewLookup.findChildViewById(passivePointsView, R.id.btn_team_building) as TextView?
            ?: missingView(passivePointsView, R.id.btn_team_building)
        val passivePointsRoot = passivePointsView as LinearLayout
        val tvCommissionInvite =
            ViewLookup.findChildViewById(passivePointsView, R.id.tv_commission_invite) as TextView?
                ?: missingView(passivePointsView, R.id.tv_commission_invite)
        val tvCreateCharacter =
            ViewLookup.findChildViewById(passivePointsView, R.id.tv_create_character) as TextView?
                ?: missingView(passivePointsView, R.id.tv_create_character)
        val tvTeamBuilding = ViewLookup.findChildViewById(passivePointsView, R.id.tv_team_building) as TextView?
            ?: missingView(passivePointsView, R.id.tv_team_building)
        val passivePoints = MultiStateBinding(
            passivePointsRoot, btnCreateCharacter, btnInvite, btnTeamBuilding,
            passivePointsRoot, tvCommissionInvite, tvCreateCharacter, tvTeamBuilding
        )

        // The three number fields must be AppCompatTextView, not just TextView, or the casts throw
        // during construction.
        val tvBoosterNum = ViewLookup.findChildViewById(view, R.id.tv_booster_num) as AppCompatTextView?
            ?: missingView(view, R.id.tv_booster_num)
        val tvMyPointsNum = ViewLookup.findChildViewById(view, R.id.tv_my_points_num) as AppCompatTextView?
            ?: missingView(view, R.id.tv_my_points_num)
        val tvPassiveIncomeNum =
            ViewLookup.findChildViewById(view, R.id.tv_passive_income_num) as AppCompatTextView?
                ?: missingView(view, R.id.tv_passive_income_num)
        val tvTitle = ViewLookup.findChildViewById(view, R.id.tv_title) as TextView?
            ?: missingView(view, R.id.tv_title)

        // The cast succeeds because view is this panel, which is a ConstraintLayout. Note that the
        // card bindings take slots that, in the card binding, hold buttons and texts.
        binding = CalculationBinding(
            view as ConstraintLayout, accelerator, activePoints, ivAdd, ivMultiply,
            lnBoosterContainer, lnBoosterInnerContainer, lnFormulaContainer, lnMyPointsContainer,
            lnMyPointsInnerContainer, lnPassiveContainer, lnPassiveInnerContainer, passivePoints,
            tvBoosterNum, tvMyPointsNum, tvPassiveIncomeNum, tvTitle
        )

        // The tab indexes 0, 1 and 2 passed here are the only values selectTab acts on; any other
        // index leaves the panel unchanged.
        lnMyPointsContainer.setOnClickListener {
            selectTab(0)
        }
        lnBoosterContainer.setOnClickListener {
            selectTab(1)
        }
        lnPassiveContainer.setOnClickListener {
            selectTab(2)
        }

        // The active points card's buttons share static navigation actions, unlike the accelerator
        // buttons, which get actions bound to this view.
        ViewUtils.singleClick(activeBtnGoTwitter, NavigationClickAction.twitterShareAction)
        ViewUtils.singleClick(activeBtnGoDiscord, NavigationClickAction.discordAction)
        ViewUtils.singleClick(activeBtnGoTelegram, NavigationClickAction.telegramAction)

        // Every accelerator button except badges gets its own CalculationViewClickAction holding
        // this view and a distinct code from 0 to 4. This block is the only place that pairs codes
        // with buttons, so changing it changes which code each button sends.
        ViewUtils.singleClick(btnPlus, CalculationViewClickAction(this, 2))
        ViewUtils.singleClick(btnGoTwitter, CalculationViewClickAction(this, 3))
        ViewUtils.singleClick(btnGoDiscord, CalculationViewClickAction(this, 4))
        ViewUtils.singleClick(btnGoTelegram, CalculationViewClickAction(this, 0))
        ViewUtils.singleClick(btnGoBadges, NavigationClickAction.badgesAction)
        ViewUtils.singleClick(btnGetSdid, CalculationViewClickAction(this, 1))

        // The passive points buttons are wired to shared navigation actions, one per button.
        ViewUtils.singleClick(btnTeamBuilding, NavigationClickAction.homeAction)
        ViewUtils.singleClick(btnInvite, NavigationClickAction.feedAction)
        ViewUtils.singleClick(btnCreateCharacter, NavigationClickAction.profileAction)
    }

    /**
     * Works only on the accelerator card. It can run whichever tab is visible, and it rebuilds
     * every text and state from UserDataCache each time.
     */
    fun refresh() {
        // When the cached user has no wallet detail, the method returns before touching any view,
        // so earlier texts and states stay as they were.
        val userData = UserDataCache.userHolder
        val walletDetail = userData.walletDetail ?: return
        val boost = walletDetail.booster
        // The panel binding keeps the accelerator card binding in this field; the cast fails if
        // the binding wiring in init changes.
        val accelerator = binding.btnGoDiscordOrAccelerator as CalculationBinding

        // A missing booster object or value falls back to the text "1". The same string goes into
        // the formatted text and into the pair handed to SpanUtils.applyColors with the green
        // color.
        val defaultBooster = "${boost?.defaultBooster?.toPlainString() ?: "1"}"
        val defaultBoosterText =
            ResUtils.getFormattedString(this, R.string.s_rewards_cal_booster_tip1, defaultBooster)
        (accelerator.tvDefaultBoosterValueOrLnPassiveInner as TextView).text = SpanUtils.applyColors(
            defaultBoosterText,
            defaultBooster to ResUtils.getColor(this, R.color.color_39F881)
        )

        // The plus value is shown with a leading plus sign and falls back to "+9" when absent; for
        // example, plusBooster 2 gives "+2".
        val plus = "+${boost?.plusBooster?.toPlainString() ?: "9"}"
        val plusText = ResUtils.getFormattedString(this, R.string.s_accelerator_plus, plus)
        // While accelerating, the plus button is disabled and both its icon tint and label turn
        // grey, so the state is visible besides the enabled flag.
        if (userData.isAccelerating()) {
            accelerator.btnPlusOrLnBoosterInner.isEnabled = false
            accelerator.ivPlus.setBackgroundTintList(
                ColorStateList.valueOf(
                    ResUtils.getColor(
                        this,
                        R.color.color_3D3D3D
                    )
                )
            )
            (accelerator.tvPlusOrPassivePoints as TextView).setTextColor(ResUtils.getColor(this, R.color.color_3D3D3D))
        } else {
            // When not accelerating, the plus button is re-enabled with a yellow icon and a white
            // label, undoing the branch above on a later refresh.
            accelerator.btnPlusOrLnBoosterInner.isEnabled = true
            accelerator.ivPlus.setBackgroundTintList(
                ColorStateList.valueOf(
                    ResUtils.getColor(
                        this,
                        R.color.color_FFE712
                    )
                )
            )
            (accelerator.tvPlusOrPassivePoints as TextView).setTextColor(ResUtils.getColor(this, R.color.white))
        }
        (accelerator.tvBoosterPlusOrLnMyPointsInner as TextView).text = SpanUtils.applyColors(
            plusText,
            plus to if (userData.isAccelerating()) {
                // Accelerating colors the plus amount green, matching the disabled button above.
                ResUtils.getColor(this, R.color.color_39F881)
            } else {
                // Otherwise the plus amount is grey, even though the button itself is active.
                ResUtils.getColor(this, R.color.color_CCCCCE)
            }
        )

        // Each social booster falls back to "+1" when its entry or value is missing, independently
        // of the other two.
        val twitter = "+${boost?.twitter?.value?.toPlainString() ?: "1"}"
        val twitterText =
            ResUtils.getFormattedString(this, R.string.s_accelerator_verification_twitter, twitter)
        val discord = "+${boost?.discord?.value?.toPlainString() ?: "1"}"
        val discordText =
            ResUtils.getFormattedString(this, R.string.s_accelerator_verification_discord, discord)
        val telegram = "+${boost?.telegram?.value?.toPlainString() ?: "1"}"
        val telegramText =
            ResUtils.getFormattedString(this, R.string.s_accelerator_verification_telegram, telegram)

        // Only a status of exactly 1 counts as verified. A missing entry becomes 0, and any other
        // number, such as 2, is treated as unverified.
        val twitterVerified = (boost?.twitter?.verified ?: 0) == 1
        val discordVerified = (boost?.discord?.verified ?: 0) == 1
        val telegramVerified = (boost?.telegram?.verified ?: 0) == 1

        (accelerator.btnGoTwitter as TextView).text =
            ResUtils.getString(this, if (twitterVerified) R.string.s_verified else R.string.s_verify)
        (accelerator.btnGoDiscordOrAccelerator as TextView).text =
            ResUtils.getString(this, if (discordVerified) R.string.s_joined else R.string.s_join)
        (accelerator.btnGoTelegramOrActivePoints as TextView).text =
            ResUtils.getString(this, if (telegramVerified) R.string.s_joined else R.string.s_join)

        // A verified channel shows its amount in green, and a pending one in grey. Right after
        // this, each verified channel's button is disabled, and an unverified one is re-enabled.
        accelerator.tvVerificationTwitter.text =
            SpanUtils.applyColors(
                twitterText,
                twitter to ResUtils.getColor(
                    this,
                    if (twitterVerified) R.color.color_39F881 else R.color.color_CCCCCE
                )
            )
        accelerator.tvVerificationDiscord.text =
            SpanUtils.applyColors(discordText, discord to ResUtils.getColor(
                this,
                if (discordVerified) R.color.color_39F881 else R.color.color_CCCCCE
            ))
        accelerator.tvVerificationTelegram.text =
            SpanUtils.applyColors(telegramText, telegram to ResUtils.getColor(
                this,
                if (telegramVerified) R.color.color_39F881 else R.color.color_CCCCCE
            ))
        (accelerator.btnGoTwitter as TextView).isEnabled = !twitterVerified
        (accelerator.btnGoDiscordOrAccelerator as TextView).isEnabled = !discordVerified
        (accelerator.btnGoTelegramOrActivePoints as TextView).isEnabled = !telegramVerified

        // The sdid amount falls back to "+0" when missing.
        val sdid = "+${boost?.sdid?.value?.toPlainString() ?: "0"}"
        val sdidText = ResUtils.getFormattedString(this, R.string.s_claim_sdid, sdid)
        // Claimed means claiming is enabled and mintStatus is non-zero. For example, claimEnabled
        // true with mintStatus 1 is claimed, while a null mintStatus becomes 0 and is not claimed.
        val claimedSdid =
            userData.claimEnabled && (userData.walletDetail?.booster?.sdid?.mintStatus ?: 0) != 0
        (accelerator.tvBoosterSdidOrLnPassive as TextView).text =
            SpanUtils.applyColors(sdidText, sdid to ResUtils.getColor(
                this,
                if (claimedSdid) R.color.color_39F881 else R.color.color_CCCCCE
            ))
        // The net effect is enabled = claimEnabled and not claimed. With claiming turned off, the
        // button is disabled whatever the mint status.
        if (userData.claimEnabled) {
            accelerator.btnGetSdid.isEnabled = !claimedSdid
        } else {
            accelerator.btnGetSdid.isEnabled = false
        }

        // Badges fall back to "+0" and, unlike the other amounts, are always shown in green.
        val badges = "+${boost?.badgesBooster?.toPlainString() ?: "0"}"
        val badgesText = ResUtils.getFormattedString(this, R.string.s_accelerator_badges, badges)
        (accelerator.tvBoosterBadgesOrLnMyPoints as TextView).text =
            SpanUtils.applyColors(badgesText, badges to ResUtils.getColor(
                this,
                R.color.color_39F881
            ))
    }

    /**
     * Uses only the panel binding. The chosen tab's outer container gets the selected drawable and
     * its inner container goes transparent; the other two outers go transparent and their inners
     * get the bordered shape. Exactly one of the three cards is left visible.
     */
    fun selectTab(tab: Int) {
        when (tab) {
            // Tab 0 selects my points, whose outer and inner containers sit in the binding fields
            // named for badges and booster plus, and it shows the active points card.
            0 -> {
                (binding.tvBoosterBadgesOrLnMyPoints as LinearLayout).setBackgroundResource(R.drawable.ic_cxt_calculation_selected)
                binding.lnBoosterContainer.setBackgroundResource(R.color.transparent)
                (binding.tvBoosterSdidOrLnPassive as LinearLayout).setBackgroundResource(R.color.transparent)
                (binding.tvBoosterPlusOrLnMyPointsInner as LinearLayout).setBackgroundResource(R.color.transparent)
                binding.btnPlusOrLnBoosterInner.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                (binding.tvDefaultBoosterValueOrLnPassiveInner as LinearLayout).setBackgroundResource(R.drawable.shape_corner6_border_303030)
                // Visibility is set for all three cards in every branch, so switching tabs never
                // leaves two cards showing.
                ViewUtils.visible((binding.btnGoTelegramOrActivePoints as ActivePointsBinding).lnContainer)
                ViewUtils.gone((binding.btnGoDiscordOrAccelerator as CalculationBinding).lnContainer)
                ViewUtils.gone((binding.tvPlusOrPassivePoints as MultiStateBinding).lnContainer as LinearLayout)
            }

            // Tab 1 selects the booster container, clears its inner container held in
            // btnPlusOrLnBoosterInner, and shows the accelerator card.
            1 -> {
                (binding.tvBoosterBadgesOrLnMyPoints as LinearLayout).setBackgroundResource(R.color.transparent)
                binding.lnBoosterContainer.setBackgroundResource(R.drawable.ic_cxt_calculation_selected)
                (binding.tvBoosterSdidOrLnPassive as LinearLayout).setBackgroundResource(R.color.transparent)
                (binding.tvBoosterPlusOrLnMyPointsInner as LinearLayout).setBackgroundResource(R.drawable.shape_corner6_border_303030)
                binding.btnPlusOrLnBoosterInner.setBackgroundResource(R.color.transparent)
                (binding.tvDefaultBoosterValueOrLnPassiveInner as LinearLayout).setBackgroundResource(R.drawable.shape_corner6_border_303030)
                ViewUtils.gone((binding.btnGoTelegramOrActivePoints as ActivePointsBinding).lnContainer)
                ViewUtils.visible((binding.btnGoDiscordOrAccelerator as CalculationBinding).lnContainer)
                ViewUtils.gone((binding.tvPlusOrPassivePoints as MultiStateBinding).lnContainer as LinearLayout)
            }

            // Tab 2 selects the passive container held in tvBoosterSdidOrLnPassive, clears its
            // inner held in tvDefaultBoosterValueOrLnPassiveInner, and shows the passive points
            // card.
            2 -> {
                (binding.tvBoosterBadgesOrLnMyPoints as LinearLayout).setBackgroundResource(R.color.transparent)
                binding.lnBoosterContainer.setBackgroundResource(R.color.transparent)
                (binding.tvBoosterSdidOrLnPassive as LinearLayout).setBackgroundResource(R.drawable.ic_cxt_calculation_selected)
                (binding.tvBoosterPlusOrLnMyPointsInner as LinearLayout).setBackgroundResource(R.drawable.shape_corner6_border_303030)
                binding.btnPlusOrLnBoosterInner.setBackgroundResource(R.drawable.shape_corner6_border_303030)
                (binding.tvDefaultBoosterValueOrLnPassiveInner as LinearLayout).setBackgroundResource(R.color.transparent)
                ViewUtils.gone((binding.btnGoTelegramOrActivePoints as ActivePointsBinding).lnContainer)
                ViewUtils.gone((binding.btnGoDiscordOrAccelerator as CalculationBinding).lnContainer)
                ViewUtils.visible((binding.tvPlusOrPassivePoints as MultiStateBinding).lnContainer as LinearLayout)
            }
        }
    }

    companion object {
        /**
         * Zero is the index selectTab treats as the my points tab, which shows the active points
         * card.
         */
        const val DEFAULT_TAB = 0
    }
}
