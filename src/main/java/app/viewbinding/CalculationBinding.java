package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One class for two layouts of CAICalculationView: the whole calculation view
 * (view_airdrop_cai_calculation) and its accelerator card. The constructor used decides which one
 * it is. Several slots hold a view of the card in the one and a view or nested binding of the
 * whole layout in the other; their names say both (btnGoDiscordOrAccelerator is the card's Discord
 * button, or the whole layout's accelerator card binding). Slots that only one layout has are
 * null in the other.
 */
@SuppressWarnings("all")
public final class CalculationBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootView;

  /** Card: btn_go_discord (TextView). Whole: the accelerator card's CalculationBinding. */
  public final Object btnGoDiscordOrAccelerator;

  /** Card: btn_go_telegram (TextView). Whole: the active-points card's ActivePointsBinding. */
  public final Object btnGoTelegramOrActivePoints;

  /** Card: tv_plus (TextView). Whole: the passive-points card's MultiStateBinding. */
  public final Object tvPlusOrPassivePoints;

  /** Card: btn_plus. Whole: ln_booster_inner_container. */
  public final View btnPlusOrLnBoosterInner;

  /** Card: tv_booster_plus. Whole: ln_my_points_inner_container. */
  public final View tvBoosterPlusOrLnMyPointsInner;

  /** Card: tv_booster_sdid. Whole: ln_passive_container. */
  public final View tvBoosterSdidOrLnPassive;

  /** Card: tv_booster_badges. Whole: ln_my_points_container. */
  public final View tvBoosterBadgesOrLnMyPoints;

  /** Card: tv_default_booster_value. Whole: ln_passive_inner_container. */
  public final View tvDefaultBoosterValueOrLnPassiveInner;

  // The card's own views (null in the whole layout's binding).
  public final LinearLayout lnContainer;
  public final TextView btnGetSdid;
  public final TextView btnGoBadges;
  public final TextView btnGoTwitter;
  public final ImageView ivPlus;
  public final TextView tvVerificationDiscord;
  public final TextView tvVerificationTelegram;
  public final TextView tvVerificationTwitter;

  // The whole layout's own views (null in the card's binding).
  public final ImageView ivAdd;
  public final ImageView ivMultiply;
  public final LinearLayout lnBoosterContainer;
  public final LinearLayout lnFormulaContainer;
  public final AppCompatTextView tvBoosterNum;
  public final AppCompatTextView tvMyPointsNum;
  public final AppCompatTextView tvPassiveIncomeNum;
  public final TextView tvTitle;

  /** The accelerator card; its root is passed again as lnContainer. */
  public CalculationBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGetSdid,
      @NonNull TextView btnGoBadges, @NonNull TextView btnGoDiscord,
      @NonNull TextView btnGoTelegram, @NonNull TextView btnGoTwitter,
      @NonNull LinearLayout btnPlus, @NonNull ImageView ivPlus, @NonNull LinearLayout lnContainer,
      @NonNull TextView tvBoosterBadges, @NonNull TextView tvBoosterPlus,
      @NonNull TextView tvBoosterSdid, @NonNull TextView tvDefaultBoosterValue,
      @NonNull TextView tvPlus, @NonNull TextView tvVerificationDiscord,
      @NonNull TextView tvVerificationTelegram, @NonNull TextView tvVerificationTwitter) {
    this.rootView = rootView;
    this.btnGetSdid = btnGetSdid;
    this.btnGoBadges = btnGoBadges;
    this.btnGoDiscordOrAccelerator = btnGoDiscord;
    this.btnGoTelegramOrActivePoints = btnGoTelegram;
    this.btnGoTwitter = btnGoTwitter;
    this.btnPlusOrLnBoosterInner = btnPlus;
    this.ivPlus = ivPlus;
    this.lnContainer = lnContainer;
    this.tvBoosterBadgesOrLnMyPoints = tvBoosterBadges;
    this.tvBoosterPlusOrLnMyPointsInner = tvBoosterPlus;
    this.tvBoosterSdidOrLnPassive = tvBoosterSdid;
    this.tvDefaultBoosterValueOrLnPassiveInner = tvDefaultBoosterValue;
    this.tvPlusOrPassivePoints = tvPlus;
    this.tvVerificationDiscord = tvVerificationDiscord;
    this.tvVerificationTelegram = tvVerificationTelegram;
    this.tvVerificationTwitter = tvVerificationTwitter;
    this.ivAdd = null;
    this.ivMultiply = null;
    this.lnBoosterContainer = null;
    this.lnFormulaContainer = null;
    this.tvBoosterNum = null;
    this.tvMyPointsNum = null;
    this.tvPassiveIncomeNum = null;
    this.tvTitle = null;
  }

  /** The whole calculation view, holding the three cards' bindings. */
  public CalculationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalculationBinding accelerator, @NonNull ActivePointsBinding activePoints,
      @NonNull ImageView ivAdd, @NonNull ImageView ivMultiply,
      @NonNull LinearLayout lnBoosterContainer, @NonNull LinearLayout lnBoosterInnerContainer,
      @NonNull LinearLayout lnFormulaContainer, @NonNull LinearLayout lnMyPointsContainer,
      @NonNull LinearLayout lnMyPointsInnerContainer, @NonNull LinearLayout lnPassiveContainer,
      @NonNull LinearLayout lnPassiveInnerContainer, @NonNull MultiStateBinding passivePoints,
      @NonNull AppCompatTextView tvBoosterNum, @NonNull AppCompatTextView tvMyPointsNum,
      @NonNull AppCompatTextView tvPassiveIncomeNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGoDiscordOrAccelerator = accelerator;
    this.btnGoTelegramOrActivePoints = activePoints;
    this.tvPlusOrPassivePoints = passivePoints;
    this.ivAdd = ivAdd;
    this.ivMultiply = ivMultiply;
    this.lnBoosterContainer = lnBoosterContainer;
    this.btnPlusOrLnBoosterInner = lnBoosterInnerContainer;
    this.lnFormulaContainer = lnFormulaContainer;
    this.tvBoosterBadgesOrLnMyPoints = lnMyPointsContainer;
    this.tvBoosterPlusOrLnMyPointsInner = lnMyPointsInnerContainer;
    this.tvBoosterSdidOrLnPassive = lnPassiveContainer;
    this.tvDefaultBoosterValueOrLnPassiveInner = lnPassiveInnerContainer;
    this.tvBoosterNum = tvBoosterNum;
    this.tvMyPointsNum = tvMyPointsNum;
    this.tvPassiveIncomeNum = tvPassiveIncomeNum;
    this.tvTitle = tvTitle;
    this.lnContainer = null;
    this.btnGetSdid = null;
    this.btnGoBadges = null;
    this.btnGoTwitter = null;
    this.ivPlus = null;
    this.tvVerificationDiscord = null;
    this.tvVerificationTelegram = null;
    this.tvVerificationTwitter = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
