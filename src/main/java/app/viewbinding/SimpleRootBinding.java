/*
 * Holds a LinearLayout root, set once in the constructor, and returns it from getRoot for the host
 * to attach. The image, layout and text arguments marked @Nullable may be passed as null.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

@SuppressWarnings("all")
public final class SimpleRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SimpleRootBinding(@NonNull LinearLayout rootView, @Nullable ImageFilterView filterImage,
      @NonNull TextView firstText, @Nullable LinearLayout layout, @NonNull TextView secondText,
      @Nullable TextView tip, @Nullable TextView content, int variant) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
