/*
 * Holds typed references to the views of the digging screen's layout so callers never look views
 * up by id themselves. The static inflate creates the layout and hands its root to bind. bind
 * looks up every kept view under that root in a fixed order and passes them, with the root, to the
 * constructor. The constructor stores each view once under its layout name and, for some of them,
 * again under a second name. All fields are final and set only there, so one instance keeps the
 * same views for its whole life. The three getters return layout-named fields under the names the
 * tap-report code uses.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.libpag.PAGView;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.AddNumberView;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * The digging (tap-to-mine) screen's binding, activity_digging. The digging helpers in app.digging2
 * name it ChatPresenter and DiggingActivity names it ActivityDiggingBinding (a Kotlin alias of this
 * class). The helpers also call some views by their own names; those fields (progressBar, pagView,
 * rateText, multiplierText, progressIndicator, progressContainer, countdownText, timeText) hold the
 * same views as the layout-named ones.
 */
@SuppressWarnings("all")
public final class ChatPresenter implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the inflated root to this type, so a layout whose root
   * is any other view class fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animFrame;

  @NonNull
  public final TextView cartCurrentGold;

  @NonNull
  public final ImageView cartImg;

  @NonNull
  public final TextView cartTotalGold;

  @NonNull
  public final ImageView cartUpgrade;

  @NonNull
  public final ProgressBar countDownProgress;

  @NonNull
  public final TextView countDownProgressText;

  @NonNull
  public final LinearLayout countDownProgressThumb;

  @NonNull
  public final FrameLayout countProgressFrame;

  @NonNull
  public final ImageView hoesImg;

  @NonNull
  public final TextView hoesRate;

  @NonNull
  public final ImageView hoesUpgrade;

  @NonNull
  public final AddNumberView increaseNumContainer;

  @NonNull
  public final TextView mineTotalReward;

  @NonNull
  public final LinearLayout nextCountDownContainer;

  /**
   * Holds the view with id nft_cart, as bind looks it up. The field name does not follow the id,
   * unlike the other fields.
   */
  @NonNull
  public final LinearLayout fenneLia;

  @NonNull
  public final LinearLayout nftHoes;

  @NonNull
  public final PAGView pagViewBg;

  @NonNull
  public final ProgressBar speedProgress;

  @NonNull
  public final LinearLayout tap;

  @NonNull
  public final TextView tapHoesSpeed;

  @NonNull
  public final TextView tapSpeeded;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvNextCountdown;

  // The same views under the digging helpers' names.

  /** count_down_progress: the day's mining progress. */
  @NonNull
  public final ProgressBar progressBar;

  /** pag_view_bg: the mining animation. */
  @NonNull
  public final PAGView pagView;

  /** tap_hoes_speed: gold per tap. */
  @NonNull
  public final TextView rateText;

  /** tap_speeded: the boost multiplier. */
  @NonNull
  public final TextView multiplierText;

  /** count_down_progress_thumb: the marker that slides along the progress bar. */
  @NonNull
  public final LinearLayout progressIndicator;

  /** count_progress_frame: the frame around the progress bar and its marker. */
  @NonNull
  public final FrameLayout progressContainer;

  /** tv_next_countdown: the time left until mining can start again. */
  @NonNull
  public final TextView countdownText;

  /** count_down_progress_text: the mining time label above the bar. */
  @NonNull
  public final TextView timeText;

  /**
   * Takes the root first and then one view per id, in the same order bind finds them. Nothing is
   * checked here; bind is the place that rejects missing views.
   */
  public ChatPresenter(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animFrame,
      @NonNull TextView cartCurrentGold,
      @NonNull ImageView cartImg,
      @NonNull TextView cartTotalGold,
      @NonNull ImageView cartUpgrade,
      @NonNull ProgressBar countDownProgress,
      @NonNull TextView countDownProgressText,
      @NonNull LinearLayout countDownProgressThumb,
      @NonNull FrameLayout countProgressFrame,
      @NonNull ImageView hoesImg,
      @NonNull TextView hoesRate,
      @NonNull ImageView hoesUpgrade,
      @NonNull AddNumberView increaseNumContainer,
      @NonNull TextView mineTotalReward,
      @NonNull LinearLayout nextCountDownContainer,
      @NonNull LinearLayout fenneLia,
      @NonNull LinearLayout nftHoes,
      @NonNull PAGView pagViewBg,
      @NonNull ProgressBar speedProgress,
      @NonNull LinearLayout tap,
      @NonNull TextView tapHoesSpeed,
      @NonNull TextView tapSpeeded,
      @NonNull CommonTitleView titleView,
      @NonNull TextView tvNextCountdown) {
    this.rootView = rootView;
    this.animFrame = animFrame;
    this.cartCurrentGold = cartCurrentGold;
    this.cartImg = cartImg;
    this.cartTotalGold = cartTotalGold;
    this.cartUpgrade = cartUpgrade;
    this.countDownProgress = countDownProgress;
    this.countDownProgressText = countDownProgressText;
    this.countDownProgressThumb = countDownProgressThumb;
    this.countProgressFrame = countProgressFrame;
    this.hoesImg = hoesImg;
    this.hoesRate = hoesRate;
    this.hoesUpgrade = hoesUpgrade;
    this.increaseNumContainer = increaseNumContainer;
    this.mineTotalReward = mineTotalReward;
    this.nextCountDownContainer = nextCountDownContainer;
    this.fenneLia = fenneLia;
    this.nftHoes = nftHoes;
    this.pagViewBg = pagViewBg;
    this.speedProgress = speedProgress;
    this.tap = tap;
    this.tapHoesSpeed = tapHoesSpeed;
    this.tapSpeeded = tapSpeeded;
    this.titleView = titleView;
    this.tvNextCountdown = tvNextCountdown;
    // Each second name receives the same argument as its layout-named field, so both names refer
    // to one view object. A change made through progressBar, for example, shows on
    // countDownProgress as well.
    this.progressBar = countDownProgress;
    this.pagView = pagViewBg;
    this.rateText = tapHoesSpeed;
    this.multiplierText = tapSpeeded;
    this.progressIndicator = countDownProgressThumb;
    this.progressContainer = countProgressFrame;
    this.countdownText = tvNextCountdown;
    this.timeText = countDownProgressText;
  }

  /** The total mined gold, as the tap-report task names it. */
  @NonNull
  public TextView getGoldText() {
    // Returns the mine_total_reward view. No second view is created, so text set through this
    // getter and through mineTotalReward lands in the same place.
    return mineTotalReward;
  }

  /** Today's gold in the cart, as the tap-report task names it. */
  @NonNull
  public TextView getTodayGoldText() {
    // Returns the cart_current_gold view, the same object as cartCurrentGold.
    return cartCurrentGold;
  }

  /** The floating "+N" reward numbers, cleared before a new tap report. */
  @NonNull
  public AddNumberView getRewardContainer() {
    // Returns the increase_num_container view, the same object as increaseNumContainer.
    return increaseNumContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed to the constructor. It is a ConstraintLayout typed as View to meet
    // the ViewBinding contract.
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static ChatPresenter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view to it yet. The add, when wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_digging, parent, false);
    // Attaching happens before bind, so the lookups run on a view already in the parent's tree.
    // The lookups search below root, so the outcome is the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view therefore surfaces from inflate as the same NullPointerException that bind
    // throws.
    return bind(root);
  }

  /** Looks up each kept view by id; the first missing one is named in the exception. */
  @NonNull
  public static ChatPresenter bind(@NonNull View rootView) {
    // Always holds the id tried last. When a lookup fails, the code after the block uses it to
    // name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the throw below. Lookups run top to bottom, so only the first missing view is
    // reported. For example, if anim_frame and tap both exist but cart_img is absent, id ends as
    // R.id.cart_img and the message names that resource.
    missingId: {
      id = R.id.anim_frame;
      FrameLayout animFrame = ViewBindings.findChildViewById(rootView, id);
      if (animFrame == null) {
        break missingId;
      }

      id = R.id.cart_current_gold;
      TextView cartCurrentGold = ViewBindings.findChildViewById(rootView, id);
      if (cartCurrentGold == null) {
        break missingId;
      }

      id = R.id.cart_img;
      ImageView cartImg = ViewBindings.findChildViewById(rootView, id);
      if (cartImg == null) {
        break missingId;
      }

      id = R.id.cart_total_gold;
      TextView cartTotalGold = ViewBindings.findChildViewById(rootView, id);
      if (cartTotalGold == null) {
        break missingId;
      }

      id = R.id.cart_upgrade;
      ImageView cartUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (cartUpgrade == null) {
        break missingId;
      }

      id = R.id.count_down_progress;
      ProgressBar countDownProgress = ViewBindings.findChildViewById(rootView, id);
      if (countDownProgress == null) {
        break missingId;
      }

      id = R.id.count_down_progress_text;
      TextView countDownProgressText = ViewBindings.findChildViewById(rootView, id);
      if (countDownProgressText == null) {
        break missingId;
      }

      id = R.id.count_down_progress_thumb;
      LinearLayout countDownProgressThumb = ViewBindings.findChildViewById(rootView, id);
      if (countDownProgressThumb == null) {
        break missingId;
      }

      id = R.id.count_progress_frame;
      FrameLayout countProgressFrame = ViewBindings.findChildViewById(rootView, id);
      if (countProgressFrame == null) {
        break missingId;
      }

      id = R.id.hoes_img;
      ImageView hoesImg = ViewBindings.findChildViewById(rootView, id);
      if (hoesImg == null) {
        break missingId;
      }

      id = R.id.hoes_rate;
      TextView hoesRate = ViewBindings.findChildViewById(rootView, id);
      if (hoesRate == null) {
        break missingId;
      }

      id = R.id.hoes_upgrade;
      ImageView hoesUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (hoesUpgrade == null) {
        break missingId;
      }

      id = R.id.increase_num_container;
      AddNumberView increaseNumContainer = ViewBindings.findChildViewById(rootView, id);
      if (increaseNumContainer == null) {
        break missingId;
      }

      id = R.id.mine_total_reward;
      TextView mineTotalReward = ViewBindings.findChildViewById(rootView, id);
      if (mineTotalReward == null) {
        break missingId;
      }

      id = R.id.next_count_down_container;
      LinearLayout nextCountDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextCountDownContainer == null) {
        break missingId;
      }

      // The nft_cart view is stored in the fenneLia field.
      id = R.id.nft_cart;
      LinearLayout fenneLia = ViewBindings.findChildViewById(rootView, id);
      if (fenneLia == null) {
        break missingId;
      }

      id = R.id.nft_hoes;
      LinearLayout nftHoes = ViewBindings.findChildViewById(rootView, id);
      if (nftHoes == null) {
        break missingId;
      }

      id = R.id.pag_view_bg;
      PAGView pagViewBg = ViewBindings.findChildViewById(rootView, id);
      if (pagViewBg == null) {
        break missingId;
      }

      id = R.id.speed_progress;
      ProgressBar speedProgress = ViewBindings.findChildViewById(rootView, id);
      if (speedProgress == null) {
        break missingId;
      }

      id = R.id.tap;
      LinearLayout tap = ViewBindings.findChildViewById(rootView, id);
      if (tap == null) {
        break missingId;
      }

      id = R.id.tap_hoes_speed;
      TextView tapHoesSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tapHoesSpeed == null) {
        break missingId;
      }

      id = R.id.tap_speeded;
      TextView tapSpeeded = ViewBindings.findChildViewById(rootView, id);
      if (tapSpeeded == null) {
        break missingId;
      }

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_next_countdown;
      TextView tvNextCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvNextCountdown == null) {
        break missingId;
      }

      // Reached only if all the lookups above returned non-null views. The cast of rootView is the
      // one place a wrongly typed root fails.
      return new ChatPresenter((ConstraintLayout) rootView, animFrame, cartCurrentGold, cartImg, cartTotalGold, cartUpgrade, countDownProgress, countDownProgressText, countDownProgressThumb, countProgressFrame, hoesImg, hoesRate, hoesUpgrade, increaseNumContainer, mineTotalReward, nextCountDownContainer, fenneLia, nftHoes, pagViewBg, speedProgress, tap, tapHoesSpeed, tapSpeeded, titleView, tvNextCountdown);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name, the same way the other bindings in
    // this package report a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
