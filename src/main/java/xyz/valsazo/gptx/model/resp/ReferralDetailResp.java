package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * Every rate, reward and profit here is a String, so any arithmetic on them needs parsing first.
 */
public class ReferralDetailResp {

    @b_2("commission_rate")
    public String commissionRate;
    @b_2("per_referral")
    public String perReferralCxc;
    @b_2("per_referral_cxt")
    public String perReferralCxt;
    @b_2("invite_code")
    public String inviteCode;
    @b_2("inviter")
    public InviterBean inviter;
    @b_2("team_booster")
    public String teamBooster;
    @b_2("gptc_profit")
    public String gptcProfit;

    public static class InviterBean {

        @b_2("profile_img_url")
        public String profileImgUrl;
        @b_2("user_name")
        public String userName;
    }
}
