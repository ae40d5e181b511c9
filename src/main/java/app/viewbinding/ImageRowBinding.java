/*
 * Holds a row with a ConstraintLayout root, three ImageViews, a LinearLayout content panel and a
 * title TextView, all set once by the constructor. getRoot returns the ConstraintLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageRowBinding implements ViewBinding {
  public final LinearLayout contentPanel;

  public final ImageView firstImage;

  public final TextView titleText;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final ConstraintLayout rootView;

  /**
   * Parameters arrive as root, first, second and third image, then panel and title. The three
   * ImageView slots share a type, so a swapped order compiles but binds the wrong images.
   */
  public ImageRowBinding(ConstraintLayout rootView, ImageView firstImage,
      ImageView secondImage, ImageView thirdImage,
      LinearLayout contentPanel, TextView titleText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.contentPanel = contentPanel;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
