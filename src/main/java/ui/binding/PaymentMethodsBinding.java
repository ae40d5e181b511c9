/*
 * Groups the already found views of a payment methods list screen. An outer CoordinatorLayout root
 * holds a second CoordinatorLayout as the content container, along with a frame for fragments, a
 * linear progress indicator, the payment library's recycler view and a toolbar. getRoot returns
 * the outer root, not the inner content container.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.stripe.android.view.PaymentMethodsRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class PaymentMethodsBinding implements ViewBinding {
    public final CoordinatorLayout root_;

    public final CoordinatorLayout contentContainer;

    public final FrameLayout fragmentContainer;

    public final LinearProgressIndicator progressBar;

    public final PaymentMethodsRecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * Both CoordinatorLayout arguments share a type, so swapping the root and the content
     * container at a call site compiles but makes getRoot return the inner view.
     */
    public PaymentMethodsBinding(CoordinatorLayout rootView,
                                 CoordinatorLayout contentContainer,
                                 FrameLayout fragmentContainer,
                                 LinearProgressIndicator progressBar,
                                 PaymentMethodsRecyclerView recyclerView,
                                 Toolbar toolbar) {
        this.root_ = rootView;
        this.contentContainer = contentContainer;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root_;
    }

}
