/*
 * Adds no members on top of the parcelable base it extends.
 */
package app.challenge;

public abstract class ExtendedParcelable extends BaseParcelable {}
