package app.ui2

import xyz.valsazo.gptx.http.network.RequestManager
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.util.LoadingUtils
import app.util.ViewUtils
import app.viewbinding.ImageListBinding2
import app.base.BaseBindingDialog as BaseBindingFragment
/*
import callbacks.ErrorReporter2
import com.stripe.android.paymentsheet.l2_2
import com.stripe.android.paymentsheet.u2_2
*/
import com.stripe.android.paymentsheet.PaymentSheet
import androidx.viewbinding.ViewBindings as CommonUtils
/*
import decoration.GridSpacingItemDecoration
import errors.FatalErrors
import hooks.ErrorHooks
import mainthread.MainThreadScheduler
*/
import fs.SpacingDecorationBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui2.SelectionItemAdapter as GridItemAdapter
import me.jingbin.library.ByRecyclerView
import payment.PaymentSheetHelper
import payment.PaymentSheetResultListener
import io.reactivex.disposables.Disposable
/*
import scheduling.IoScheduler
*/
import xyz.valsazo.gptx.R
import java.util.ArrayList

class PurchaseDialogFragment : BaseBindingFragment<ImageListBinding2>() {

    val mainHandler by lazy(ViewFactory.IO_HANDLER)
    /**
     * Product grid uses three columns; see setupViews.
     */
    val gridAdapter = GridItemAdapter(1)
    var billingManager: PaymentSheetHelper? = null

    /** The product grid, under the name the item-click group reads it by. */
    val productAdapter: GridItemAdapter
        get() = gridAdapter
    /**
     * Filled through the onSubscribe callback, then drained in onDestroyView.
     */
    val disposables = ArrayList<Disposable>()

    override fun createViewBinding(): ImageListBinding2 {
        val inflate = layoutInflater.inflate(R.layout.dialog_purchase_cxc, null, false)
        val ivClose = CommonUtils.findChildViewById(inflate, R.id.btn_close) as ImageView?
        if (ivClose != null) {
            val rvProducts = CommonUtils.findChildViewById(inflate, R.id.rv_products) as ByRecyclerView?
            if (rvProducts != null) {
                if ((CommonUtils.findChildViewById(inflate, R.id.tv_title) as TextView?) != null) {
                    return ImageListBinding2((inflate as LinearLayout), ivClose, rvProducts)
                } else {
                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.tv_title))
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.rv_products))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.btn_close))
        }
    }

    override fun setupViews() {
        val adapter = PaymentSheetHelper()
        adapter.items = ArrayList()
        val listener = PaymentSheetResultListener(adapter, 0)
        // The result listener and the launcher share one PaymentSheetResultListener, so payment
        // results reach the same adapter.
        // The SDK's own launcher set-up, inlined when the app was built:
/*
        val launcher = registerForActivityResult(u2_2(), com.stripe.android.paymentsheet.e_2(listener, 1))
        val activity = requireActivity()
        val application = requireActivity().application
        val paymentLauncher = com.stripe.android.paymentsheet.g_2(launcher, activity, this, application, listener)
        adapter.paymentSheet = l2_2(paymentLauncher)
*/
        adapter.paymentSheet = PaymentSheet(this, listener)
        billingManager = adapter

        ViewUtils.singleClick(binding.image, PurchaseDialogAction(1, this))
        val rvProducts = binding.recyclerList
        rvProducts.setRefreshEnabled(false)
        rvProducts.setLoadMoreEnabled(false)
/*
        rvProducts.addItemDecoration(
            com.google.android.gms.common.api.internal.p0_2(20).apply {
                h(4, 4)
                s(0, 0)
            }.b as GridSpacingItemDecoration,
        )
*/
        rvProducts.addItemDecoration(SpacingDecorationBuilder().gaps(4, 4).edges(0, 0).build())
        // Three product columns, with spacing decoration added before the adapter is set.
        rvProducts.setLayoutManager(GridLayoutManager(rvProducts.getContext(), 3))
        rvProducts.setAdapter(gridAdapter)
        binding.recyclerList.setOnItemClickListener(com.google.firebase.sessions.j_2(this, 8))

        // Shown before the request starts. It stays visible until the response observer clears it.
        LoadingUtils.showLoading(true, true)
        // Work runs on the IO scheduler, and results are delivered on the main thread, where views
        // can be touched.
        val request = RequestManager.api().getTokenOrders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The onSubscribe step stores each subscription in disposables, so it is cancelled when
        // the view is destroyed.
        val onSubscribe = CallbackAdapter(3, PurchaseDialogAction(0, this))
/*
        val onDispose = ErrorReporter2.NO_OP
*/
        val responseObserver = ResponseObserver(this, 1)
        request.doOnSubscribe(onSubscribe).subscribe(responseObserver)
        // The SDK's LambdaObserver plumbing of Observable.subscribe, inlined when the app was built:
/*
        // Subscribes with an observer that records each subscription in disposables
        try {
            // A NullPointerException passes through unchanged. Any other throwable is first
            // checked for fatal errors and reported to the global hook. It is then wrapped as the
            // cause of a NullPointerException, because the Reactive Streams subscribe contract
            // allows only that type to be thrown.
            request.subscribeObserver(io.reactivex.internal.observers.b_2(responseObserver, onSubscribe, onDispose))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            FatalErrors.throwIfFatal(e)
            ErrorHooks.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
*/
    }

    override fun onInitDialog() {
        // 17 is Gravity.CENTER. The dialog fills about 84% of the screen width over a half-opaque
        // dim.
        gravity = 17
        widthRatio = 0.8399999737739563
        dimAmount = 0.5f
    }

    /**
     * A null token removes every pending callback and message on the handler. After that, any
     * subscription not yet disposed is disposed, so no response touches views after they are gone.
     */
    override fun onDestroyView() {
        (mainHandler as Handler).removeCallbacksAndMessages(null)
        val disposables = disposables
        val arrayList = ArrayList<Disposable>()
        for (element in disposables) {
            if (!(element as Disposable).isDisposed) {
                arrayList.add(element)
            }
        }
        for (element in arrayList) {
            element.dispose()
        }
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
