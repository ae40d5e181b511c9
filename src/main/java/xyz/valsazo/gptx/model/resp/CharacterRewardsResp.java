package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import ke.b_2;

public class CharacterRewardsResp {

    @b_2("total_user")
    public int totalUser;

    @b_2("total_character")
    public int totalCharacter;

    @b_2("today_point")
    public BigDecimal todayPoint;

    @b_2("total_point")
    public BigDecimal totalPoint;
}
