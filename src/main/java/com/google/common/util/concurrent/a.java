/*
 * Gives each thread its own ArrayList, created on that thread's first get with an initial capacity
 * of three.
 */
package com.google.common.util.concurrent;

import java.util.ArrayList;

import com.google.common.base.Preconditions;

public final class a extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        Preconditions.checkArgument(3 >= 0, "initialArraySize cannot be negative but was: %s", 3);
        return new ArrayList(3);
    }
}
