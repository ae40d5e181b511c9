/*
 * Gathers the fourteen views of a larger LinearLayout screen. These are a title bar; header, name,
 * status, count, time and link texts; an avatar image; content and action layouts; a
 * ByRecyclerView message list; a plain RecyclerView; and a SmartRefreshLayout. The caller passes
 * all of them to the constructor, which stores each in a final field and checks none. getRoot
 * returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.common.textview.UnderLineTextView;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final UnderLineTextView linkText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ByRecyclerView messageList;

  /**
   * A plain RecyclerView, unlike messageList, which is a ByRecyclerView, so only the standard
   * RecyclerView API applies to it.
   */
  @NonNull
  public final RecyclerView refreshList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonTitleView titleView;

  /**
   * Arguments come in a different order from the field declarations, starting with headerText and
   * ending with linkText, countText and timeText. Passing two TextViews in swapped places still
   * compiles but binds the wrong views.
   */
  public MainScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull ImageView avatarImage, @NonNull TextView nameText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView statusText,
      @NonNull LinearLayout actionLayout, @NonNull ByRecyclerView messageList,
      @NonNull RecyclerView refreshList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CommonTitleView titleView, @NonNull UnderLineTextView linkText,
      @NonNull TextView countText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.actionLayout = actionLayout;
    this.messageList = messageList;
    this.refreshList = refreshList;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.linkText = linkText;
    this.countText = countText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
