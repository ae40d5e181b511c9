/*
 * Holds a screen's LinearLayout root, its MainBottomTabHost and a ViewPager2 in final fields set
 * by the constructor. getRoot returns the LinearLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import xyz.valsazo.gptx.mvp.main.MainBottomTabHost;

public final class MainTabBinding implements ViewBinding {
  public final MainBottomTabHost tabHost;

  public final ViewPager2 viewpager;

  public final LinearLayout rootView;

  public MainTabBinding(LinearLayout rootView,
      MainBottomTabHost tabHost, ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabHost = tabHost;
    this.viewpager = viewpager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
