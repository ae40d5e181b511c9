/*
 * Holds the views of a ConstraintLayout with two TextViews, a ReferralCodeEditText, a LinearLayout
 * code area and a submit TextView. The caller passes all of them to the constructor, which keeps
 * them as final fields without lookup or checks; getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.ReferralCodeEditText;

@SuppressWarnings("all")
public final class ReferralBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ReferralCodeEditText codeInput;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView submitText;

  /**
   * The order is first text, second text, code input, code layout, submit text, unlike the order
   * of the field declarations.
   */
  public ReferralBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ReferralCodeEditText codeInput,
      @NonNull LinearLayout codeLayout, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
