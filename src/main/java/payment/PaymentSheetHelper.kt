package payment

import xyz.valsazo.gptx.http.network.RequestManager
import app.lifecycle2.ActivityTracker
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheet
/*
import com.stripe.android.paymentsheet.r1_2
*/

import app.ui2.CallbackAdapter
import app.ui2.ResponseObserver

/*
import app.ui3.CrashReporter
*/

/*
import functions.Callbacks
*/

import app.util.LoadingUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
/*
import io.reactivex.internal.observers.b_2
*/

/*
import mainthread.MainThreadScheduler
*/

import app.util.ToastUtils

import xyz.valsazo.gptx.AppGlobals

import app.network.RequestUtils

/*
import workers.IoScheduler
*/

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.req.CreateStripeOrderReq
import xyz.valsazo.gptx.model.resp.CreateStripeOrderResp

/**
 * PaymentSheet 支付辅助类
 * 简化 Stripe PaymentSheet 的使用
 */
class PaymentSheetHelper {

    lateinit var paymentLauncher: PaymentSheet
    var listener: PaymentCallback? = null
    lateinit var mStripeCustomerConfig: PaymentSheet.CustomerConfiguration
    var notificationEnabled = false
    var items: ArrayList<Any>? = null
    /**
     * Every ending path clears this so createOrder can run again; while it is true, new
     * createOrder calls are dropped.
     */
    var processing = false // 标志：是否正在处理支付流程

    /** The sheet the screen made for this helper (the same as paymentLauncher). */
    var paymentSheet: PaymentSheet
        get() = paymentLauncher
        set(value) {
            paymentLauncher = value
        }

    /**
     * 处理创建订单结果
     */
    fun onCreateOrderResult(success: Boolean, errorMessage: String?, resp: CreateStripeOrderResp?) {
        if (success && resp != null) {
            // 获取支付意图信息
            val clientSecret = resp.clientSecret
            val paymentIntentClientSecret = resp.paymentIntent
            val customerId = resp.customer
            val ephemeralKey = resp.ephemeralKey
            // A non-empty clientSecret takes precedence, and the customer-config branch is tried
            // only when it is empty.
            if (!clientSecret.isNullOrEmpty()) {

                // 有 clientSecret，直接发起支付，不带客户配置
                paymentLauncher.presentWithPaymentIntent(
                    clientSecret,
                    PaymentSheet.Configuration(AppGlobals.context.getString(R.string.app_name), null)
                )

            } else if (!paymentIntentClientSecret.isNullOrEmpty() && !customerId.isNullOrEmpty() && !ephemeralKey.isNullOrEmpty()) {
                // 有完整的客户信息，使用 PaymentIntent + CustomerConfig

                // 创建 CustomerConfig
/*
                val keyProvider = r1_2(ephemeralKey)
*/
                // Reached only when paymentIntent, customer and ephemeralKey are all non-empty.
                mStripeCustomerConfig = PaymentSheet.CustomerConfiguration(
                    customerId,
                    ephemeralKey
                )

                // On both launch branches processing stays true and loading stays shown until
                // onPaymentSheetResult runs.
                paymentLauncher.presentWithPaymentIntent(
                    paymentIntentClientSecret,
                    PaymentSheet.Configuration(AppGlobals.context.getString(R.string.app_name), mStripeCustomerConfig)
                )
            } else {
                // 数据不足，结束流程
                LoadingUtils.hideLoading()
                listener?.onPaymentCanceled()
                processing = false
            }
        } else {
            // 创建订单失败
            LoadingUtils.hideLoading()
            // 通知调用方取消
            listener?.onPaymentCanceled()
            processing = false // 标记支付流程结束
            // The cancel callback fires either way; the toast is shown only when a message came
            // back.
            if (!errorMessage.isNullOrEmpty()) {
                ToastUtils.showToast(ActivityTracker.currentActivity?.get(), errorMessage)
            }
        }
    }

    /**
     * 处理 Stripe 支付结果
     */
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        // 隐藏加载状态
        LoadingUtils.hideLoading()

        // Loading is hidden and processing cleared for all three outcomes; Failed is reported to
        // the listener as a cancel.
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                // 支付被取消
                listener?.onPaymentCanceled()
                processing = false // 标记支付流程结束
            }
            is PaymentSheetResult.Failed -> {
                // 支付失败
                paymentSheetResult.error.toString()

                listener?.onPaymentCanceled()
                processing = false // 标记支付流程结束
            }
            is PaymentSheetResult.Completed -> {
                // 支付成功
                listener?.onPaymentSuccess()
                processing = false // 标记支付流程结束
            }
        }
    }


    /**
     * 创建支付订单
     */
    fun createOrder(productId: Int) {
        // 防重复调用：如果正在处理中，忽略新的请求
        if (processing) {
            // A second call while an order or sheet is in flight is ignored, not queued.
            return
        }

        // 标记开始处理
        processing = true

        // 显示加载状态
        LoadingUtils.showLoading(true, true)

        val apiService = RequestManager.api()
        val status = if (notificationEnabled) 1 else 0
        // If building the JSON body throws, an empty body is sent rather than abandoning the
        // request.
        val requestBody = try {
            val stripeCreateOrderReq = CreateStripeOrderReq().apply {
                this.productId = productId
                this.notificationStatus = status
            }
            RequestUtils.toRequestBody(stripeCreateOrderReq)
        } catch (e: Exception) {
            RequestUtils.emptyRequestBody()
        }

        // The request runs on the IO scheduler and results are delivered on the main-thread
        // scheduler, where the UI calls in the handlers run.
        val observable = apiService.createStripeOrder(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The SDK's LambdaObserver plumbing of Observable.subscribe, inlined when the app was built:
/*
        val errorCallback = com.stripe.android.uicore.elements.c_2(this, 21)
        val errorConsumer = CallbackAdapter(4, errorCallback)
        val onComplete = Callbacks.EMPTY_ACTION
*/
        val responseObserver = ResponseObserver(this, 2)
        observable.subscribe(responseObserver)
/*
        try {
            observable.subscribeActual(b_2(responseObserver, errorConsumer, onComplete))
        } catch (e: NullPointerException) {
            // NullPointerException passes through unchanged; any other throwable is reported, then
            // rethrown as a NullPointerException with the original as its cause.
            throw e
        } catch (e: Throwable) {
            // 非致命异常上报后包装为 NullPointerException 抛出
            CrashReporter.throwIfFatal(e)
            RequestUtils.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
*/
    }

    /** Buys the product [productId]: the CXC purchase dialog's name for [createOrder]. */
    fun purchase(productId: Int) = createOrder(productId)

    /** Who hears how the purchase ended: the CXC purchase dialog's name for [listener]. */
    var purchaseCallback: PaymentCallback?
        get() = listener
        set(value) {
            listener = value
        }

    companion object {
        /** ResponseObserver's entry for the create-order reply (type 2). */
        @JvmStatic
        fun onOrderCreated(helper: PaymentSheetHelper, success: Boolean, errorMessage: String?, resp: CreateStripeOrderResp?) {
            helper.onCreateOrderResult(success, errorMessage, resp)
        }
    }
}
