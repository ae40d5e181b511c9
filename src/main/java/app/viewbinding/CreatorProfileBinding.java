/*
 * Groups the views of a creator profile layout: a ConstraintLayout root, a
 * CreatorProfileCaptureView, a ByRecyclerView list and a CommonTitleView. The caller passes in
 * views it has already found. Nothing here looks them up or checks them, so the @NonNull marks are
 * a promise the caller must keep. getRoot returns the root for attaching to the screen.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.capture.CreatorProfileCaptureView;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class CreatorProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CreatorProfileCaptureView captureView;

  @NonNull
  public final ByRecyclerView recyclerList;

  @NonNull
  public final CommonTitleView titleView;

  public CreatorProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CreatorProfileCaptureView captureView, @NonNull ByRecyclerView recyclerList,
      @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.captureView = captureView;
    this.recyclerList = recyclerList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
