/*
 * Gson reads a referral summary. Rates, per-referral amounts, booster and profit values all stay
 * strings, so any numeric use has to parse them. inviter is a nested object with an avatar URL and
 * name, and Gson leaves it null when the key is missing.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class ReferralDetailResp {

    @SerializedName("commission_rate")
    public String commissionRate;
    @SerializedName("per_referral")
    public String perReferralCxc;
    @SerializedName("per_referral_cxt")
    public String perReferralCxt;
    @SerializedName("invite_code")
    public String inviteCode;
    @SerializedName("inviter")
    public InviterBean inviter;
    @SerializedName("team_booster")
    public String teamBooster;
    @SerializedName("gptc_profit")
    public String gptcProfit;

    public static class InviterBean {

        @SerializedName("profile_img_url")
        public String profileImgUrl;
        @SerializedName("user_name")
        public String userName;
    }
}
