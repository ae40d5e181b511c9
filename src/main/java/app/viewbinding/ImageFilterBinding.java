/*
 * Holds a LinearLayout row with an ImageView, an ImageFilterView and two TextViews, plus a divider
 * view. The constructor stores whatever views the caller found, without lookup or checks, and
 * getRoot returns the row root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

@SuppressWarnings("all")
public final class ImageFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final View divider;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView secondText;

  public ImageFilterBinding(@NonNull LinearLayout rootView, @Nullable View divider,
      @NonNull ImageView image, @NonNull ImageFilterView filterImage, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.filterImage = filterImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
