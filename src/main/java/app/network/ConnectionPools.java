/*
 * Exposes one shared static instance, created once at class load with argument 10.
 */
package app.network;

import com.stripe.android.core.networking.s_2;

public abstract class ConnectionPools {

    public static final s_2 DEFAULT = new s_2(10);
}
