/*
 * Wraps a ConstraintLayout whose only bound child is a ByRecyclerView list. The caller supplies
 * both views, which are kept unchecked in final fields, and getRoot returns the ConstraintLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

@SuppressWarnings("all")
public final class ListOnlyBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ByRecyclerView recyclerList;

  public ListOnlyBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ByRecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
