/*
 * Adds no members of its own; it only extends e0_2.
 */
package app.payment;

public interface ViewListener extends com.stripe.android.view.e0_2 {}
