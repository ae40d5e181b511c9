/*
 * Binds the rewards calculator screen: inflate inflates activity_rewards_calculator and hands its
 * root to bind, bind looks up twelve child views by id in a fixed order, and the constructor only
 * stores them with the root. If any view is missing, bind throws a NullPointerException naming the
 * first missing id instead of returning a binding, so a binding that is returned has every field
 * set.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * The rewards calculator: three sliders and the Plus switch as inputs, the estimated points as
 * outputs.
 */
@SuppressWarnings("all")
public final class CalculatorBinding implements ViewBinding {
  /**
   * Always the layout's own root, never the parent passed to inflate; bind casts it, so the layout
   * root must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final SeekBar seekbarActive;

  @NonNull
  public final SeekBar seekbarReferNum;

  @NonNull
  public final SeekBar seekbarReferActive;

  @NonNull
  public final SwitchCompat switchPlus;

  @NonNull
  public final TextView tvActiveTime;

  @NonNull
  public final TextView tvReferNum;

  @NonNull
  public final TextView tvReferActiveNum;

  @NonNull
  public final TextView tvMyPointsNum;

  @NonNull
  public final TextView tvBoosterNum;

  @NonNull
  public final TextView tvPassiveIncomeNum;

  @NonNull
  public final TextView tvTotalCxt;

  /**
   * Only stores references and sets no text, ranges or listeners. The three SeekBars sit side by
   * side, as do the seven trailing TextViews, so swapped arguments still compile and silently wire
   * the wrong views.
   */
  public CalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleView titleView,
      @NonNull SeekBar seekbarActive,
      @NonNull SeekBar seekbarReferNum,
      @NonNull SeekBar seekbarReferActive,
      @NonNull SwitchCompat switchPlus,
      @NonNull TextView tvActiveTime,
      @NonNull TextView tvReferNum,
      @NonNull TextView tvReferActiveNum,
      @NonNull TextView tvMyPointsNum,
      @NonNull TextView tvBoosterNum,
      @NonNull TextView tvPassiveIncomeNum,
      @NonNull TextView tvTotalCxt) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.seekbarActive = seekbarActive;
    this.seekbarReferNum = seekbarReferNum;
    this.seekbarReferActive = seekbarReferActive;
    this.switchPlus = switchPlus;
    this.tvActiveTime = tvActiveTime;
    this.tvReferNum = tvReferNum;
    this.tvReferActiveNum = tvReferActiveNum;
    this.tvMyPointsNum = tvMyPointsNum;
    this.tvBoosterNum = tvBoosterNum;
    this.tvPassiveIncomeNum = tvPassiveIncomeNum;
    this.tvTotalCxt = tvTotalCxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from one and stays detached; the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root rather than parent,
    // which is what bind needs; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_rewards_calculator, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each kept view by id; the first missing one is named in the exception. */
  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below; only the full success
    // path returns from inside it. Because id is set before each lookup, it still holds the
    // failing id after the break: if seekbar_refer_num and tv_total_cxt are both missing, lookups
    // stop at the third one and the message names seekbar_refer_num only.
    missingId: {
      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.seekbar_active;
      SeekBar seekbarActive = ViewBindings.findChildViewById(rootView, id);
      if (seekbarActive == null) {
        break missingId;
      }

      id = R.id.seekbar_refer_num;
      SeekBar seekbarReferNum = ViewBindings.findChildViewById(rootView, id);
      if (seekbarReferNum == null) {
        break missingId;
      }

      id = R.id.seekbar_refer_active;
      SeekBar seekbarReferActive = ViewBindings.findChildViewById(rootView, id);
      if (seekbarReferActive == null) {
        break missingId;
      }

      id = R.id.switch_plus;
      SwitchCompat switchPlus = ViewBindings.findChildViewById(rootView, id);
      if (switchPlus == null) {
        break missingId;
      }

      id = R.id.tv_active_time;
      TextView tvActiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTime == null) {
        break missingId;
      }

      id = R.id.tv_refer_num;
      TextView tvReferNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReferNum == null) {
        break missingId;
      }

      id = R.id.tv_refer_active_num;
      TextView tvReferActiveNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReferActiveNum == null) {
        break missingId;
      }

      id = R.id.tv_my_points_num;
      TextView tvMyPointsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPointsNum == null) {
        break missingId;
      }

      id = R.id.tv_booster_num;
      TextView tvBoosterNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosterNum == null) {
        break missingId;
      }

      id = R.id.tv_passive_income_num;
      TextView tvPassiveIncomeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPassiveIncomeNum == null) {
        break missingId;
      }

      id = R.id.tv_total_cxt;
      TextView tvTotalCxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CalculatorBinding((LinearLayout) rootView, titleView, seekbarActive, seekbarReferNum, seekbarReferActive, switchPlus, tvActiveTime, tvReferNum, tvReferActiveNum, tvMyPointsNum, tvBoosterNum, tvPassiveIncomeNum, tvTotalCxt);
    }
    // getResourceName gives the full resource name in package:type/entry form, so the message
    // shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
