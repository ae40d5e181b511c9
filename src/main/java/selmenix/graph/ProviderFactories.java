/*
 * Holds seven shared factory objects of one class, told apart by the integers 15 to 21;
 * ServiceGraph wraps each one as a scoped provider.
 */
package selmenix.graph;

import com.stripe.android.core.networking.s_2;

public abstract class ProviderFactories {
    public static final s_2 defaultsFactory = new s_2(15);
    public static final s_2 durationFactory = new s_2(16);
    public static final s_2 loggingFlagFactory = new s_2(17);
    public static final s_2 uiContextFactory = new s_2(18);
    public static final s_2 dispatcherFactory = new s_2(19);
    public static final s_2 colorFactory = new s_2(20);
    public static final s_2 productUsageFactory = new s_2(21);
}
