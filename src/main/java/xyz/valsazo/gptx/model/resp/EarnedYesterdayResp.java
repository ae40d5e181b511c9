/*
 * Gson response for yesterday's earnings: a BigDecimal point amount, a booster object that reuses
 * WalletDetailResp.BoosterBean, and a defeat value kept as a string.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class EarnedYesterdayResp {

    @SerializedName("yesterday_cxt_point")
    public BigDecimal yesterdayCxtPoint;
    @SerializedName("booster")
    public WalletDetailResp.BoosterBean booster;
    @SerializedName("defeat")
    public String defeatRate;

}
