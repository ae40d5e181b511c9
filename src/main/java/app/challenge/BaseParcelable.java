/*
 * Declares an empty abstract base for types that implement Parcelable.
 */
package app.challenge;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {}
