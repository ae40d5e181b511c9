/*
 * Holds a RoundConstraintLayout root with two ImageViews and two LinearLayout panels, top and
 * bottom. All of them are set once by the constructor, and getRoot returns the rounded root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class RoundedImagePanelBinding implements ViewBinding {
  public final LinearLayout bottomPanel;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final RoundConstraintLayout rootView;

  public final LinearLayout topPanel;

  /**
   * Order is root, left image, right image, top panel, bottom panel; the panel and image pairs
   * each share a type.
   */
  public RoundedImagePanelBinding(RoundConstraintLayout rootView,
      ImageView leftImage, ImageView rightImage,
      LinearLayout topPanel, LinearLayout bottomPanel) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
