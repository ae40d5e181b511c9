package app.wallet.rewards

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import app.util.DisplayUtils

import ui.binding.PaymentMethodBinding

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import xyz.valsazo.gptx.model.resp.WalletTransactionMonthResp.MonthItemBean
import xyz.valsazo.gptx.utils.common.DateUtils

/**
 * binding and entries must be assigned before setData, because entries.clear() and binding access
 * throw otherwise.
 */
class RewardChartView(context: Context): LinearLayout(context) {


    lateinit var binding: PaymentMethodBinding

    lateinit var entries:ArrayList<MonthItemBean>

    init {
        // The view holds one chart of the last 30 days, under the list's title.
        orientation = VERTICAL
        val chart = BarChart(context)
        addView(chart, LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(160)))
        binding = PaymentMethodBinding(chart, this, 3)
        entries = ArrayList()
        visibility = View.GONE
    }

    /**
     * 显示奖励柱状图
     */
    fun setData(dataList:List<MonthItemBean>)
    {
        visibility = View.VISIBLE
        entries.clear()
        val finalList = ArrayList<MonthItemBean>()

        // This is local midnight today, the newest of the 30 days.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // 将数据存入 Map，使用日期字符串作为 key
        val dataMap = dataList.associate { dataItem ->
            var dateString = ""
            try {
                val originalFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                originalFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date = originalFormat.parse(dataItem.dateIsoTime)
                // 转换为 28/08 格式
                val targetFormat = java.text.SimpleDateFormat("dd/MM", Locale.US)
                dateString = targetFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dateString to dataItem.amount
        }

        // 生成最近 30 天小于等于今天的所有日期
        for (i in 0 until 30) {
            val dateInMillis = calendar.time
            // A lookup succeeds only when DAY_MONTH formats exactly like the "dd/MM" keys built
            // above.
            val dateFormatted = try {
                // 将日期按 DAY_MONTH 格式格式化
                val dateFormat = SimpleDateFormat(DateUtils.DatePattern.DAY_MONTH.value,
                    Locale.ENGLISH
                )
                dateFormat.format(dateInMillis)
            } catch (e: Exception) {
                e.printStackTrace()
                "" // 发生异常时返回空字符串
            }

            // Days without data get amount 0, so the chart always has 30 bars.
            val newItem = MonthItemBean(dateFormatted, BigDecimal(0))

            // 如果该日期存在于 dataList 中，使用原始数据中的 amount
            if (dataMap.containsKey(dateFormatted)) {
                newItem.amount = dataMap[dateFormatted]
            }

            finalList.add(newItem)

            // 将 calendar 减 1 天
            calendar.add(Calendar.DATE, -1)
        }

        // 如果按日期降序排列，需要反转列表
        finalList.reverse()
        this.entries = finalList


        /* The chart library's BarEntry, BarDataSet and BarData, built field by field as the
           shrinker inlined their constructors and setters. The same data set is made below
           through the library's API.
        val dataSets = ArrayList<n7.b_2>()

        val values = ArrayList<n7.c_2>()

        for (i in 0 until entries.size) {
            val entry = entries[i]
            // x is the bar index 0..29. A null amount is plotted as 0.
            val val1 = i.toFloat()
            val val2 = (entry.amount?.toFloat(
            ) ?: 0f)

            values.add(n7.c_2().apply {
                a = val2
                b = entry
                c = val1
            })

        }

        // 数据集的初始属性
        var set1 = n7.b_2()
        set1.a = null
        set1.b = null
        set1.c = "DataSet"
        set1.d = YAxis.AxisDependency.LEFT
        set1.e = true
        set1.g = Legend.LegendForm.DEFAULT
        set1.h = Float.NaN
        set1.i = Float.NaN

        set1.j = true
        set1.k = true
        set1.l = u7.c_2(0)
        set1.m = 17f
        set1.n = true
        set1.a = ArrayList()
        set1.b = ArrayList()
        set1.a.add(Color.rgb(140, 234, 255))
        set1.b.add(Color.BLACK)
        set1.c = ""

        set1.p = -Float.MAX_VALUE
        set1.q = Float.MAX_VALUE
        set1.r = -Float.MAX_VALUE
        set1.s = Float.MAX_VALUE

        set1.o = values

        // 计算 y 与 x 的最大最小值
        if (values.isNotEmpty()) {
            set1.p = -Float.MAX_VALUE
            set1.q = Float.MAX_VALUE
            set1.r = -Float.MAX_VALUE
            set1.s = Float.MAX_VALUE
            for (e in values) {
                if (!e.a.isNaN()) {
                    if (e.a < set1.q) set1.q =
                        e.a
                    if (e.a > set1.p) set1.p =
                        e.a
                    if (e.c < set1.s) set1.s =
                        e.c
                    if (e.c > set1.r) set1.r =
                        e.c
                }
            }
        }

        // set color of the bars when highlighted
        set1.t = Color.rgb(255, 187, 115)

        set1.u = 1

        set1.v = Color.rgb(215, 215, 215)
        set1.w = Color.BLACK
        set1.x = 120

        set1.y = arrayOf("Stack")
        set1.t = Color.rgb(0, 0, 0)
        for (i in 0 until values.size) {
            val item = values.get(i)

            item.javaClass
        }
        dataSets.add(set1)

        for (i in 0 until values.size) {
            val item = values[i]

            item.javaClass
        }


        set1.e = (false)
        set1.j = (false)


        val barData = n7.a()

        barData.a = -Float.MAX_VALUE
        barData.b = Float.MAX_VALUE
        barData.c = -Float.MAX_VALUE
        barData.d = Float.MAX_VALUE
        barData.e = -Float.MAX_VALUE
        barData.f = Float.MAX_VALUE
        barData.g = -Float.MAX_VALUE
        barData.h = Float.MAX_VALUE
        barData.i = dataSets

        barData.a()
        barData.j = 0.55f
        */
        val values = ArrayList<BarEntry>()
        for (i in 0 until entries.size) {
            val entry = entries[i]
            // x is the bar index 0..29. A null amount is plotted as 0.
            values.add(BarEntry(i.toFloat(), entry.amount?.toFloat() ?: 0f, entry))
        }
        val set1 = BarDataSet(values, "")
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.form = Legend.LegendForm.DEFAULT
        set1.color = Color.rgb(140, 234, 255)
        set1.valueTextColor = Color.BLACK
        set1.highLightColor = Color.rgb(0, 0, 0)
        set1.setDrawValues(false)
        set1.isHighlightEnabled = false
        val barData = BarData(set1)
        barData.barWidth = 0.55f
        val chart = binding.primaryView as BarChart

        chart.setData(barData)
        chart.invalidate()
    }
}
