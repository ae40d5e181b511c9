/*
 * Holds the views of a ConstraintLayout form: a CommonTitleView title bar, two EditText inputs and
 * three TextViews. The constructor stores each argument unchanged in a final field, and getRoot
 * returns the ConstraintLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class FormWithTitleBinding implements ViewBinding {
  public final TextView hintText;

  public final TextView labelText;

  public final TextView infoText;

  public final EditText primaryInput;

  public final EditText secondaryInput;

  public final CommonTitleView titleBar;

  public final ConstraintLayout rootView;

  /**
   * Parameters run root, label, both inputs, title bar, info text, hint text. The TextView and
   * EditText slots share types, so passing them out of order compiles but binds the wrong views.
   */
  public FormWithTitleBinding(ConstraintLayout rootView, TextView labelText,
      EditText primaryInput, EditText secondaryInput,
      CommonTitleView titleBar, TextView infoText,
      TextView hintText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.primaryInput = primaryInput;
    this.secondaryInput = secondaryInput;
    this.titleBar = titleBar;
    this.infoText = infoText;
    this.hintText = hintText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
