package app.claim

import android.widget.TextView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.PlusClaimDaysResp

/**
 * The seven Plus claim days of the week: each cell shows its day and its CXC, dimmed until that
 * day's reward is claimed (rewardStatus 1).
 */
class PlusClaimDaysAdapter : BaseRecyclerAdapter<PlusClaimDaysResp.ItemsBean>(R.layout.item_plus_claim_cxc) {

    override fun bindItem(holder: AdapterViewHolder, item: PlusClaimDaysResp.ItemsBean, position: Int) {
        // The placeholder week leaves day at 0, so the cell's position names the day.
        val day = if (item.day > 0) item.day else position + 1
        holder.setText(R.id.tv_day_title, "D$day")
        val coin = holder.getView<TextView>(R.id.tv_coin)
        coin.text = CommonUtils.formatDecimal(item.rewardNum.toString())
        holder.itemView.alpha = if (item.rewardStatus == 1) 1f else 0.5f
    }
}
