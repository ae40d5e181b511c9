/*
 * Holds a ConstraintLayout root, a CXCRewardsView and three TextViews (title, primary, secondary),
 * each assigned once by the constructor. getRoot returns the ConstraintLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.CXCRewardsView;

public final class RewardsBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CXCRewardsView rewardsView;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView titleText;

  /**
   * The title comes before the rewards view, and the primary and secondary texts after it; the
   * three TextView slots can be swapped without a compile error.
   */
  public RewardsBinding2(ConstraintLayout rootView, TextView titleText,
      CXCRewardsView rewardsView, TextView primaryText,
      TextView secondaryText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.rewardsView = rewardsView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
