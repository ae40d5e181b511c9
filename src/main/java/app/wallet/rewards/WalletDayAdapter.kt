/*
 * Binds one day of wallet rewards per list row: a date label, the day's total and a nested list of
 * that day's transactions. onCreateViewHolder inflates item_cai_detail_rewards and wraps its views
 * in a TwoTextLinearBinding2. handle then fills that binding for each DaysBean, labelling the date
 * as today, yesterday, day-month or day-month-year. Pages of days arrive through updateItems,
 * which passes them to setPageData.
 */
package app.wallet.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ext.getString
import app.imageutil.CommonUtils
import app.ui.binding.ElementBinding
import app.ui.binding.ElementHandler
import app.viewbinding.TwoTextLinearBinding2
import app.util.ViewUtils
import app.viewbinding.ItemCaiDetailRewardsSubBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import androidx.viewbinding.ViewBindings

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp
import xyz.valsazo.gptx.utils.common.DateUtils

class WalletDayAdapter : ElementHandler<WalletTransactionDaysResp.DaysBean, TwoTextLinearBinding2>() {

    /**
     * Runs for every row shown, recycled ones included, so each field is set on each call. The
     * time is parsed as UTC but compared on the device's local calendar, so 23:00 UTC on a UTC+8
     * device counts as the next local day.
     */
    override fun handle(
        holder: ElementBinding,
        bean: WalletTransactionDaysResp.DaysBean,
        binding: TwoTextLinearBinding2
    ) {
        val dateStr = bean.date
        // 直接使用手写的转换方法，保持毫秒级时间戳
        val timestamp = try {
            // The pattern expects a literal trailing Z. A string that cannot be parsed is caught
            // and gives -1L, which is then labelled like any other time.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date = sdf.parse(dateStr)
            date.time // 返回毫秒级时间戳
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val todayCalendar = Calendar.getInstance()
        // YEAR and DAY_OF_YEAR must both match, because the day of year alone would also match the
        // same day in other years.
        if (calendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
            calendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR)
        ) {
            // 是今天
            val todays = getString(R.string.s_today_text)
            binding.firstText.text = todays
        } else {
            // 不是今天，检查是否是昨天
            val yesterdayCalendar = Calendar.getInstance()
            yesterdayCalendar.timeInMillis = timestamp
            val yesterday = Calendar.getInstance()
            // Calendar.add carries into YEAR, so on the first of January this gives the last day
            // of the previous year, and the YEAR check still matches.
            yesterday.add(Calendar.DAY_OF_YEAR, -1)
            if (yesterdayCalendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                yesterdayCalendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
            ) {
                // 是昨天
                val yesterdays = getString(R.string.s_yesterday)
                binding.firstText.text  = yesterdays
            } else {
                // 显示日期. 判断当前年份
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val itemYear = Calendar.getInstance()
                itemYear.timeInMillis = timestamp
                // The year is shown only when the item's local year differs from the current year.
                if (currentYear == itemYear.get(Calendar.YEAR)) {
                    var dateTxt =
                        DateUtils.formatDate(timestamp, DateUtils.DatePattern.DAY_MONTH)
                    binding.firstText.text = dateTxt
                } else {
                    // 显示年份.
                    var dateTxt = DateUtils.formatDate(
                        timestamp,
                        DateUtils.DatePattern.DAY_MONTH_YEAR
                    )
                    binding.firstText.text = dateTxt
                }
            }
        }

        // A null total passes an empty string to CommonUtils.formatPrice, and the plus sign is
        // added in every case.
        binding.secondText.text = "+" + CommonUtils.formatPrice(bean.total?.toPlainString()?:"")

        // 更新子列表
        val subList = bean.items

        val lnContainer = binding.contentLayout
        if (!subList.isNullOrEmpty()) {
            ViewUtils.visible(lnContainer)
            // A recycled row may still hold sub-views from an earlier day, so they are cleared
            // before this day's items are added.
            lnContainer.removeAllViews()
            for (subBean in subList) {
                val itemView = LayoutInflater.from(binding.rootView.context)
                    .inflate(R.layout.item_cai_detail_rewards_sub, lnContainer, false)
                // 逐个查找子视图，缺失时报告对应的 id
                var missingId = R.id.tv_title
                // missingId always names the view being looked up. When a lookup returns null,
                // control falls through to the throw and reports that view's id.
                val tvTitle = ViewBindings.findChildViewById(itemView, R.id.tv_title) as TextView?
                if (tvTitle != null) {
                    missingId = R.id.tv_total_points
                    val tvTotalPoints = ViewBindings.findChildViewById(itemView, R.id.tv_total_points) as TextView?
                    if (tvTotalPoints != null) {
                        ItemCaiDetailRewardsSubBinding(itemView as LinearLayout, tvTitle, tvTotalPoints, 0)
                        tvTitle.text = subBean.txName
                        tvTotalPoints.text = "+" + CommonUtils.formatPrice(subBean.amount?.toPlainString()?:"")
                        lnContainer.addView(itemView)
                        // Skips the throw below, so the throw is reached only when a lookup
                        // failed.
                        continue
                    }
                }
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        } else {
            // Days without items hide the container, which also hides any sub-views left over from
            // a recycled row.
            ViewUtils.gone(lnContainer)
        }

    }

    /**
     * Uses the same missingId chain as handle. Each view that is found moves missingId on to the
     * next id, so a failed lookup reports the first view that is absent.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cai_detail_rewards, parent, false)
        // 逐个查找子视图，缺失时报告对应的 id
        var missingId = R.id.ln_detail_container
        val lnDetailContainer = ViewBindings.findChildViewById(view, R.id.ln_detail_container) as LinearLayout?
        if (lnDetailContainer != null) {
            missingId = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?
            if (tvTitle != null) {
                missingId = R.id.tv_total_points
                val tvTotalPoints = ViewBindings.findChildViewById(view, R.id.tv_total_points) as TextView?
                if (tvTotalPoints != null) {
                    val binding = TwoTextLinearBinding2(
                        view as LinearLayout, lnDetailContainer, tvTitle, tvTotalPoints
                    )
                    return ElementBinding(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Shows one page of days: the first page replaces what the list held, a later page is added
     * below it; an empty first page shows emptyView, when there is one.
     */
    fun updateItems(firstPage: Boolean, items: List<WalletTransactionDaysResp.DaysBean>?, emptyView: View?) {
        setPageData(firstPage, items, emptyView)
    }
}
