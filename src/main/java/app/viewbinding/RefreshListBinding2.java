/*
 * Holds a LinearLayout screen with a CommonTitleView, a SmartRefreshLayout and a ByRecyclerView
 * list. The constructor stores each view and also points rvCharacters and swipeRefreshLayout at
 * the same list and refresh layout. Code written against either pair of names therefore reaches
 * one set of views. getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

import androidx.annotation.NonNull;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ByRecyclerView recyclerList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonTitleView titleView;

  /** The hot groups screen (activity_group_chat_hot) names the list and its refresh layout so. */
  @NonNull
  public final ByRecyclerView rvCharacters;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  public RefreshListBinding2(@NonNull LinearLayout rootView,
      @NonNull ByRecyclerView recyclerList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    // These are aliases, not copies: an adapter or listener set through rvCharacters shows up on
    // recyclerList.
    this.rvCharacters = recyclerList;
    this.swipeRefreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
