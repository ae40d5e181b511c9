/*
 * Turns an axis value into label text: mode 0 keeps only nonzero multiples of 5 as whole numbers,
 * and any other mode passes the truncated integer to CommonUtils.formatPrice.
 */
package app.wallet.rewards

import app.imageutil.CommonUtils

public class ChartLabelFormatter(val mode:Int) : o7.c_2() {
    override fun a(value: Float): String {
        when(mode){
            0->{
                // 只保留能被 5 整除的数字
                val strValue = value.toString()
                if(value == 0f)
                    return ""

                // For example, 15f gives "15", while 12.5f and 7f give an empty label.
                if (value % 5 == 0f) {
                    // 将 Float 转换为 Int 再转换为 String
                    return value.toInt().toString()
                }
                return ""
            }
            else -> return CommonUtils.formatPrice(value.toInt().toString())
        }
    }
}
