package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import xyz.valsazo.gptx.mvp.main.MainBottomTabHost;

/**
 * A bottom tab host and a content ViewPager2 under a LinearLayout root. b() returns the root.
 */
public final class MainTabBinding implements ViewBinding {
  public final MainBottomTabHost bottomTabHost;

  public final ViewPager2 contentPager;

  public final LinearLayout rootView;

  public MainTabBinding(LinearLayout rootView,
      MainBottomTabHost bottomTabHost, ViewPager2 contentPager) {
    this.rootView = rootView;
    this.bottomTabHost = bottomTabHost;
    this.contentPager = contentPager;
  }

  @Override
  public final View b() {
    return rootView;
  }
}
