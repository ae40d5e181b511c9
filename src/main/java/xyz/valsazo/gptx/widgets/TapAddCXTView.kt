package xyz.valsazo.gptx.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.login.ViewClickLambda
import app.media.UserDataCache
import app.network.RequestUtils
import app.ui2.CallbackAdapter
import app.ui2.ResponseObserver
import app.util.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.model.req.TapAddCXTReq
import java.math.BigDecimal
import java.util.UUID

/**
 * The account tab's tap-to-earn button. Each tap earns the current booster's worth of CXT points
 * (1 without one), up to the wallet's daily limit, and is told to the tap listener at once (the tab
 * floats the amount). Taps are gathered and reported together one second after the last one; the
 * report's reply (ResponseObserver, its last branch) clears the counters and reloads the wallet,
 * and a failed report keeps them for the next one.
 */
class TapAddCXTView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told of every counted tap with the points it earned. */
    fun interface OnTapClickListener {
        fun onTap(amount: BigDecimal)
    }

    /** True while a report is on its way; taps are still counted meanwhile. */
    var isRequesting = false

    /** Taps not yet reported. */
    var tapCount = 0

    /** Points of the taps not yet reported. */
    var pendingAmount: BigDecimal = BigDecimal.ZERO

    /** Set once the view left its window; replies then no longer redraw it. */
    var isDestroyed = false

    /** The reports in flight (ViewClickLambda mode 3 adds each), disposed when the view goes. */
    val disposables: MutableList<Disposable> = ArrayList()

    private var tapClickListener: OnTapClickListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val reportTask = Runnable { report() }
    private val tapButton = TextView(context)
    private val usedText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        tapButton.text = "TAP"
        tapButton.gravity = Gravity.CENTER
        tapButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tapButton.setTextColor(ContextCompat.getColor(context, R.color.color_39F881))
        tapButton.setBackgroundResource(R.drawable.shape_corner8_border_39ff81)
        val size = DisplayUtils.dpToPx(56)
        addView(tapButton, LayoutParams(size, size))
        usedText.setTextColor(ContextCompat.getColor(context, R.color.white))
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textParams.marginStart = DisplayUtils.dpToPx(12)
        addView(usedText, textParams)
        tapButton.setOnClickListener { onTap() }
        updateView()
    }

    fun setTapClickListener(listener: OnTapClickListener?) {
        tapClickListener = listener
    }

    /** Shows today's points from taps (reported and pending) against the daily limit. */
    fun updateView() {
        val wallet = UserDataCache.userHolder.walletDetail
        val used = (wallet?.tapCxtUsed ?: BigDecimal.ZERO).add(pendingAmount)
        usedText.text = used.stripTrailingZeros().toPlainString() + "/" + (wallet?.tapCxtTodayLimit ?: 0)
    }

    private fun onTap() {
        val wallet = UserDataCache.userHolder.walletDetail ?: return
        val used = (wallet.tapCxtUsed ?: BigDecimal.ZERO).add(pendingAmount)
        // The daily limit is a whole number of points; taps past it are not counted.
        if (used >= BigDecimal(wallet.tapCxtTodayLimit)) return
        val amount = wallet.booster?.currentBooster ?: BigDecimal.ONE
        tapCount++
        pendingAmount = pendingAmount.add(amount)
        tapClickListener?.onTap(amount)
        updateView()
        handler.removeCallbacks(reportTask)
        handler.postDelayed(reportTask, 1000L)
    }

    private fun report() {
        if (isRequesting || tapCount == 0 || isDestroyed) return
        isRequesting = true
        val req = TapAddCXTReq()
        req.tapCxtPoints = pendingAmount
        req.tapCount = tapCount
        req.batchId = UUID.randomUUID().toString()
        RequestManager.api().recordRoundPoint(RequestUtils.toRequestBody(req))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(CallbackAdapter(3, ViewClickLambda(this, 3)))
            .subscribe(ResponseObserver(this, 24))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A page pager may take the view out and put it back.
        isDestroyed = false
    }

    override fun onDetachedFromWindow() {
        isDestroyed = true
        handler.removeCallbacks(reportTask)
        for (disposable in disposables) {
            if (!disposable.isDisposed) disposable.dispose()
        }
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
