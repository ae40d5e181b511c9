package com.google.common.util.concurrent;

import java.util.ArrayList;

import r2.v_2;

/**
 * Each thread gets its own ArrayList, presized to 3 on first use.
 */
public final class a extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        v_2.B(3, "initialArraySize");
        return new ArrayList(3);
    }
}
