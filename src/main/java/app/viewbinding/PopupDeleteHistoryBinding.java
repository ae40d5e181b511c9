/*
 * Inflates a rounded popup layout and binds its RoundConstraintLayout root and one LinearLayout
 * list. inflate finds the list by id and throws if it is absent; otherwise it wraps both views in
 * a new binding.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class PopupDeleteHistoryBinding implements ViewBinding {
  public final RoundConstraintLayout rootView;

  public final LinearLayout deleteHistoryList;

  public PopupDeleteHistoryBinding(RoundConstraintLayout layout,
                                   LinearLayout list) {
    this.rootView = layout;
    this.deleteHistoryList = list;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PopupDeleteHistoryBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root view, unattached.
    View view = inflater.inflate(R.layout.popup_delete_history_plots, null, false);
    LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ln_delete_history_plots);
    // The list is required. When the lookup finds nothing, the exception message carries the full
    // resource name of that id.
    if (list == null) {
      String missingId = view.getResources().getResourceName(R.id.ln_delete_history_plots);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's root is a RoundConstraintLayout; any other root type throws
    // ClassCastException here.
    return new PopupDeleteHistoryBinding((RoundConstraintLayout) view, list);
  }
}
