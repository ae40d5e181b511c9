/*
 * Mutable bundle of bar settings that clone() copies field by field. The copy is shallow, so the
 * HashMap in q is shared between the original and the copy.
 */
package com.gyf.immersionbar;

import java.util.HashMap;

public final class b_2 implements Cloneable {
    public HashMap q;
    public BarHide e;
    public float c;
    public int a;
    public int b;
    public int n;
    public boolean d;
    public boolean f;
    public boolean i;
    public boolean k;
    public boolean r;
    public boolean t;
    public boolean v;
    public boolean w;
    public int p;
    public boolean x;

    @Override
    public final Object clone() {
        b_2 copy;
        try {
            copy = (b_2) super.clone();
        } catch (CloneNotSupportedException e) {
            copy = null;
        }
        return copy;
    }
}
