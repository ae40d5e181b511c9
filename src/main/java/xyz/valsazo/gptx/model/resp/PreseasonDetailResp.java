package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import ke.b_2;

public class PreseasonDetailResp {

    @b_2("user_cxt_point")
    public BigDecimal totalPreseasonPoint;
    /**
     * defeatPeopleNum is a String here but an int in Season1DetailResp.
     */
    @b_2("defeat")
    public String defeatPeopleNum;

    // 注册天数
    @b_2("registerday")
    public int days;

    @b_2("mintstatus")
    public int mintStatus;
}
