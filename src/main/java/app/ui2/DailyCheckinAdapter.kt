/*
 * Binds one daily check-in reward per cell from TaskRewardResp.RewardBean items. Each bind first
 * picks the background selector by isDarkTheme. It then sets the last-day layout by position and
 * the rest by item.status. Status 1 shows the received icon and text, and any other status shows
 * the coin amount and selects today's cell. Visibility and selection are set on every path, so a
 * reused holder keeps no state from an earlier item.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapterext.getColor
import app.adapterext.getString
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.TaskRewardResp

class DailyCheckinAdapter : BaseRecyclerAdapter<TaskRewardResp.RewardBean>(R.layout.item_daily_checkin) {

    // 为 true 时使用第二套背景与文字配色
    @JvmField
    var isDarkTheme = false

    /**
     * The day number comes from position, not from the item: position 0 is titled with s_day_text
     * and the argument 1.
     */
    override fun bindItem(holder: AdapterViewHolder, item: TaskRewardResp.RewardBean, position: Int) {
        val clContainer = holder.getView<ConstraintLayout>(R.id.cl_container)
        val ivCoin = holder.getView<ImageView>(R.id.iv_coin)
        val tvDayTitle = holder.getView<TextView>(R.id.tv_day_title)
        val tvCoin = holder.getView<TextView>(R.id.tv_coin)
        val ivLastDayRewards = holder.getView<ImageView>(R.id.iv_last_day_rewards)

        val clLastDayContainer = holder.getView<ConstraintLayout>(R.id.cl_last_day_container)
        val tvLastDayCoin = holder.getView<TextView>(R.id.tv_last_day_coin)
        val tvLastDayPoints = holder.getView<TextView>(R.id.tv_last_day_points)

        if (isDarkTheme) {
            clContainer.setBackgroundResource(R.drawable.selector_daily_rewards_item_bg2)
        } else {
            clContainer.setBackgroundResource(R.drawable.selector_daily_rewards_item_bg)
        }

        // Cleared on every bind. Only a status-1 last item turns it back on below.
        clLastDayContainer.visibility = View.GONE
        // The last cell swaps the coin row for the last-day reward image. INVISIBLE keeps the coin
        // views' space, so the cell layout does not shift. With 7 items, only position 6 takes
        // this branch.
        if (position == data.size - 1) {
            ivLastDayRewards.visibility = View.VISIBLE
            tvCoin.visibility = View.INVISIBLE
            ivCoin.visibility = View.INVISIBLE
        } else {
            ivLastDayRewards.visibility = View.GONE
            tvCoin.visibility = View.VISIBLE
            ivCoin.visibility = View.VISIBLE
        }

        if (item.status == 1) {
            if (isDarkTheme) {
                tvDayTitle.setTextColor(getColor(R.color.color_C2C2C5))
                tvCoin.setTextColor(getColor(R.color.color_C2C2C5))
                tvLastDayCoin.setTextColor(getColor(R.color.color_C2C2C5))
                tvLastDayPoints.setTextColor(getColor(R.color.color_C2C2C5))
            } else {
                tvDayTitle.setTextColor(getColor(R.color.color_545456))
                tvCoin.setTextColor(getColor(R.color.color_545456))
                tvLastDayCoin.setTextColor(getColor(R.color.color_545456))
                tvLastDayPoints.setTextColor(getColor(R.color.color_545456))
            }

            ivCoin.setImageResource(R.drawable.ic_checkin_cxc_received)

            clContainer.isSelected = false
            tvDayTitle.text = AppGlobals.context.getString(R.string.s_day_text, position + 1)
            tvCoin.text = getString(R.string.s_received_text)

            // A received last day hides that image and shows the container with both rewardNum and
            // rewardPoint.
            if (position == data.size - 1) {
                ivLastDayRewards.visibility = View.GONE
                clLastDayContainer.visibility = View.VISIBLE
                tvLastDayCoin.text = item.rewardNum.toString()
                tvLastDayPoints.text = item.rewardPoint.toString()
            }
        } else {
            tvCoin.text = item.rewardNum.toString()
            ivCoin.setImageResource(R.drawable.ic_token_cxc)

            if (isDarkTheme) {
                tvDayTitle.setTextColor(getColor(R.color.color_343435))
                tvCoin.setTextColor(getColor(R.color.black))
            } else {
                tvDayTitle.setTextColor(getColor(R.color.white))
                tvCoin.setTextColor(getColor(R.color.white))
            }
            // isToday matters only for items whose status is not 1. It shows s_today_text and
            // selects the cell, which switches the selector background to its selected state.
            if (item.isToday) {
                tvDayTitle.text = getString(R.string.s_today_text)
                clContainer.isSelected = true
            } else {
                tvDayTitle.text = AppGlobals.context.getString(R.string.s_day_text, position + 1)
                clContainer.isSelected = false
            }
        }
    }
}
