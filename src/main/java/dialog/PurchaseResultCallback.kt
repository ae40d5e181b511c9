package dialog

import app.ui2.PurchaseDialogFragment
import app.util.ToastUtils
import chat.callbacks.GlobalEventObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import payment.PaymentCallback
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager

/**
 * How a CXC purchase started from the purchase dialog's grid ended. [position] is the tapped
 * product. A paid order closes the dialog and fetches the wallet again (GlobalEventObserver 10 caches it and
 * tells the screens), so the bought CXC shows; a canceled one leaves the dialog open for another choice.
 */
class PurchaseResultCallback(val position: Int, val dialog: PurchaseDialogFragment) : PaymentCallback {

    override fun onPaymentSuccess() {
        ToastUtils.showSuccessToast(dialog.activity, dialog.getString(R.string.s_success))
        RequestManager.api().getWalletDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GlobalEventObserver(10))
        dialog.dismissAllowingStateLoss()
    }

    override fun onPaymentCanceled() {
    }
}
