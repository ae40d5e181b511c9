package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Views of a titled form with two text inputs. b() returns the ConstraintLayout root.
 */
public final class TitleFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EditText primaryInput;

  public final EditText secondaryInput;

  public final TextView subtitleText;

  public final TextView titleText;

  public final CommonTitleView titleBar;

  /** The email input (the same view as primaryInput), under the name the screen reads. */
  public final EditText etEmail;

  /** The code input (the same view as secondaryInput). */
  public final EditText etEmailCode;

  /**
   * Callers must follow this parameter order: title text first, then both inputs, then the title
   * bar, with the subtitle last.
   */
  public TitleFormBinding(ConstraintLayout rootView, TextView titleText,
      EditText primaryInput, EditText secondaryInput,
      CommonTitleView titleBar, TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.primaryInput = primaryInput;
    this.secondaryInput = secondaryInput;
    this.titleBar = titleBar;
    this.subtitleText = subtitleText;
    this.etEmail = primaryInput;
    this.etEmailCode = secondaryInput;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
