package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import ke.b_2;

public class WalletDetailResp {

    @b_2("booster")
    public BoosterBean booster;
    @b_2("cai2_point")
    public BigDecimal pointNum;
    /**
     * goldNum is a String, while the other amounts here are BigDecimal.
     */
    @b_2("gptc_balance")
    public String goldNum;
    @b_2("passive_income")
    public BigDecimal passiveIncome;
    @b_2("cxt_today")
    public BigDecimal cxtToday;
    @b_2("mint_link")
    public String mintLink;

    /**
     * The limit is an int but tapCxtUsed is a BigDecimal, so comparing them needs a conversion.
     */
    @b_2("tap_cxt_today_limit")
    public int tapCxtTodayLimit;


    @b_2("tap_cxt_used")
    public BigDecimal tapCxtUsed;

    /**
     * Third-party boosters use BoosterThirdBean with an int verified flag, while sdid uses
     * SDIDBean with mintStatus instead.
     */
    public static class BoosterBean {

        @b_2("current_v2")
        public BigDecimal currentBooster;

        @b_2("defulat")
        public BigDecimal defaultBooster;

        @b_2("dc")
        public BoosterThirdBean discord;
        @b_2("badges")
        public BigDecimal badgesBooster;
        @b_2("twitter")
        public BoosterThirdBean twitter;
        @b_2("plus")
        public BigDecimal plusBooster;
        @b_2("tg")
        public BoosterThirdBean telegram;
        @b_2("sdid")
        public SDIDBean sdid;
    }

    public static class SDIDBean {
        @b_2("mint_status")
        public int mintStatus;

        @b_2("value")
        public BigDecimal value;
    }

    public static class BoosterThirdBean {

        @b_2("verified")
        public int verified;

        @b_2("value")
        public BigDecimal value;
    }
}
