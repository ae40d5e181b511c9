/*
 * Gson reads preseason stats: the point total as BigDecimal, the defeat value kept as a string,
 * registration days and an int mint status.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class PreseasonDetailResp {

    @SerializedName("user_cxt_point")
    public BigDecimal totalPreseasonPoint;
    @SerializedName("defeat")
    public String defeatPeopleNum;

    // 注册天数
    @SerializedName("registerday")
    public int days;

    @SerializedName("mintstatus")
    public int mintStatus;
}
