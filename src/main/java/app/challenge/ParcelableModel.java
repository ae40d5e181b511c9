/*
 * Abstract Parcelable type that adds nothing beyond the Parcelable contract.
 */
package app.challenge;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {}
