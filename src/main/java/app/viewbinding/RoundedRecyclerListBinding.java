package app.viewbinding;

import android.view.View;

import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

/**
 * One ByRecyclerView inside a RoundConstraintLayout root, which b() returns.
 */
public final class RoundedRecyclerListBinding implements p4.a {
  public final ByRecyclerView recyclerList;

  public final RoundConstraintLayout rootView;

  public RoundedRecyclerListBinding(RoundConstraintLayout rootView,
      ByRecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  public final View b() {
    return rootView;
  }
}
