package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Wraps only a ConstraintLayout, which b() returns.
 */
public final class RootOnlyBinding implements p4.a {
  public final ConstraintLayout rootView;

  public RootOnlyBinding(ConstraintLayout overlay, int ignored) {
    this.rootView = overlay;
  }

  @Override
  public final View b() {
    return rootView;
  }
}
