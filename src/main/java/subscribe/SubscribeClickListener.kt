package subscribe

import app.analytics.AnalyticsEvent
import app.util.Analytics
import app.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import payment.PaymentCallback
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.SubscribePlusSuccessEvent
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity
import xyz.valsazo.gptx.mvp.web.WebViewActivity

/**
 * The Plus screen's taps, by kind: 0 close, 1 terms, 2 privacy policy, 3 restore, 4 weekly plan,
 * 5 yearly plan, 6 continue (pay for the selected plan through Stripe).
 */
class SubscribeClickListener(private val activity: SubscribePlusActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (kind) {
            0 -> activity.closePage()
            1 -> WebViewActivity.open(activity, "https://app.example/terms")
            2 -> WebViewActivity.open(activity, "https://app.example/privacy-policy")
            // Plus is paid through Stripe and kept on the account, so there is nothing on the
            // device to restore: the server's answer on the next profile load is what counts.
            3 -> ToastUtils.showToast(activity, activity.getString(R.string.s_failed))
            4 -> activity.updatePlanSelection(true)
            5 -> activity.updatePlanSelection(false)
            else -> {
                val product = if (activity.isPlanSelected) activity.weeklyProduct else activity.yearlyProduct
                // The plans have not arrived yet: nothing to pay for.
                if (product == null) return
                Analytics.logEvent(AnalyticsEvent("subs_tap_continue"))
                val helper = activity.paymentHelper
                helper.notificationEnabled = (activity.binding as databinding.ActivitySubscribePlusBinding).switchFreeTrial.isChecked
                helper.listener = object : PaymentCallback {
                    override fun onPaymentSuccess() {
                        // Plus stays a server-side state: the screens reload it on this event.
                        EventBus.getDefault().post(SubscribePlusSuccessEvent())
                        activity.finish()
                    }

                    override fun onPaymentCanceled() {
                    }
                }
                helper.createOrder(product.id)
            }
        }
    }
}
