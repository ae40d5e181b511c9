/*
 * Adds no members of its own; implementers take on only e0_2.
 */
package app.payment;

public interface ActionViewListener extends com.stripe.android.view.e0_2 {}
