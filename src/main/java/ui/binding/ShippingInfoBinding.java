/*
 * Groups the already found children of a shipping address form whose root is the payment library's
 * ShippingInfoWidget. The form has a country picker, and for each of name, two address lines,
 * city, state, postal code and phone, an edit text plus the TextInputLayout that wraps it. getRoot
 * returns the widget typed only as View, so callers that need the widget's own methods must cast
 * it back.
 */
package ui.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.ShippingInfoWidget;
import com.stripe.android.view.StripeEditText;

import androidx.viewbinding.ViewBinding;

public final class ShippingInfoBinding implements ViewBinding {
    /**
     * Declared as View although the constructor takes a ShippingInfoWidget, so the stricter type
     * is enforced only where the binding is built.
     */
    public final View root_;

    public final CountryTextInputLayout countryLayout;

    public final StripeEditText nameEdit;

    public final StripeEditText line1Edit;

    public final StripeEditText line2Edit;

    public final StripeEditText cityEdit;

    public final StripeEditText stateEdit;

    public final StripeEditText postalCodeEdit;

    public final StripeEditText phoneEdit;

    public final TextInputLayout nameLayout;

    public final TextInputLayout line1Layout;

    public final TextInputLayout line2Layout;

    public final TextInputLayout cityLayout;

    public final TextInputLayout stateLayout;

    public final TextInputLayout postalCodeLayout;

    public final TextInputLayout phoneLayout;

    /**
     * Arguments come in two runs, the seven edit texts and then the seven layouts, in the same
     * field order; every edit text shares one type and every layout another, so swapping two
     * within a run compiles and silently mismatches the fields.
     */
    public ShippingInfoBinding(ShippingInfoWidget rootView,
                               CountryTextInputLayout countryLayout,
                               StripeEditText nameEdit,
                               StripeEditText line1Edit,
                               StripeEditText line2Edit,
                               StripeEditText cityEdit,
                               StripeEditText stateEdit,
                               StripeEditText postalCodeEdit,
                               StripeEditText phoneEdit,
                               TextInputLayout nameLayout,
                               TextInputLayout line1Layout,
                               TextInputLayout line2Layout,
                               TextInputLayout cityLayout,
                               TextInputLayout stateLayout,
                               TextInputLayout postalCodeLayout,
                               TextInputLayout phoneLayout) {
        this.root_ = rootView;
        this.countryLayout = countryLayout;
        this.nameEdit = nameEdit;
        this.line1Edit = line1Edit;
        this.line2Edit = line2Edit;
        this.cityEdit = cityEdit;
        this.stateEdit = stateEdit;
        this.postalCodeEdit = postalCodeEdit;
        this.phoneEdit = phoneEdit;
        this.nameLayout = nameLayout;
        this.line1Layout = line1Layout;
        this.line2Layout = line2Layout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.postalCodeLayout = postalCodeLayout;
        this.phoneLayout = phoneLayout;
    }

    @Override
    public View getRoot() {
        return root_;
    }

}
