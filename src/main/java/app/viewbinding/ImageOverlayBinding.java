/*
 * Binds a ConstraintLayout root to its one ImageView. Both come from the caller's constructor call
 * and are stored unchecked in final fields; getRoot returns the root unchanged.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

@SuppressWarnings("all")
public final class ImageOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  public ImageOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
