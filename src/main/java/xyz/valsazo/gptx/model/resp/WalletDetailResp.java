/*
 * Gson reads a wallet summary: point and income amounts as BigDecimal, a balance as a string, a
 * mint link, tap limits and a booster breakdown. BoosterBean splits the booster into a current
 * value, a default, and badge and plus parts. It also holds linked-account parts, each pairing a
 * verified int flag with a value, and an sdid part pairing a mint status with a value.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class WalletDetailResp {

    @SerializedName("booster")
    public BoosterBean booster;
    @SerializedName("cai2_point")
    public BigDecimal pointNum;
    /**
     * gptc_balance stays a string, unlike the BigDecimal amounts beside it.
     */
    @SerializedName("gptc_balance")
    public String goldNum;
    @SerializedName("passive_income")
    public BigDecimal passiveIncome;
    @SerializedName("cxt_today")
    public BigDecimal cxtToday;
    @SerializedName("mint_link")
    public String mintLink;

    /**
     * The daily limit is an int while tapCxtUsed is a BigDecimal, so comparing them needs a
     * conversion.
     */
    @SerializedName("tap_cxt_today_limit")
    public int tapCxtTodayLimit;


    @SerializedName("tap_cxt_used")
    public BigDecimal tapCxtUsed;

    public static class BoosterBean {

        /**
         * The key current_v2 is read into currentBooster.
         */
        @SerializedName("current_v2")
        public BigDecimal currentBooster;

        /**
         * The key is spelled defulat and must match the JSON exactly for Gson to fill
         * defaultBooster.
         */
        @SerializedName("defulat")
        public BigDecimal defaultBooster;

        @SerializedName("dc")
        public BoosterThirdBean discord;
        @SerializedName("badges")
        public BigDecimal badgesBooster;
        @SerializedName("twitter")
        public BoosterThirdBean twitter;
        @SerializedName("plus")
        public BigDecimal plusBooster;
        @SerializedName("tg")
        public BoosterThirdBean telegram;
        @SerializedName("sdid")
        public SDIDBean sdid;
    }

    public static class SDIDBean {
        @SerializedName("mint_status")
        public int mintStatus;

        @SerializedName("value")
        public BigDecimal value;
    }

    public static class BoosterThirdBean {

        @SerializedName("verified")
        public int verified;

        @SerializedName("value")
        public BigDecimal value;
    }
}
