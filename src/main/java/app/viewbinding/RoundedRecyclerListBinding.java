/*
 * Holds a RoundConstraintLayout root and one ByRecyclerView list, both stored by the constructor.
 * getRoot returns the rounded root, which contains the list.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class RoundedRecyclerListBinding implements ViewBinding {
  public final ByRecyclerView recyclerList;

  public final RoundConstraintLayout rootView;

  public RoundedRecyclerListBinding(RoundConstraintLayout rootView,
      ByRecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
