/*
 * Groups the already found views of a screen that shows payment authentication in a web view under
 * a toolbar, with a circular progress indicator and a frame container; getRoot returns the
 * CoordinatorLayout root.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.stripe.android.view.PaymentAuthWebView;

import androidx.viewbinding.ViewBinding;

public final class PaymentAuthBinding implements ViewBinding {
    public final CoordinatorLayout root_;

    public final FrameLayout container;

    public final CircularProgressIndicator progressBar;

    public final Toolbar toolbar;

    public final PaymentAuthWebView webView;

    /**
     * The container comes last among the arguments, though it is assigned first among the
     * children, so call sites must follow this parameter order rather than the field order.
     */
    public PaymentAuthBinding(CoordinatorLayout rootView,
                              CircularProgressIndicator progressBar,
                              Toolbar toolbar,
                              PaymentAuthWebView webView,
                              FrameLayout container) {
        this.root_ = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root_;
    }

}
