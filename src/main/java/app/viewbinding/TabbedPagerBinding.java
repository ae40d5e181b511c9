/*
 * Holds a LinearLayout root with a RadioGroup of tabs, a CommonTitleView and a ViewPager2 for the
 * content. The constructor assigns each to one final field, and getRoot returns the LinearLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class TabbedPagerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ViewPager2 contentPager;

  public final RadioGroup tabGroup;

  public final CommonTitleView titleBar;

  /**
   * Order is root, tab group, title bar, pager; every parameter has a distinct type, so a
   * misordered call fails to compile.
   */
  public TabbedPagerBinding(LinearLayout rootView, RadioGroup tabGroup,
                            CommonTitleView titleBar, ViewPager2 contentPager) {
    this.rootView = rootView;
    this.tabGroup = tabGroup;
    this.titleBar = titleBar;
    this.contentPager = contentPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
