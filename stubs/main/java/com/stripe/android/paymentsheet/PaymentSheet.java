// Stand-in for com.stripe.android.paymentsheet.PaymentSheet of the Stripe Android SDK, which no
// registry here serves. Only what the app calls is here. No payment can be taken without Stripe, so
// presenting the sheet answers on the main thread as the real sheet does when the user closes it
// unpaid (Canceled); a test may set nextResult to have the sheet answer otherwise, once.
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

public class PaymentSheet {

    /** The answer of the next presentation (consumed by it); null answers Canceled. */
    public static PaymentSheetResult nextResult;

    private final PaymentSheetResultCallback callback;

    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public PaymentSheet(Fragment fragment, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    /** Presents the sheet for the PaymentIntent [paymentIntentClientSecret]. */
    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        final PaymentSheetResult result = nextResult != null ? nextResult : PaymentSheetResult.Canceled.INSTANCE;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentSheetResult(result));
    }

    /** What the sheet shows: the merchant's name, and the saved-card customer if any. */
    public static final class Configuration {
        public final String merchantDisplayName;
        public final CustomerConfiguration customer;

        public Configuration(String merchantDisplayName) {
            this(merchantDisplayName, null);
        }

        public Configuration(String merchantDisplayName, CustomerConfiguration customer) {
            this.merchantDisplayName = merchantDisplayName;
            this.customer = customer;
        }
    }

    /** A Stripe customer and the ephemeral key that lets the sheet read its saved cards. */
    public static final class CustomerConfiguration {
        public final String id;
        public final String ephemeralKeySecret;

        public CustomerConfiguration(String id, String ephemeralKeySecret) {
            this.id = id;
            this.ephemeralKeySecret = ephemeralKeySecret;
        }
    }
}
