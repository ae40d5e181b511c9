/*
 * Holds an item whose LinearLayout root contains an icon ImageView and a label TextView. All three
 * are fixed at construction, and getRoot hands back the LinearLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class IconTextItemBinding implements ViewBinding {
  public final ImageView icon;

  public final TextView label;

  public final LinearLayout rootView;

  public IconTextItemBinding(LinearLayout rootView, ImageView icon, TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
