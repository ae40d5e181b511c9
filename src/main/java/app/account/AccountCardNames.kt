package app.account

import android.view.View
import android.widget.ImageView
import app.imageutil.CommonUtils
import app.media.UserDataHolder
import app.media.ClickableTextEnhancement
import app.media.SpanUtils
import app.viewbinding.ActivePointsBinding
import app.viewbinding.CalculationBinding
import app.viewbinding.MultiStateBinding
import xyz.valsazo.gptx.mvp.main.account.CAICalculationView

// The names AccountFragment gives the span helpers and the views of the points calculation card,
// which the tree has under other names.

/** [text] with each pair's words in the pair's colour ([SpanUtils.applyColors]). */
fun SpanUtils.highlight(text: String, vararg parts: Pair<String, Int>) = applyColors(text, *parts)

/** [text] with each link's words tappable ([SpanUtils.applyClickableTexts]). */
fun SpanUtils.clickable(text: String, vararg links: ClickableTextEnhancement) = applyClickableTexts(text, *links)

/** The card's binding. */
val CAICalculationView.calculationBinding: CalculationBinding
    get() = binding

/** Today's CXT points, the first term of the formula. */
val CalculationBinding.tvCxtToday: View
    get() = tvMyPointsNum

/** The current booster, the factor of the formula. */
val CalculationBinding.tvCurrentBooster: View
    get() = tvBoosterNum

/** The passive income, the added term of the formula. */
val CalculationBinding.tvPassiveIncome: View
    get() = tvPassiveIncomeNum

/** The active-points card (an ActivePointsBinding) with its four ways of earning. */
val CalculationBinding.activePointsSteps: Any
    get() = btnGoTelegramOrActivePoints

/** The passive-points card (a MultiStateBinding) with its three tips. */
val CalculationBinding.passiveTips: Any
    get() = tvPlusOrPassivePoints

/** Step 1, staying online and chatting. */
val ActivePointsBinding.tvStep1
    get() = tvOnline

/** Step 2, posting on X (its tag links to the X verification). */
val ActivePointsBinding.tvStep2
    get() = tvTwitter

/** Step 3, the Discord server. */
val ActivePointsBinding.tvStep3
    get() = tvDiscord

/** Step 4, the Telegram group. */
val ActivePointsBinding.tvStep4
    get() = tvTelegram

/** Tip 1, building a team (the passive card's team-building text). */
val MultiStateBinding.tvPassiveTip1: View
    get() = fourthView

/** Tip 2, inviting (the commission text). */
val MultiStateBinding.tvPassiveTip2: View
    get() = secondView

/** Tip 3, creating characters. */
val MultiStateBinding.tvPassiveTip3: View
    get() = thirdView

/** An amount string with grouping separators ([CommonUtils.formatDecimal]). */
fun CommonUtils.Companion.formatAmount(input: String?): String = formatDecimal(input)

/** Loads [url] into [imageView] ([CommonUtils.loadUrl]). */
fun CommonUtils.Companion.loadImage(imageView: ImageView, url: String?) = loadUrl(imageView, url)

/** The X name as shown, with its "@" ([CommonUtils.addAtPrefix]). */
fun CommonUtils.Companion.formatTwitterName(name: String?): String? = addAtPrefix(name)

/** Whether the user has Plus ([UserDataHolder.isVip]). */
fun UserDataHolder.isPlusMember(): Boolean = isVip()

/** Shows the formula card [index] (0 to 2) of the calculation view ([CAICalculationView.selectTab]). */
fun CAICalculationView.selectFormula(index: Int) = selectTab(index)
