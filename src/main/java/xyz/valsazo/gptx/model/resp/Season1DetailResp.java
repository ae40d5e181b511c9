/*
 * Season-one stats: the key rate fills the int defeatPeopleNum, and session fills the BigDecimal
 * point total.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class Season1DetailResp {

    @SerializedName("rate")
    public int defeatPeopleNum;
    @SerializedName("session")
    public BigDecimal totalSeason1Point;
}
