package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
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
    this.btnVerify = titleText;
    this.titleView = titleBar;
    this.tvGetEmailCode = subtitleText;
  }

  /** The CXT email screen's names for titleText, titleBar and subtitleText (activity_verify_email). */
  public final TextView btnVerify;
  public final CommonTitleView titleView;
  public final TextView tvGetEmailCode;

  /**
   * Inflates activity_verify_email (the email verification form) and looks up its views, as the
   * CAI email screen's createViewBinding does; the first missing one is named in the exception.
   */
  public static TitleFormBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_verify_email, null, false);
    int[] ids = {R.id.btn_verify, R.id.et_email, R.id.et_email_code, R.id.ln_email_code_container,
        R.id.status_view, R.id.title_view, R.id.tv_get_email_code};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    return new TitleFormBinding((ConstraintLayout) root, (TextView) views[0], (EditText) views[1],
        (EditText) views[2], (CommonTitleView) views[5], (TextView) views[6]);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
