/*
 * Holds a RelativeLayout root and one ImageView, given by the caller and kept in final fields;
 * getRoot returns the RelativeLayout so it can be added to a parent or window.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

@SuppressWarnings("all")
public final class ImageRelativeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  public ImageRelativeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
