/*
 * Holds a ConstraintLayout root with a CommonTitleView and a content TextView. The constructor
 * takes the title before the text and keeps both in final fields; getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class TitleTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final CommonTitleView titleView;

  public TitleTextBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTitleView titleView,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
