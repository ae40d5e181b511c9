/*
 * Holds a NestedScrollView root with two LinearLayout sections and two TextViews. The constructor
 * sets each final field once, and getRoot returns the scroll view.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ScrollableDetailBinding implements ViewBinding {
  public final LinearLayout firstSection;

  public final TextView firstText;

  public final LinearLayout secondSection;

  public final NestedScrollView rootView;

  public final TextView secondText;

  /**
   * Both sections come before both texts, first then second. The pairs share types, so a swapped
   * argument compiles but binds the wrong view.
   */
  public ScrollableDetailBinding(NestedScrollView rootView,
      LinearLayout firstSection, LinearLayout secondSection,
      TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
