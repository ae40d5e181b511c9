/*
 * Holds a ConstraintLayout root with a CommonTitleView, a RoundConstraintLayout card, two
 * TextViews and an AppCompatTextView badge. The caller passes the views in card, title, first,
 * second, badge order. Each goes to its own final field with no lookup or null check, and getRoot
 * returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class RoundCardBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView rather than TextView, so a plain TextView cannot be passed in its
   * place.
   */
  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final RoundConstraintLayout cardLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final CommonTitleView titleView;

  public RoundCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout cardLayout, @NonNull CommonTitleView titleView,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull AppCompatTextView badgeText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.titleView = titleView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
