/*
 * Holds a LinearLayout root with four LinearLayout panels and a CommonTitleView, each stored once
 * from the constructor; getRoot returns the root. It matches FourPanelBinding apart from the added
 * fourthPanel.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

@SuppressWarnings("all")
public final class PanelGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout fourthPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final CommonTitleView titleView;

  /**
   * Panels are passed first to fourth, then the title. The fields are declared alphabetically, so
   * callers should read the parameter names, not the field order.
   */
  public PanelGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstPanel,
      @NonNull LinearLayout secondPanel, @NonNull LinearLayout thirdPanel,
      @NonNull LinearLayout fourthPanel, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.fourthPanel = fourthPanel;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
