// Stand-in for com.stripe.android.paymentsheet.PaymentSheetResultCallback of the Stripe Android SDK
// (served by no registry here): told how each presentation of the PaymentSheet ended.
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult paymentSheetResult);
}
