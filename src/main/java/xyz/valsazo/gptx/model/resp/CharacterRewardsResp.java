/*
 * Gson response with reward counters: user and character totals as ints, and today's and total
 * points as BigDecimal so fractional points are kept exactly.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class CharacterRewardsResp {

    @SerializedName("total_user")
    public int totalUser;

    @SerializedName("total_character")
    public int totalCharacter;

    @SerializedName("today_point")
    public BigDecimal todayPoint;

    @SerializedName("total_point")
    public BigDecimal totalPoint;
}
