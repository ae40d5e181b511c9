/*
 * Holds a LinearLayout root with a CommonTitleView, a ProgressBar and a WebView. The constructor
 * stores each in one final field, and getRoot returns the LinearLayout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class WebTitleBinding implements ViewBinding {
  public final ProgressBar progressBar;

  public final LinearLayout rootView;

  public final CommonTitleView titleBar;

  public final WebView webView;

  /**
   * Every parameter has a distinct type, so a call with swapped arguments does not compile.
   */
  public WebTitleBinding(LinearLayout rootView, CommonTitleView titleBar,
      ProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
