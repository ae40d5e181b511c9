package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import ke.b_2;

public class EarnedYesterdayResp {

    @b_2("yesterday_cxt_point")
    public BigDecimal yesterdayCxtPoint;
    @b_2("booster")
    public WalletDetailResp.BoosterBean booster;
    @b_2("defeat")
    public String defeatRate;

}
