/*
 * Fills each transaction row with its type name, its formatted time and its amount, deciding the
 * sign and colour from the amount text alone.
 */
package wallet

import android.graphics.Color
import android.widget.TextView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WalletTransactionResp
import xyz.valsazo.gptx.utils.common.DateUtils

/**
 * One row per CXC transaction: its name, its time and the signed amount, green for income and
 * red for spending.
 */
class CXCDetailAdapter : BaseRecyclerAdapter<WalletTransactionResp.WalletTx>(R.layout.item_cxc_detail) {

    override fun bindItem(holder: AdapterViewHolder, item: WalletTransactionResp.WalletTx, position: Int) {
        holder.setText(R.id.tv_title, item.typeName ?: "")
        holder.setText(R.id.tv_time, DateUtils.formatDate(item.txTs, DateUtils.DatePattern.MONTH_DAY_YEAR_HOUR_MIN))
        // A missing amount counts as "0", so the row shows it as income.
        val amount = item.amount ?: "0"
        // Trimming first means " -5" still counts as spending.
        val spent = amount.trim().startsWith("-")
        // Spending keeps the server's own text, so "-12.5" shows as "-12.5". Income gets "+"
        // before CommonUtils.formatPrice's output.
        val shown = if (spent) amount.trim() else "+" + CommonUtils.formatPrice(amount)
        val amountText = holder.getView<TextView>(R.id.tv_amount)
        amountText.text = shown
        amountText.setTextColor(if (spent) Color.parseColor("#FF4665") else Color.parseColor("#39F881"))
    }
}
