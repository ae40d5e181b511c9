/*
 * Holds a LinearLayout with one ImageView and three TextViews. The constructor takes the first and
 * second texts, then the image, then the third text, and maps each argument to its own field.
 * Callers must pass views in that order rather than the field order. getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

@SuppressWarnings("all")
public final class ImageTextsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public ImageTextsBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ImageView image, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.image = image;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
