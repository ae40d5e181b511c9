/*
 * Wraps the root ViewGroup of the activity_schema layout. inflate builds the view tree with no
 * parent and records variant 0; getRoot then casts the root according to the variant.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import xyz.valsazo.gptx.R;

@SuppressWarnings("all")
public final class SchemaActivityBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootGroup;

  public final int variant;

  public SchemaActivityBinding(@NonNull ViewGroup rootGroup, int variant) {
    this.rootGroup = rootGroup;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variant 0 returns the root as a FrameLayout and any other value returns it as a
    // LinearLayout; a root of the other type throws ClassCastException here.
    switch (variant) {
    case 0:
      return (FrameLayout)rootGroup;
    default:
      return (LinearLayout)rootGroup;
  }
  }

  @NonNull
  public static SchemaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_schema, null, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    return new SchemaActivityBinding((FrameLayout) root, 0);
  }
}
