/*
 * Runs its setup once, when the class loads. It sets weak key strength on a map maker and builds
 * the map. It then creates the shared logger named after this class and constructs one per-thread
 * list holder.
 */
package com.google.common.util.concurrent;

import com.fasterxml.jackson.annotation.i0_2;
import com.google.common.collect.e7_2;
import com.google.common.collect.s7_2;
import com.google.common.collect.t7_2;

import java.util.logging.Logger;

public abstract class g_2 {
    public static final Logger a;

    static {
        // Builds a weak-keyed map; the built map itself is not kept.
        e7_2 maker = new e7_2();
        s7_2 weakStrength = t7_2.WEAK;
        t7_2 keyStrength = maker.d;
        // The key strength must still be unset at this point, or this check rejects it with the
        // given message.
        i0_2.D(keyStrength == null, "Key strength was already set to %s", keyStrength);
        maker.d = weakStrength;
        maker.a = true;
        maker.a();
        a = Logger.getLogger(g_2.class.getName());
        // The holder is constructed and dropped without being stored.
        new a();
    }
}
