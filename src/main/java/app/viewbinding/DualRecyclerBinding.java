/*
 * Holds the views of a layout whose LinearLayout root contains two ByRecyclerView lists. The
 * constructor stores them in final fields, and getRoot returns the LinearLayout passed first.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import me.jingbin.library.ByRecyclerView;

public final class DualRecyclerBinding implements ViewBinding {
  public final ByRecyclerView firstList;

  public final LinearLayout rootView;

  public final ByRecyclerView secondList;

  public DualRecyclerBinding(LinearLayout rootView, ByRecyclerView firstList,
      ByRecyclerView secondList) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
