/*
 * Holds a ConstraintLayout root, an ImageView and a ViewPager2 in final fields. The constructor
 * also points btnClose at the same view as image, so both fields always name one ImageView.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class ImagePagerBinding implements ViewBinding {
  public final ImageView image;

  public final ViewPager2 viewPager;

  public final ConstraintLayout rootView;

  public ImagePagerBinding(ConstraintLayout rootView, ImageView image,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.image = image;
    this.viewPager = viewPager;
    // A final field declared without a value must be set exactly once in the constructor, and this
    // one takes the image argument.
    this.btnClose = image;
  }

  /** The image viewer's close button, the view this binding keeps as image. */
  public final ImageView btnClose;

  @Override
  public final View getRoot() {
    return rootView;
  }
}
