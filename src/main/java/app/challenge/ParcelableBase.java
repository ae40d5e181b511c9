/*
 * Declares an abstract Parcelable root with no members of its own.
 */
package app.challenge;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {}
