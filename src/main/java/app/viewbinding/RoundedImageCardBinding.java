/*
 * Holds a rounded card: a RoundConstraintLayout root with two LinearLayout panels and two
 * ImageViews. The constructor assigns each argument to one final field, and getRoot returns the
 * root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class RoundedImageCardBinding implements ViewBinding {
  public final LinearLayout leftPanel;

  public final ImageView leftIcon;

  public final LinearLayout rightPanel;

  public final ImageView rightIcon;

  public final RoundConstraintLayout rootView;

  /**
   * Both icons come before both panels (left then right each time); same-typed slots swapped by
   * mistake still compile.
   */
  public RoundedImageCardBinding(RoundConstraintLayout rootView,
      ImageView leftIcon, ImageView rightIcon,
      LinearLayout leftPanel, LinearLayout rightPanel) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
