/*
 * Binds a ConstraintLayout row holding one ScrollEditText with id et_input. bind and bindSecondary
 * look the field up the same way and differ only in the variant they record, 0 or 1. bindAi
 * forwards to bind and bindUser to bindSecondary. getRoot returns the same root for every variant.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.edittext.ScrollEditText;

@SuppressWarnings("all")
public final class InputEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollEditText inputText;

  /**
   * Set to 0 when built by bind or bindAi, and to 1 when built by bindSecondary or bindUser; it is
   * only stored, and getRoot does not read it.
   */
  public final int variant;

  public InputEditBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollEditText inputText,
      int variant) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputEditBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even if et_input exists.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    int id = R.id.et_input;
    ScrollEditText inputText = (ScrollEditText) ViewBindings.findChildViewById(rootView, id);
    // A missing et_input throws NullPointerException with the full resource name, e.g. "Missing
    // required view with ID: xyz.valsazo.gptx:id/et_input".
    if (inputText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new InputEditBinding(rootView_, inputText, 0);
  }

  @NonNull
  public static InputEditBinding bindSecondary(@NonNull View rootView) {
    // Runs the same steps as bind, including the cast before the lookup and the exception for a
    // missing et_input; only the variant passed on at the end differs.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    int id = R.id.et_input;
    ScrollEditText inputText = (ScrollEditText) ViewBindings.findChildViewById(rootView, id);
    if (inputText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new InputEditBinding(rootView_, inputText, 1);
  }

  /** A guide editor row from item_create_plots_guide_ai: the same as bind. */
  @NonNull
  public static InputEditBinding bindAi(@NonNull View rootView) {
    return bind(rootView);
  }

  /** A guide editor row from item_create_plots_guide_user: the same as bindSecondary. */
  @NonNull
  public static InputEditBinding bindUser(@NonNull View rootView) {
    return bindSecondary(rootView);
  }
}
