/*
 * Holds one shared static p8.l_2 instance created with argument 0.
 */
package com.gyf.immersionbar;

public abstract class c_2 {
    public static final p8.l_2 a = new p8.l_2(0);
}
