/*
 * Holds a RoundConstraintLayout root with a left and a right LinearLayout panel, stored in final
 * fields by the constructor. getRoot returns the rounded root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class RoundedTwoPanelBinding implements ViewBinding {
  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  public final RoundConstraintLayout rootView;

  public RoundedTwoPanelBinding(RoundConstraintLayout rootView,
      LinearLayout leftPanel, LinearLayout rightPanel) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
