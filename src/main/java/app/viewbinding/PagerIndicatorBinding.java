/*
 * Holds a ConstraintLayout root with an ImageView, a title TextView, a ViewPager2 and a
 * ViewPager2IndicatorView. The binding only keeps references, and nothing here connects the
 * indicator to the pager. getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import xyz.valsazo.gptx.widgets.ViewPager2IndicatorView;

@SuppressWarnings("all")
public final class PagerIndicatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2IndicatorView indicatorView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView titleText;

  /**
   * The order is image, title, indicator, pager, which differs from the order of the field
   * declarations.
   */
  public PagerIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView titleText, @NonNull ViewPager2IndicatorView indicatorView,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.indicatorView = indicatorView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
