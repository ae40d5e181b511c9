/*
 * Ties the mint-success dialog's layout to typed fields. inflate builds the layout and passes its
 * root to bind, which finds the picture, title, rate and OK views by id and wraps them with the
 * root. A caller that already has an inflated root can call bind directly. A missing view stops
 * construction with a NullPointerException, so a binding returned by bind never holds a null view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

/**
 * The dialog shown after an NFT tool is minted: the tool's picture, a title, its rate and OK.
 */
@SuppressWarnings("all")
public final class DialogMintSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTool;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView btnOk;

  public DialogMintSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTool,
      @NonNull TextView tvTitle,
      @NonNull TextView tvRate,
      @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.ivTool = ivTool;
    this.tvTitle = tvTitle;
    this.tvRate = tvRate;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMintSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed even though attach is false, so the inflater can give the root layout
    // params from that parent; the root is added by hand below.
    View root = inflater.inflate(R.layout.dialog_mint_success, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each kept view by id; the first missing one is named in the exception. */
  @NonNull
  public static DialogMintSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still holding the view that was not found; the normal path
    // returns from inside it.
    missingId: {
      id = R.id.iv_tool;
      ImageView ivTool = ViewBindings.findChildViewById(rootView, id);
      if (ivTool == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogMintSuccessBinding((LinearLayout) rootView, ivTool, tvTitle, tvRate, btnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
