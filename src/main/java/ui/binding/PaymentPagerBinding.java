/*
 * Pairs a FrameLayout root with the payment flow's view pager inside it; getRoot returns the
 * frame, so code that adds this screen to a parent adds the frame rather than the pager.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.stripe.android.view.PaymentFlowViewPager;

import androidx.viewbinding.ViewBinding;

public final class PaymentPagerBinding implements ViewBinding {
    public final FrameLayout root_;

    public final PaymentFlowViewPager viewPager;

    public PaymentPagerBinding(FrameLayout rootView,
                               PaymentFlowViewPager viewPager) {
        this.root_ = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root_;
    }

}
