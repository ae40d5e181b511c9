/*
 * Serves several payment method layouts through one binding with two view slots, where variant
 * picks which slot getRoot reads and how it casts it. The two static inflaters build variants 1
 * and 2: each inflates a layout, requires one child by id, and throws NullPointerException naming
 * that id when the child is missing. Variants 1, 2, 10 and 11 read the root from secondaryView as
 * a LinearLayout; every other variant reads primaryView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import xyz.valsazo.gptx.R;

public final class PaymentMethodBinding implements ViewBinding {
    // 区分所绑定的布局，决定根视图取自哪个字段
    public final int variant;
    public final View primaryView;
    public final View secondaryView;

    public PaymentMethodBinding(View primaryView, View secondaryView, int variant) {
        this.variant = variant;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public static PaymentMethodBinding inflateAddPaymentMethod(LayoutInflater inflater,
                                                               ViewGroup parent) {
        int id;
        // attachToParent is false, so this method never adds the row to parent, and parent may be
        // null.
        View root = inflater.inflate(R.layout.stripe_add_payment_method_row, parent, false);
        id = R.id.label;
        View label = ViewBindings.findChildViewById(root, id);
        if (label == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Example: with a LinearLayout first argument, the (LinearLayout, View, int) overload is
        // the more specific match, so the row lands in secondaryView and the label in primaryView,
        // and getRoot case 1 returns the row.
        return new PaymentMethodBinding((LinearLayout) root, (AppCompatTextView) label, 1);
    }

    public static PaymentMethodBinding inflateBankList(LayoutInflater inflater,
                                                       ViewGroup parent) {
        int id;
        View root = inflater.inflate(R.layout.stripe_bank_list_payment_method, parent, false);
        // Unlike the row inflater, this one adds the view to parent at once, so parent must not be
        // null here.
        parent.addView(root);
        id = R.id.bank_list;
        View bankList = ViewBindings.findChildViewById(root, id);
        if (bankList == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new PaymentMethodBinding((LinearLayout) root, (RecyclerView) bankList, 2);
    }

    /**
     * Every branch casts primaryView in the same way, so variants 4, 6 and 8 need a FrameLayout
     * root.
     */
    public final FrameLayout asFrameLayout() {
        switch (variant) {
            case 4: return (FrameLayout) primaryView;
            case 6: return (FrameLayout) primaryView;
            default: return (FrameLayout) primaryView;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return (ScrollView) primaryView;
            case 1: return asLinearLayout();
            case 2: return asLinearLayout();
            case 3: return primaryView;
            case 4: return asFrameLayout();
            case 5: return (ScrollView) primaryView;
            case 6: return asFrameLayout();
            case 7: return primaryView;
            case 8: return asFrameLayout();
            case 9: return primaryView;
            case 10: return asLinearLayout();
            case 11: return asLinearLayout();
            case 12: return asConstraintLayout();
            case 13: return primaryView;
            default: return asConstraintLayout();
        }
    }

    /**
     * Reads secondaryView, so any variant with a LinearLayout root must be built with the second
     * constructor, which puts the root there.
     */
    public final LinearLayout asLinearLayout() {
        switch (variant) {
            case 1: return (LinearLayout) secondaryView;
            case 2: return (LinearLayout) secondaryView;
            case 10: return (LinearLayout) secondaryView;
            default: return (LinearLayout) secondaryView;
        }
    }

    public final ConstraintLayout asConstraintLayout() {
        switch (variant) {
            case 12: return (ConstraintLayout) primaryView;
            default: return (ConstraintLayout) primaryView;
        }
    }

    /**
     * Takes the same fields as the first constructor in swapped order; the overload Java picks
     * decides which slot the root ends up in.
     */
    public PaymentMethodBinding(LinearLayout secondaryView, View primaryView, int variant) {
        this.variant = variant;
        this.secondaryView = secondaryView;
        this.primaryView = primaryView;
    }
}
