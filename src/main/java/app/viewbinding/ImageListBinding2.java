/*
 * Holds a LinearLayout root containing an ImageView and a ByRecyclerView list. All three are
 * passed in through the constructor and kept as final fields; getRoot returns the root for the
 * host to attach.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.jingbin.library.ByRecyclerView;

import androidx.annotation.NonNull;

@SuppressWarnings("all")
public final class ImageListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ByRecyclerView recyclerList;

  public ImageListBinding2(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ByRecyclerView recyclerList) {
    this.rootView = rootView;
    this.image = image;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
