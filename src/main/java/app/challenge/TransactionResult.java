/*
 * Abstract parcelable result exposing a UI type and the challenge data it carries.
 */
package app.challenge;

import android.os.Parcelable;

import com.stripe.android.stripe3ds2.transactions.UiType;

public abstract class TransactionResult implements Parcelable {
    public abstract UiType getUiType();

    public abstract ChallengeInfo getChallenge();
}
