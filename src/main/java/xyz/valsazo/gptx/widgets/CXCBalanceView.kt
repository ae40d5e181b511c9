/*
 * A horizontal balance pill that shows the cached wallet's goldNum formatted as a decimal. init
 * inflates the layout, applies the background and layout, and shows the balance once.
 * updateBalance leaves the number alone while its AutoIncreaseNumberView reports an animation in
 * progress. refresh just calls updateBalance.
 */
package xyz.valsazo.gptx.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.util.NumberUtils
import app.media.UserDataCache
import androidx.core.content.ContextCompat
import xyz.valsazo.gptx.AppGlobals
import androidx.viewbinding.ViewBindings as AppUtils
import ui.binding.PaymentMethodBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WalletDetailResp

class CXCBalanceView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val binding: PaymentMethodBinding

    init {
        // Uses the view's own context, because the constructor parameter may be null.
        val view = LayoutInflater.from(this.context).inflate(R.layout.widget_gptc_balance, this, true)
        val tvBalance = AppUtils.findChildViewById(view, R.id.tv_balance) as AutoIncreaseNumberView?
        if (tvBalance == null) {
            val resourceName = view.resources.getResourceName(R.id.tv_balance)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = PaymentMethodBinding(view, tvBalance, 13)
        initViews()
    }

    private fun initViews() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The drawable is loaded from the application-wide context, not from this view's context.
        background = ContextCompat.getDrawable(AppGlobals.context, R.drawable.shape_gptc_balance)
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        updateBalance()
    }


    fun updateBalance() {
        // Skipped while the number is animating, so a running count-up is not overwritten.
        if ((binding.secondaryView as AutoIncreaseNumberView).isAnimaing) {
            return
        }
        // A missing wallet or goldNum shows "0" passed through the same formatter.
        val wallet: WalletDetailResp? = UserDataCache.userHolder.walletDetail
        (binding.secondaryView as AutoIncreaseNumberView).text = NumberUtils.formatDecimal(
            (wallet?.goldNum ?: "0")
        )


    }

    /** Shows the current balance again (the chat title calls it when the wallet changes). */
    fun refresh() {
        updateBalance()
    }
}
