/*
 * Extends Future with one method that registers a callback paired with a handler.
 */
package com.google.common.util.concurrent;

import com.google.android.gms.measurement.internal.q0_2;

import java.util.concurrent.Future;

import n.j_2;

public interface h_2 extends Future {
    void a(j_2 callback, q0_2 handler);
}
