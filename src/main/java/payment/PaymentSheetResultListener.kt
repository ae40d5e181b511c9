/*
 * Wraps a PaymentSheetHelper as a Stripe PaymentSheetResultCallback and forwards each result to
 * the helper's onPaymentSheetResult. Equality and hashing go through a function reference to that
 * method bound to the helper. As a result, two listeners wrapping the same helper compare equal
 * whatever their position value.
 */
package payment

import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * PaymentSheet 结果监听器
 */
class PaymentSheetResultListener(
    val handler: PaymentSheetHelper,
    val position: Int
) : PaymentSheetResultCallback, FunctionAdapter {

    // 以被引用的 onPaymentSheetResult 函数作为相等性依据
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            1,
            handler,
            PaymentSheetHelper::class.java,
            "onPaymentSheetResult",
            "onPaymentSheetResult(Lcom/stripe/android/paymentsheet/PaymentSheetResult;)V",
            0
        )

    override fun onPaymentSheetResult(result: PaymentSheetResult) {
        handler.onPaymentSheetResult(result)
    }

    /**
     * Any other object, including a callback that is not a FunctionAdapter, is unequal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is PaymentSheetResultCallback && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
