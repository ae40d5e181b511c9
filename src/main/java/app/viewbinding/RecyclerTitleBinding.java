/*
 * Holds a LinearLayout root with a ByRecyclerView list and a CommonTitleView, both supplied by the
 * caller and kept in final fields; getRoot returns the LinearLayout. Its members and types are the
 * same as ListTitleLinearBinding's.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import me.jingbin.library.ByRecyclerView;

import androidx.annotation.NonNull;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class RecyclerTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ByRecyclerView recyclerList;

  @NonNull
  public final CommonTitleView titleView;

  public RecyclerTitleBinding(@NonNull LinearLayout rootView, @NonNull ByRecyclerView recyclerList,
      @NonNull CommonTitleView titleView) {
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
