/*
 * Maps StripeIntent.Usage ordinals to case numbers at class load: OneTime to 1, OffSession to 2
 * and OnSession to 3, while unlisted constants stay 0.
 */
package app.serializer;

import com.stripe.android.model.StripeIntent;

public abstract class UsageSwitchMap {
  public static final int[] $SwitchMap$com$stripe$android$model$StripeIntent$Usage;

  static {
    int[] usageMap = new int[StripeIntent.Usage.values().length];
    // A constant missing at runtime only leaves its slot at 0 rather than failing class load.
    try {
      usageMap[StripeIntent.Usage.OneTime.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      usageMap[StripeIntent.Usage.OffSession.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      usageMap[StripeIntent.Usage.OnSession.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$stripe$android$model$StripeIntent$Usage = usageMap;
  }
}
