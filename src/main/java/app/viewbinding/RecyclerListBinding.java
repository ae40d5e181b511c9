/*
 * Holds a LinearLayout root and one ByRecyclerView list, both stored by the constructor. getRoot
 * returns the LinearLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import me.jingbin.library.ByRecyclerView;

public final class RecyclerListBinding implements ViewBinding {
  public final ByRecyclerView recyclerList;

  public final LinearLayout rootView;

  public RecyclerListBinding(LinearLayout rootView,
      ByRecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
