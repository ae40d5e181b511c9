/*
 * Wraps a layout whose only bound view is its ConstraintLayout root; getRoot returns the layout
 * passed to the constructor.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootOnlyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public RootOnlyBinding(ConstraintLayout overlay, int ignored) {
    this.rootView = overlay;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
