/*
 * Holds shared defaults built once at class load: the CountdownState singleton and a PaymentConfig
 * wrapping it.
 */
package app.payment;

import config.PaymentConfig;

public abstract class PaymentDefaults {
    public static final CountdownState DEFAULT_OPTIONS;
    public static final PaymentConfig DEFAULT_CONFIG;

    static {
        DEFAULT_OPTIONS = CountdownState.INSTANCE;
        DEFAULT_CONFIG = new PaymentConfig(PaymentDefaults.DEFAULT_OPTIONS);
    }
}
