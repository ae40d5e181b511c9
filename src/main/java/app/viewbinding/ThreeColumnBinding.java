/*
 * Holds a LinearLayout root and two LinearLayout columns, left and right, as final fields set by
 * the constructor; getRoot returns the root passed first.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

public final class ThreeColumnBinding implements ViewBinding {
  public final LinearLayout leftColumn;

  public final LinearLayout rightColumn;

  public final LinearLayout rootView;

  public ThreeColumnBinding(LinearLayout rootView,
      LinearLayout leftColumn, LinearLayout rightColumn) {
    this.rootView = rootView;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
