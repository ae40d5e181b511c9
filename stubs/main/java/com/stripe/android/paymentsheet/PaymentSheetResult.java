// Stand-in for com.stripe.android.paymentsheet.PaymentSheetResult of the Stripe Android SDK (served
// by no registry here): how a presentation of the PaymentSheet ended.
package com.stripe.android.paymentsheet;

public abstract class PaymentSheetResult {

    private PaymentSheetResult() {
    }

    /** The payment went through. */
    public static final class Completed extends PaymentSheetResult {
        public static final Completed INSTANCE = new Completed();

        private Completed() {
        }
    }

    /** The user closed the sheet without paying. */
    public static final class Canceled extends PaymentSheetResult {
        public static final Canceled INSTANCE = new Canceled();

        private Canceled() {
        }
    }

    /** The payment failed with [error]. */
    public static final class Failed extends PaymentSheetResult {
        private final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
