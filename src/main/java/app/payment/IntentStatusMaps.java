/*
 * Builds two lookup tables once, when the class loads, that turn a StripeIntent status or
 * next-action type into a small case number for switch statements. Each table is indexed by the
 * enum constant's ordinal, so a lookup reads table[value.ordinal()]. Entries for constants not
 * listed here stay 0, a number that no listed constant is given.
 */
package app.payment;

import com.stripe.android.model.StripeIntent;

public abstract class IntentStatusMaps {
    public static final int[] $SwitchMap$com$stripe$android$model$StripeIntent$Status;
    public static final int[] $SwitchMap$com$stripe$android$model$StripeIntent$NextActionType;

    static {
        // Sized from values().length so that every ordinal of the enum present at runtime has a
        // slot, including constants not listed below.
        int[] statusMap = new int[StripeIntent.Status.values().length];
        // Each assignment sits in its own try, so a constant missing from the runtime enum
        // (NoSuchFieldError) skips only that entry instead of failing class initialization.
        try {
            // For example, RequiresAction maps to 1, so statusMap[status.ordinal()] selects the
            // first case, while Processing maps to 7.
            statusMap[StripeIntent.Status.RequiresAction.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[StripeIntent.Status.Canceled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[StripeIntent.Status.RequiresPaymentMethod.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[StripeIntent.Status.Succeeded.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[StripeIntent.Status.RequiresCapture.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[StripeIntent.Status.RequiresConfirmation.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[StripeIntent.Status.Processing.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$stripe$android$model$StripeIntent$Status = statusMap;
        // Uses the same scheme for next-action types, numbered 1 to 13 in the order listed; for
        // example, UseStripeSdk gets 2 and VerifyWithMicrodeposits gets 13.
        int[] nextActionMap = new int[StripeIntent.NextActionType.values().length];
        try {
            nextActionMap[StripeIntent.NextActionType.RedirectToUrl.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.UseStripeSdk.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.AlipayRedirect.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.WeChatPayRedirect.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.CashAppRedirect.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.SwishRedirect.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.BlikAuthorize.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.DisplayOxxoDetails.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.DisplayBoletoDetails.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.DisplayKonbiniDetails.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.DisplayMultibancoDetails.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.UpiAwaitNotification.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            nextActionMap[StripeIntent.NextActionType.VerifyWithMicrodeposits.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$stripe$android$model$StripeIntent$NextActionType = nextActionMap;
    }
}
