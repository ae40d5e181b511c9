/*
 * Holds a ConstraintLayout root with a ByRecyclerView list and a CommonTitleView, passed list
 * first and title second. The fields are final and set once in the constructor, and getRoot
 * returns the root. It has the same members as ListTitleLinearBinding except for the root's layout
 * type.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class ListTitleBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ByRecyclerView recyclerList;

  @NonNull
  public final CommonTitleView titleView;

  public ListTitleBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ByRecyclerView recyclerList, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
