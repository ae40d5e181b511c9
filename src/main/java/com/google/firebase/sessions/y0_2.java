/*
 * Stateless implementation of x0_2, exposed as one shared static instance.
 */
package com.google.firebase.sessions;

public final class y0_2 implements x0_2 {
    public static final y0_2 a = new y0_2();
}
