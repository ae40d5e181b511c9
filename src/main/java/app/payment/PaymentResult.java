/*
 * Parcelable base whose subclasses expose an integer code and a c_2 result.
 */
package app.payment;

import android.os.Parcelable;

public abstract class PaymentResult implements Parcelable {
    public abstract int getCode();

    public abstract com.stripe.android.payments.c_2 getResult();
}
