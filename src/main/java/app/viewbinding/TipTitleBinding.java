/*
 * Binds a LinearLayout with a tip TextView and a title TextView. bind finds tv_tip and tv_title
 * under the given root and reports the first missing one by resource name. The constructor keeps
 * both views together with the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

@SuppressWarnings("all")
public final class TipTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  public TipTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText,
      @NonNull TextView titleText, int variant) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id. For example,
    // if tv_tip is found but tv_title is not, the exception names tv_title.
    missingId: {
      id = R.id.tv_tip;
      TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after both lookups succeed, so a wrong root type with
      // both children present throws ClassCastException.
      return new TipTitleBinding((LinearLayout) rootView, tipText, titleText, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
