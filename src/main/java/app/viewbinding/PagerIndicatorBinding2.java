/*
 * Holds a FrameLayout root with a ViewPager2, a ViewPager2IndicatorView, an inner FrameLayout
 * container and a LinearLayout bottom bar. The constructor assigns each argument to one final
 * field, and getRoot returns the outer FrameLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import xyz.valsazo.gptx.widgets.ViewPager2IndicatorView;

public final class PagerIndicatorBinding2 implements ViewBinding {
  public final FrameLayout frameContainer;

  public final FrameLayout rootView;

  public final LinearLayout bottomBar;

  public final ViewPager2IndicatorView pagerIndicator;

  public final ViewPager2 viewPager;

  /**
   * Both FrameLayout parameters share a type. The root comes first and the inner container fourth,
   * so swapping them compiles but changes what getRoot returns.
   */
  public PagerIndicatorBinding2(FrameLayout rootView, ViewPager2 viewPager,
      ViewPager2IndicatorView pagerIndicator, FrameLayout frameContainer,
      LinearLayout bottomBar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.bottomBar = bottomBar;
    this.pagerIndicator = pagerIndicator;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
