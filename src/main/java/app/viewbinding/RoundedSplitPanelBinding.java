/*
 * Holds a RoundConstraintLayout root and two LinearLayout panels, left and right, each assigned
 * once in the constructor. getRoot returns the rounded root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class RoundedSplitPanelBinding implements ViewBinding {
  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  public final RoundConstraintLayout rootView;

  public RoundedSplitPanelBinding(RoundConstraintLayout rootView,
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
