/*
 * Wraps an empty-state layout: a LinearLayout holding an icon ImageView and a tip TextView. bind
 * finds both children under a given root and builds the binding from them. getIvEmpty and
 * getTvEmptyTip return the same two views under the names of their layout ids.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

@SuppressWarnings("all")
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tipText;

  /**
   * Records which path built the binding; bind always passes 1, and getRoot returns container for
   * every value.
   */
  public final int variant;

  public EmptyStateBinding(@NonNull LinearLayout container, @NonNull ImageView icon,
      @NonNull LinearLayout containerRef, @NonNull TextView tipText, int variant) {
    this.container = container;
    this.icon = icon;
    this.tipText = tipText;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
    case 0:
      return container;
    default:
      return container;
  }
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the latest lookup, so when a lookup fails and breaks out of this block,
    // the message names that view. For example, with iv_empty present but tv_empty_tip absent, it
    // reads the full resource name of tv_empty_tip.
    missingId: {
      id = R.id.iv_empty;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException
      // here, and only after iv_empty has been found.
      LinearLayout containerRef = (LinearLayout) rootView;
      id = R.id.tv_empty_tip;
      TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new EmptyStateBinding((LinearLayout) rootView, icon, containerRef, tipText, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The creator screens' name for [icon] (iv_empty). */
  @NonNull
  public ImageView getIvEmpty() {
    return icon;
  }

  /** The creator screens' name for [tipText] (tv_empty_tip). */
  @NonNull
  public TextView getTvEmptyTip() {
    return tipText;
  }
}
