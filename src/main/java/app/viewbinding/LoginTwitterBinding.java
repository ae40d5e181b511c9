/*
 * Inflates a sign-in layout that holds a web page, and binds its close button, its WebView and its
 * ConstraintLayout root. inflate looks up the two required children by id. It either builds the
 * binding or throws NullPointerException naming the first id it could not find. The root
 * ConstraintLayout ends up in rootView, contentLayout and clContainer alike.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

public final class LoginTwitterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeButton;

  public final ConstraintLayout contentLayout;

  public final WebView webView;

  /** The content layout (the same view as contentLayout), which the screens pad above the keyboard. */
  public final ConstraintLayout clContainer;

  public LoginTwitterBinding(ConstraintLayout rootView,
                             ImageView closeButton,
                             ConstraintLayout contentLayout,
                             WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.clContainer = contentLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LoginTwitterBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root comes back unattached.
    View view = inflater.inflate(R.layout.activity_login_twitter, null, false);

    // Starts on the close-button id so that a missing close button is the one reported. It moves
    // to the WebView id only once the close button is found: close button present but WebView
    // absent reports the webview id.
    int id = R.id.btn_close;

    ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close);
    if (closeButton != null) {
      ConstraintLayout contentLayout = (ConstraintLayout) view;

      WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
      if (webView != null) {
        // The root is passed twice, as rootView and as contentLayout, so both fields name the same
        // layout.
        return new LoginTwitterBinding(contentLayout, closeButton, contentLayout, webView);
      }
      id = R.id.webview;
    }

    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
