package payment

/**
 * Told how a PaymentSheetHelper purchase ended. Anything but a completed payment (a failed order,
 * missing payment data, a closed or failed sheet) counts as canceled.
 */
interface PaymentCallback {
    fun onPaymentSuccess()

    fun onPaymentCanceled()
}
